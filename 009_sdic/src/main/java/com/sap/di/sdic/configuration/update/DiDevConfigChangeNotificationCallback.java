/*
 * Declares a DiCallback hook that receives a development configuration name and a property table,
 * and may throw the declared cancelled or failed exceptions.
 */
package com.sap.di.sdic.configuration.update;

import com.sap.di.sdic.callback.DiCallback;
import com.sap.di.sdic.exception.DiCallbackCancelledException;
import com.sap.di.sdic.exception.DiCallbackFailedException;

import java.util.Hashtable;

public interface DiDevConfigChangeNotificationCallback extends DiCallback {
	void devConfigChanged(String devConfig, Hashtable<String, Object> properties) throws DiCallbackCancelledException, DiCallbackFailedException;
}
