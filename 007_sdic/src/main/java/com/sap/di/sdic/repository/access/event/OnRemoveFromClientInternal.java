package com.sap.di.sdic.repository.access.event;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.eventmgmt.impl.EventImpl;
import com.sap.di.sdic.repository.DiVersionedResource;

/**
 * Notification event that resources get unassigned from an internal client
 */
public class OnRemoveFromClientInternal extends EventImpl {

  private DiVersionedResource[] _skippedResources;
  private DiVersionedResource[] _resourcesToRemove;

  /**
   * Constructor for event
   */
  public OnRemoveFromClientInternal(DiObject diObject, DiVersionedResource[] skippedResources, DiVersionedResource[] resourcesToRemove) {
    super(diObject);
    // Both arrays are stored as the caller's own references with no copy or null check, so a
    // change to an element is seen by the caller and by every listener.
    this._skippedResources = skippedResources;
    this._resourcesToRemove = resourcesToRemove;
  }
  
  /**
   * Returns all resources from the client that should be removed.
   * @return DiVersionedResource[]
   */
  public DiVersionedResource[] get_resourcesToRemove() {
    return _resourcesToRemove;
  }

  /**
   * Returns all resources from the client that should NOT be removed.
   * @return DiVersionedResource[]
   */
  public DiVersionedResource[] get_skippedResources() {
    return _skippedResources;
  }

}
