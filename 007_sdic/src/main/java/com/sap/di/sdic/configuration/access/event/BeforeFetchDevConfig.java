/*
 * Event raised before a development configuration fetch, carrying the manager, configuration name
 * and version. It also holds a byte stream and a sync state, which stay null until their setters
 * are called.
 */
package com.sap.di.sdic.configuration.access.event;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.DiSyncStateEnum;
import com.sap.di.sdic.eventmgmt.impl.BeforeOperationEvent;
import com.sap.di.sdic.util.SDICByteArrayOutputStream;

public class BeforeFetchDevConfig extends BeforeOperationEvent {

	private String _devConfName;
	private String _devConfVersion;
	/**
	 * Mutable slot for an SDICByteArrayOutputStream that handlers set and read through setOSStream
	 * and getOSStream.
	 */
	private SDICByteArrayOutputStream _os;
	private DiSyncStateEnum _syncState;

	/**
	 * Name and version are fixed here; no setters exist for them.
	 */
	public BeforeFetchDevConfig(DiManager manager, String devConfName, String devConfVersion) {
		super(manager);
		_devConfName = devConfName;
		_devConfVersion = devConfVersion;
	}
	
	public String getDevConfName(){
		return _devConfName;
	}
	
	public void setOSStream(SDICByteArrayOutputStream sdicStream){
		_os = sdicStream;
	}
	
	public SDICByteArrayOutputStream getOSStream(){
		return _os;
	}
	
	public String getDevConfVersion(){
		return _devConfVersion;
	}
	
	/**
	 * Get the SyncState of the DiDevConfig to be fetched
	 */
	public DiSyncStateEnum getSyncState() {
		return _syncState;
	}
	
	/**
	 * Set the SyncState of the DiDevConfig to be fetched
	 * 
	 * @param state - {@link com.sap.di.sdic.DiSyncStateEnum}
	 */
	public void setSyncState(DiSyncStateEnum state) {
		_syncState = state;
	}
}
