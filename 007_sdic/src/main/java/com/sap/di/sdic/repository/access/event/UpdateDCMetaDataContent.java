/*
 * Event whose source, handed to EventImpl, is the given dependency target; it holds no other data.
 */
package com.sap.di.sdic.repository.access.event;

import com.sap.di.sdic.component.DiDependencyTarget;
import com.sap.di.sdic.eventmgmt.impl.EventImpl;

public class UpdateDCMetaDataContent extends EventImpl{
  
  public UpdateDCMetaDataContent(DiDependencyTarget diDependencyTarget) {
    super(diDependencyTarget);
   }
}
