package com.sap.di.sdic.configuration.update;

import com.sap.di.sdic.callback.DiCallback;
import com.sap.di.sdic.configuration.DiBuildVariant;
import com.sap.di.sdic.configuration.DiCompartment;
import com.sap.di.sdic.exception.DiCallbackCancelledException;
import com.sap.di.sdic.exception.DiCallbackFailedException;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.repository.DiWorkspace;

import java.util.Hashtable;

/**
 * This interface represents a call back that will be executed at the end of an update process after detailed status
 * information is received (that will be passed to this callback).
 * 
 * 
 * 
 */
public interface DiUpdateConfigurationCallback extends DiCallback {
	/**
	 * Same signature as DiDevConfigChangeNotificationCallback.devConfigChanged.
	 */
	void devConfigChanged(String devConfig, Hashtable<String, Object> properties)
			throws DiCallbackCancelledException, DiCallbackFailedException;

	void beginUpdateDevelopmentConfiguration(Hashtable<String, Object> properties)
			throws DiCallbackCancelledException, DiCallbackFailedException;

	/**
	 * bProceed is passed along with the property table when the update ends.
	 */
	void endUpdateDevelopmentConfiguration(Hashtable<String, Object> properties, boolean bProceed)
			throws DiCallbackCancelledException, DiCallbackFailedException;

	/**
	 * The removal notifications below throw DiException rather than the callback cancel or fail
	 * exceptions.
	 */
	void workspaceRemoved(DiWorkspace workspace) throws DiException;

	void compartmentDeleted(DiCompartment compartment) throws DiException;

	/**
	 * Takes an array, so several deleted build variants can arrive in one call.
	 */
	void buildVariantDeleted(DiBuildVariant[] buildVariant) throws DiException;
}
