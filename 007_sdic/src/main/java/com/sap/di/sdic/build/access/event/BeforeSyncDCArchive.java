package com.sap.di.sdic.build.access.event;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.callback.DiOperationTypeEnum;
import com.sap.di.sdic.eventmgmt.impl.BeforeOperationEvent;

/**
 * <p>
 * Event which is raised before syncing an DC Archive. The archive is imported in the client and the contents
 * markes as readt to upload
 * </p>
 */
public class BeforeSyncDCArchive extends BeforeOperationEvent {

	/**
	 * Constructor
	 *
	 * @param object
	 *        DCArchive on which this event is raised
	 * @param operationEnum
	 *        the operation enum for events with the same type
	 */
	public BeforeSyncDCArchive(DiObject object, DiOperationTypeEnum operationEnum) {
		// Raised before the sync runs, so there is no outcome yet. The After and Cancelled events
		// carry the result.
		super(object, operationEnum);
	}

}
