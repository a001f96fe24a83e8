package com.sap.di.sdic.repository.access.event;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.eventmgmt.impl.EventImpl;
import com.sap.di.sdic.repository.DiVersionedResource;

/**
 * Notification event that a resource gets unassigned from a client
 */
public class OnRemoveFromClient extends EventImpl {

  private DiVersionedResource _resourceToRemove;

  /**
   * Constructor for event
   */
  public OnRemoveFromClient(DiObject diObject, DiVersionedResource resource) {
    super(diObject);
    // The resource is stored exactly as passed, with no null check or copy, so getResourceToRemove
    // returns the caller's own reference.
    this._resourceToRemove = resource;
  }
  
  /**
   * Method to return the resource which should be removed from the client
   * @return DiVersionedResource
   */
  public DiVersionedResource getResourceToRemove() {
    return _resourceToRemove;
  }
}
