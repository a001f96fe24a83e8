package com.sap.di.sdic.configuration.update;

import com.sap.di.sdic.configuration.update.change.DiConfigurationLevelChange;
import com.sap.di.sdic.exception.DiException;

/**
 * DIaccess uses this interface to check the evolution of development configurations. Furthermore, DIaccess can propagate
 * changes resulting from the development configuration evolution.
 * <p>
 * To inform DI Central Services about changes within the ConfigurationTool, the DevConfUpdateService must be executed. If
 * changes are detected, developers can propagate the changes to the local DI repository.
 * 
 * 
 */
public interface DiDevConfUpdateManager {

	/**
	 * Returns a DiConfigurationLevelChange object for the given development configuration if changes has been recorded
	 * since the last propagation.
	 * 
	 * @return <code>null</code> if no changes has been identified.
	 * @exception com.sap.di.sdic.exception.DiException
	 *                encapsulates a general underlying product specific exception. For SAP VC this might be a
	 *                RemoteException
	 */
	DiConfigurationLevelChange getConfigurationLevelChange(String defConfigName) throws DiException;

	/**
	 * Propagates the changes from the given configuration level change to the development configuration stored in the DI
	 * repository.
	 * 
	 * @param configLevelChange
	 *            Should be an object that is returned by a call of
	 *            {@link com.sap.di.sdic.configuration.update.DiDevConfUpdateManager#getConfigurationLevelChange(String)}.
	 * 
	 * @exception com.sap.di.sdic.exception.DiException
	 *                encapsulates a general underlying product specific exception. For SAP VC this might be a
	 *                RemoteException
	 */
	void updateConfiguration(DiConfigurationLevelChange configLevelChange) throws DiException;

}
