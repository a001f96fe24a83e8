/*
 * Fired after an activity download, with the success flag and the downloaded resources.
 * getActivityResources returns the stored array itself, which stays null if null was passed.
 */
package com.sap.di.sdic.repository.access.event;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.eventmgmt.impl.AfterOperationEvent;
import com.sap.di.sdic.repository.DiVersionedResource;

public class AfterActivityDownload extends AfterOperationEvent {
	private DiVersionedResource[]  _resources = null;

	public AfterActivityDownload(DiObject object, boolean isSuccessful, DiVersionedResource[] resources) {
		super(object, isSuccessful);
		this._resources = resources;
	}

	public DiVersionedResource[] getActivityResources()
	{
		return _resources;
	}
}
