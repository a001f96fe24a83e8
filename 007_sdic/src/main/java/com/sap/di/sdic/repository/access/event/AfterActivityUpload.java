/*
 * Reports a finished activity upload with the uploaded resources. getActivityResources hands back
 * the array given to the constructor, not a copy.
 */
package com.sap.di.sdic.repository.access.event;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.eventmgmt.impl.AfterOperationEvent;
import com.sap.di.sdic.repository.DiVersionedResource;

public class AfterActivityUpload extends AfterOperationEvent {
	
	private DiVersionedResource[]  _resources = null;

	public AfterActivityUpload(DiObject object, boolean isSuccessful, DiVersionedResource[] resources) {
		super(object, isSuccessful);
		this._resources = resources;
	}

	public DiVersionedResource[] getActivityResources()
	{
		return _resources;
	}
}
