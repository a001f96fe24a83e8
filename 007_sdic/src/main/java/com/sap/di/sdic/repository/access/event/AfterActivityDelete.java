/*
 * Marks the end of an activity delete. Each constructor only forwards its arguments to
 * AfterOperationEvent, and the class adds no state of its own.
 */
package com.sap.di.sdic.repository.access.event;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.callback.DiOperationTypeEnum;
import com.sap.di.sdic.eventmgmt.impl.AfterOperationEvent;
import com.sap.di.sdic.repository.DiVersionedResource;

public class AfterActivityDelete extends AfterOperationEvent {

	public AfterActivityDelete(DiObject object, boolean isSuccessful, DiVersionedResource[] resources) {
		super(object, isSuccessful);
	}
	
    public AfterActivityDelete(DiObject object, boolean isSuccessful) {
		super(object, isSuccessful);
    }

    /**
     * 
     * @param object Primary object of the versionedresource
     * @param fireOnSide Fire Event on this side
     */
    public AfterActivityDelete(DiObject object, String[] fireOnSide, boolean isSuccessful) {
		// Lets the caller name the sides to fire on, passed through unchanged.
		super(object, fireOnSide, isSuccessful);
    }

	public AfterActivityDelete(boolean isSuccessful) {
		// Carries only the success flag, with no primary object.
		super(isSuccessful);
	}

	public AfterActivityDelete(DiObject object, DiOperationTypeEnum diOperationType,
			boolean isSuccessful) {
		super(object, diOperationType, isSuccessful);
	}
}
