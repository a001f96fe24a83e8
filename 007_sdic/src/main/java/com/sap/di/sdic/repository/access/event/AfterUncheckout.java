/*
 * Fired after an uncheckout, holding the affected versioned resources with an operation type and a
 * success flag. getVersionedResources returns the array passed in, not a copy.
 */
package com.sap.di.sdic.repository.access.event;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.callback.DiOperationTypeEnum;
import com.sap.di.sdic.eventmgmt.impl.AfterOperationEvent;
import com.sap.di.sdic.repository.DiVersionedResource;

public class AfterUncheckout extends AfterOperationEvent {
	
	private DiVersionedResource[]  _diResources = null;
	public AfterUncheckout(DiObject object, DiVersionedResource[] diResources, DiOperationTypeEnum diOperationType,
			boolean isSuccessful) {
		super(object, diOperationType, isSuccessful);
		this._diResources = diResources;
	}
	
	
	public DiVersionedResource[] getVersionedResources() {
		return _diResources;
	}

}
