package com.sap.di.sdic.build.access.event;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.callback.DiOperationTypeEnum;
import com.sap.di.sdic.eventmgmt.impl.AfterOperationEvent;

/**
 * <p>
 * Event which is raised after syncing a PP Archive. The archive is imported in the client and the contents
 * markes as readt to upload
 * </p>
 */
public class AfterSyncPPArchive extends AfterOperationEvent {

	/**
	 * Constructor
	 *
	 * @param object
	 *        PPArchive group on which this event is raised
	 * @param operationEnum
	 *        the operation enum for events with the same type
	 * @param isSuccessful
	 *        the status of the operation
	 */
	public AfterSyncPPArchive(DiObject object, DiOperationTypeEnum operationEnum, boolean isSuccessful) {
		// Raised once the public part archive sync has ended. isSuccessful gives the outcome, and
		// the enum separates this event from others of its type.
		super(object, operationEnum, isSuccessful);
	}

}
