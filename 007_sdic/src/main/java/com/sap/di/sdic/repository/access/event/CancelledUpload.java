/*
 * Reports a cancelled upload with an operation type string, a repository operation type and the
 * versioned resources involved.
 */
package com.sap.di.sdic.repository.access.event;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.callback.DiRepositoryOperationTypeEnum;
import com.sap.di.sdic.eventmgmt.impl.CancelledOperationEvent;
import com.sap.di.sdic.repository.DiVersionedResource;

public class CancelledUpload extends CancelledOperationEvent {
	
	private DiVersionedResource[] affectedVersionedResources = null;

	/**
	 * The resource array is kept exactly as passed and may be null.
	 */
	public CancelledUpload(final DiObject object, final String opType, final DiRepositoryOperationTypeEnum resourceStateEnum,
			final DiVersionedResource[] versionedResources) {
		super(object, opType, resourceStateEnum);
		affectedVersionedResources = versionedResources;
	}

	public DiVersionedResource[] getAffectedVersionedResources() {
		return affectedVersionedResources;
	}

}
