package com.sap.di.sdic.build.access.event;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.callback.DiOperationTypeEnum;
import com.sap.di.sdic.eventmgmt.impl.AfterOperationEvent;

/**
 * <p>
 * Event which is raised after syncing an DC Archive. The archive is imported in the client and the contents
 * markes as readt to upload
 * </p>
 */
public class AfterSyncDCArchive extends AfterOperationEvent {

	/**
	 * Constructor
	 *
	 * @param object
	 *            DCArchive group on which this event is raised
	 * @param operationEnum
	 *            the operation enum for events with the same type
	 * @param isSuccessful
	 *            the status of the operation
	 */
	public AfterSyncDCArchive(DiObject object, DiOperationTypeEnum operationEnum, boolean isSuccessful) {
		// Raised once the sync has ended. isSuccessful tells listeners the outcome, and the
		// operation enum separates this event from others of the same type.
		super(object, operationEnum, isSuccessful);
	}

}
