/*
 * Signals that an activity's resources were fetched, carrying only the object and the success
 * flag.
 */
package com.sap.di.sdic.repository.access.event;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.eventmgmt.impl.AfterOperationEvent;

public class AfterFetchActivityResources extends AfterOperationEvent {

	public AfterFetchActivityResources(DiObject object, boolean isSuccessful) {
		super(object, isSuccessful);
	}
}
