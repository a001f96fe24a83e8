/*
 * Reports a cancelled check-in by operation type string, optionally listing the versioned
 * resources it touched.
 */
package com.sap.di.sdic.repository.access.event;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.eventmgmt.impl.CancelledOperationEvent;
import com.sap.di.sdic.repository.DiVersionedResource;

public class CancelledCheckIn extends CancelledOperationEvent {

	/**
	 * Stays null when the two-argument constructor is used.
	 */
	private DiVersionedResource[] affectedVersionedResources = null;
	
	public CancelledCheckIn(final DiObject object, final String opType) {
		super(object, opType);
	}
	
	public CancelledCheckIn(final DiObject object, final String opType, final DiVersionedResource[] versionedResources) {
		super(object, opType);
		affectedVersionedResources = versionedResources;
	}

	public DiVersionedResource[] getAffectedVersionedResources() {
		return affectedVersionedResources;
	}

}
