/*
 * Raised before an activity upload, carrying only the primary object.
 */
package com.sap.di.sdic.repository.access.event;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.eventmgmt.impl.BeforeOperationEvent;

public class BeforeActivityUpload extends BeforeOperationEvent {

	public BeforeActivityUpload(DiObject object) {
		super(object);
	}
}
