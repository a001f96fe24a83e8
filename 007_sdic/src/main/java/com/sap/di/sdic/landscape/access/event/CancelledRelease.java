package com.sap.di.sdic.landscape.access.event;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.eventmgmt.impl.CancelledOperationEvent;

/**
 * Event raised when the user cancelled a release dialog or any other action
 * for a release has been taken.
 * 
 */
public class CancelledRelease extends CancelledOperationEvent {
  /**
   * Cancelled event for release in particular.  
   * 
   * @param obj The instance to execute the event on
   * @param side The internal ID of the acting side
   */
  public CancelledRelease(DiObject obj, String side) {
    // No post-processing sides are passed here, unlike the three-argument form.
    super(obj, side);
  }
  
  /**
   * Cancelled event for release in particular.  
   * 
   * @param obj The instance to execute the event on
   * @param side The internal ID of the acting side
   * @param postProcessingSides could be <code>null</code>, reacting sides implicitly trigger 
   * {@link FailureEvent} after this event
   */
  public CancelledRelease(DiObject obj, String side, String[] postProcessingSides) {
    // postProcessingSides is passed on without a check, so null reaches the base event as given.
    super(obj, side, postProcessingSides);
  }
}
