package com.sap.di.sdic.landscape.access.event;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.callback.DiOperationTypeEnum;
import com.sap.di.sdic.eventmgmt.impl.AfterOperationEvent;

/**
 * Event thrown after an attempt to finally release the private branch
 * of a development configuration.
 * 
 */
public class AfterRelease extends AfterOperationEvent {
  
  /**
   * Creates the event based on an operation type.
   * 
   * @param obj The instance on which the operation ran
   * @param opType The operation type
   * @param isSuccessful whether the operation succeeded
   */
  public AfterRelease(DiObject obj, DiOperationTypeEnum opType, boolean isSuccessful) {
    // The success flag goes to the base event unchanged, so this event is raised for failed
    // release attempts as well as successful ones.
    super(obj, opType, isSuccessful);
  }
  
  /**
   * Creates the event for a generic release of a development configuration.
   * <p>
   * This constructor exists for compatibility.
   * 
   * @param obj The instance released
   * @param isSuccessful whether the release succeeded
   */
  public AfterRelease(DiObject obj, boolean isSuccessful) {
    // Kept for compatibility: no operation type is passed, so the two-argument base constructor
    // decides how it is set.
    super(obj, isSuccessful);
  }
}
