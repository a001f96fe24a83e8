package com.sap.di.sdic.build.access.event;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.callback.DiOperationTypeEnum;
import com.sap.di.sdic.eventmgmt.impl.CancelledOperationEvent;

/**
 * <p>
 * This event is raised if the sync was cancelled. The archive is imported in the client and the contents marked as
 * ready to upload.
 * </p>
 */
public class CancelledSyncDCDefArchive extends CancelledOperationEvent {

  /**
   * Constructor
   *
   * @param object
   *          DCArchive group on which this event is raised
   * @param raisedSIDE
   *          which side has raised the event
   */
  public CancelledSyncDCDefArchive(DiObject object, String raisedSIDE) {
    // raisedSIDE records which side cancelled the definition archive sync. This form gives no list
    // of sides to raise and no operation enum.
    super(object, raisedSIDE);
  }

  /**
   * Constructor
   *
   * @param object
   *          DCArchive group on which this event is raised
   * @param raisedSIDE
   *          which side has raised the event
   * @param sideToRaise
   *          which side should raise the event
   */
  public CancelledSyncDCDefArchive(DiObject object, String raisedSIDE, String[] sideToRaise) {
    // sideToRaise lists the sides that should raise the event. It is passed to the superclass
    // unchanged, with raisedSIDE.
    super(object, raisedSIDE, sideToRaise);
  }

  /**
   * Constructor
   *
   * @param object
   *          DCArchive group on which this event is raised
   * @param raisedSIDE
   *          which side has raised the event
   * @param sideToRaise
   *          which side should raise the event
   * @param operationEnum
   *          the operation enum for events with the same type
   */
  public CancelledSyncDCDefArchive(DiObject object, String raisedSIDE, String[] sideToRaise, DiOperationTypeEnum operationEnum) {
    // This is the full form: the side data plus an operation enum that separates this cancellation
    // from other events of its type.
    super(object, raisedSIDE, sideToRaise, operationEnum);
  }

  /**
   * Constructor
   *
   * @param object
   *          DCArchive group on which this event is raised
   * @param raisedSIDE
   *          which side has raised the event
   * @param operationEnum
   *          the operation enum for events with the same type
   */
  public CancelledSyncDCDefArchive(DiObject object, String raisedSIDE, DiOperationTypeEnum operationEnum) {
    // Takes an operation enum but no list of sides to raise.
    super(object, raisedSIDE, operationEnum);
  }

}
