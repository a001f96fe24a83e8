package com.sap.di.sdic.state.store.config.update;

import com.sap.di.sdic.configuration.update.DiDevConfUpdateManager;
import com.sap.di.sdic.exception.DiException;

/**
 * Factory for DiDevConfUpdateManager instances
 */

public interface DevConfUpdateManagerFactory {
	
	/**
	 * Returns an DiDevConfUpdateManager
	 * @param environment
	 * @return
	 * @throws DiException
	 */
	public DiDevConfUpdateManager getUpdateManager(java.util.Hashtable<String, Object> environment) throws DiException;
}
