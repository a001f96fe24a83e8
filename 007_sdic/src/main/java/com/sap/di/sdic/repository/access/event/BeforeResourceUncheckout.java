/*
 * Announces undoing a checkout for an object, optionally with the versioned resources affected and
 * an operation type.
 */
package com.sap.di.sdic.repository.access.event;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.callback.DiOperationTypeEnum;
import com.sap.di.sdic.eventmgmt.impl.BeforeOperationEvent;
import com.sap.di.sdic.repository.DiVersionedResource;

public class BeforeResourceUncheckout extends BeforeOperationEvent {
	
	/**
	 * Null unless the three-argument constructor supplied an array.
	 */
	private DiVersionedResource[] _diResources;

	public BeforeResourceUncheckout(final DiObject object) {
		super(object);
		this._diResources = null;
	}
	
	public BeforeResourceUncheckout(final DiObject object, final DiOperationTypeEnum operationType) {
		super(object, operationType);
		this._diResources = null;
	}
	
	public BeforeResourceUncheckout(final DiObject object, final DiVersionedResource[] diResources, final DiOperationTypeEnum operationType) {
		super(object, operationType);
		this._diResources = diResources;
	}
	
	/**
	 * Overrides the base accessor, so callers going through the base type receive this event's own
	 * array, which may be null.
	 */
	@Override
	public DiVersionedResource[] getVersionedResources(){
		return this._diResources;
	}

}
