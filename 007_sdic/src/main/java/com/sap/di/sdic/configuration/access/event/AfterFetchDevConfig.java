/*
 * Event raised after a development configuration fetch, carrying the DiDevConfig and whether the
 * fetch succeeded.
 */
package com.sap.di.sdic.configuration.access.event;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.configuration.DiDevConfig;
import com.sap.di.sdic.eventmgmt.impl.AfterOperationEvent;

public class AfterFetchDevConfig extends AfterOperationEvent{
	
	DiDevConfig _devConfig;
	
	public AfterFetchDevConfig(DiDevConfig devConfig, boolean isSuccessful) {
		super((DiObject) devConfig, isSuccessful);
		// Kept typed so that getDevConfig needs no cast.
		_devConfig = devConfig;
	}
	
	public DiDevConfig getDevConfig(){
		return _devConfig;
	}
}
