/*
 * Fired after a sync, always marked successful, with an optional last-sync ISN.
 */
package com.sap.di.sdic.repository.access.event;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.eventmgmt.impl.AfterOperationEvent;

public class AfterSync extends AfterOperationEvent {
	/**
	 * Stays 0 until setLastSyncISN is called.
	 */
	int lastSyncISN = 0;
	
    public AfterSync(DiObject _resource)
    {
        super(_resource, true);
    }
    
    public int getLastSyncISN() {
    	return lastSyncISN;
    }
    
    public void setLastSyncISN(int l) {
    	this.lastSyncISN = l;
    }
}
