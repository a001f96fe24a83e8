package com.sap.di.sdic.build.access.event;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.callback.DiOperationTypeEnum;
import com.sap.di.sdic.eventmgmt.impl.AfterOperationEvent;

/**
 * <p>
 * Event which is raised after syncing an DC Definition Archive. The archive is imported in the client and the contents
 * marked as ready to upload
 * </p>
 */
public class AfterSyncDCDefArchive extends AfterOperationEvent {

  /**
   * Constructor
   *
   * @param object
   *          DCArchive group on which this event is raised
   * @param operationEnum
   *          the operation enum for events with the same type
   * @param isSuccessful
   *          the status of the operation
   */
  public AfterSyncDCDefArchive(DiObject object, DiOperationTypeEnum operationEnum, boolean isSuccessful) {
    // Raised once the definition archive sync has ended. isSuccessful gives the outcome, and the
    // enum separates this event from others of its type.
    super(object, operationEnum, isSuccessful);
  }

}
