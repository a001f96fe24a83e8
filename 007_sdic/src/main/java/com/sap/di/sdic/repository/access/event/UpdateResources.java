/*
 * Event whose source is a workspace, carrying versioned resources and a target client that the
 * getters return exactly as passed in.
 */
package com.sap.di.sdic.repository.access.event;

import com.sap.di.sdic.eventmgmt.impl.EventImpl;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.di.sdic.repository.DiWorkspace;
import com.sap.di.sdic.state.store.client.DiClient;

public class UpdateResources extends EventImpl {

  /**
   * The array is stored by reference, so changes made through the getter reach every holder.
   */
  private DiVersionedResource[] _diVerResources;
  private DiClient _diTargetClient;

  public UpdateResources(DiWorkspace diWorkspace, DiVersionedResource[] diVerResources, DiClient diTargetClient) {
    super(diWorkspace);
    _diVerResources  = diVerResources;
    _diTargetClient = diTargetClient;
  }

  public DiVersionedResource[] getDiVersionedResources() {
    return _diVerResources;
  }

  public DiClient getDiTargetClient() {
    return _diTargetClient;
  }

}
