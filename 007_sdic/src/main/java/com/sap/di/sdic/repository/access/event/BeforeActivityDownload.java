/*
 * Raised before an activity download, carrying only the primary object.
 */
package com.sap.di.sdic.repository.access.event;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.eventmgmt.impl.BeforeOperationEvent;

public class BeforeActivityDownload extends BeforeOperationEvent {

	public BeforeActivityDownload(DiObject object) {
		super(object);
	}
}
