package com.sap.di.sdic.landscape.access.event;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.callback.DiOperationTypeEnum;
import com.sap.di.sdic.eventmgmt.impl.BeforeOperationEvent;

/**
  * Event thrown before an attempt to finally release the private branch
  * of a development configuration.
  * 
  * 
  */
public class BeforeRelease extends BeforeOperationEvent {
  
  /**
   * Creates the event based on an operation type.
   * 
   * @param obj The instance on which the operation runs
   * @param opType The operation type
   */
  public BeforeRelease(DiObject obj, DiOperationTypeEnum opType) {
    // Only the instance and operation type are recorded; there is no outcome flag because the
    // release has not run yet.
    super(obj, opType);
  }
  
  /**
   * Creates the event for a generic release of a development configuration.
   * <p>
   * This constructor exists for compatibility.
   * 
   * @param obj The instance to release
   */
  public BeforeRelease(DiObject obj) {
    // Kept for compatibility: the operation type is left to the one-argument base constructor.
    super(obj);
  }
}
