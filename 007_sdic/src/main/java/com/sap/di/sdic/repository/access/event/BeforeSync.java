/*
 * Announces a synchronization and lets a handler record the last sync ISN for the caller to read
 * back.
 */
package com.sap.di.sdic.repository.access.event;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.callback.DiOperationTypeEnum;
import com.sap.di.sdic.eventmgmt.impl.BeforeOperationEvent;

public class BeforeSync extends BeforeOperationEvent{
	
	/**
	 * Holds 0 until setLastSyncISN is called, because no constructor sets it.
	 */
	int _lastSyncISN;

	public BeforeSync(DiObject object) {
		super(object);
	}
	
	public BeforeSync( DiObject object, String[] sideToRaise) {
		super(object, sideToRaise);
	}
	
	public BeforeSync( DiObject object, DiOperationTypeEnum operationEnum) {
		super(object, operationEnum);
	}
	
	public int getLastSyncISN() {
		return _lastSyncISN; 
	}
	
	public void setLastSyncISN(int  lastSyncISN) {
		_lastSyncISN = lastSyncISN;				
	}
}
