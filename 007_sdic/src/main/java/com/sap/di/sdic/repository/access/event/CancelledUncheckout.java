/*
 * Reports a cancelled uncheckout with an operation type string and a repository operation type,
 * optionally listing the affected versioned resources.
 */
package com.sap.di.sdic.repository.access.event;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.callback.DiRepositoryOperationTypeEnum;
import com.sap.di.sdic.eventmgmt.impl.CancelledOperationEvent;
import com.sap.di.sdic.repository.DiVersionedResource;

public class CancelledUncheckout extends CancelledOperationEvent {
	
	/**
	 * Null unless the four-argument constructor supplied resources.
	 */
	private DiVersionedResource[] affectedVersionedResources = null;

	/**
	 * getAffectedVersionedResources returns null for events built here.
	 */
	public CancelledUncheckout(final DiObject object, final String opType,
			final DiRepositoryOperationTypeEnum operationType) {
		super(object, opType, operationType);
	}

	public CancelledUncheckout(final DiObject object, final String opType,
			final DiRepositoryOperationTypeEnum operationType, final DiVersionedResource[] affectedResources) {
		super(object, opType, operationType);
		affectedVersionedResources = affectedResources;
	}

	public DiVersionedResource[] getAffectedVersionedResources() {
		return affectedVersionedResources;
	}

}
