/*
 * Checks out versioned resources for edit inside a macro. perform locks each resource, binds it to
 * this operation and calls checkoutForEdit with the activity and the exclusive flag. The lock is
 * later cleared by the command handler that processes the response.
 */
package com.sap.di.sdic.repository.macro.impl;

import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.repository.DiActivity;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.di.sdic.repository.impl.DiVersionedResourceImpl;

public class SdicEditOperation extends SdicOperation {

  /**
   * The first constructor leaves this false while letting the caller pick the operation type and
   * force flag.
   */
  boolean _exclusive;

  public SdicEditOperation(
      DiVersionedResource[] folderItems,
      DiActivity activity,
      OperationType opnType,
      boolean forceOperation) {
    
    super(folderItems, activity, opnType, forceOperation); 
  }

  public SdicEditOperation(
      DiVersionedResource[] resources,
      DiActivity activity,
      boolean exclusive) {
    
    super(resources, activity, OperationType.EDIT_OPERATION, false);

    _exclusive = exclusive;
  }

  public void perform() throws DiException {

    for (int i = 0; i < m_versionedResources.length; i++) {
      DiVersionedResource verRes = m_versionedResources[i];
      // we need to lock object
      ((DiVersionedResourceImpl)verRes).setMacroLock(true);
      ((DiVersionedResourceImpl)verRes).setOperation(this);

      verRes.checkoutForEdit(m_activity, _exclusive);
    }
  }
}
