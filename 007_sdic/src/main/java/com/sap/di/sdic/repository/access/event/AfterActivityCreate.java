/*
 * Fired after an activity is created; it holds the created object, the success flag and the
 * workspace, which getWorkspace returns.
 */
package com.sap.di.sdic.repository.access.event;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.eventmgmt.impl.AfterOperationEvent;
import com.sap.di.sdic.repository.DiWorkspace;

public class AfterActivityCreate extends AfterOperationEvent {

	private DiWorkspace diWS;
	
	public AfterActivityCreate(DiObject object, DiWorkspace diWS,boolean isSuccessful) {
		super(object, isSuccessful);
		this.diWS = diWS;
	}

	public DiWorkspace getWorkspace() {
		return this.diWS;
	}
}
