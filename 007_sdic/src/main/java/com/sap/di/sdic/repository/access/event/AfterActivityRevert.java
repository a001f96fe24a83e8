/*
 * Fired after an activity revert, holding the reverted resources alongside the success flag.
 */
package com.sap.di.sdic.repository.access.event;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.callback.DiOperationTypeEnum;
import com.sap.di.sdic.eventmgmt.impl.AfterOperationEvent;
import com.sap.di.sdic.repository.DiVersionedResource;

public class AfterActivityRevert extends AfterOperationEvent {

	private DiVersionedResource[]  _resources = null;

	public AfterActivityRevert(DiObject object, boolean isSuccessful, DiVersionedResource[] resources) {
		super(object, isSuccessful);
		this._resources = resources;
	}

	/**
	 * Also passes an operation type to the superclass; the resource array is stored just as in the
	 * other constructor.
	 */
	public AfterActivityRevert(DiObject object, boolean isSuccessful, DiVersionedResource[] resources,
			DiOperationTypeEnum  operationType) {
		super(object, operationType, isSuccessful);
		this._resources = resources;
	}

	/**
	 * Returns the stored array, not a copy.
	 */
	public DiVersionedResource[] getActivityResources()
	{
		return _resources;
	}
}
