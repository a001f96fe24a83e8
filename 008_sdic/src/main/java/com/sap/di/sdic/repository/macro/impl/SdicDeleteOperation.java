/*
 * Wraps versioned resources and an activity as a delete operation with force off, through the
 * SdicOperation constructor.
 */
package com.sap.di.sdic.repository.macro.impl;

import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.repository.DiActivity;
import com.sap.di.sdic.repository.DiVersionedResource;

public class SdicDeleteOperation extends SdicOperation {

  public SdicDeleteOperation(DiVersionedResource[] folderItems,
      int depth,
      DiActivity activity) {
    super(folderItems,activity, OperationType.DELETE_OPERATION);
  }

  public void perform() throws DiException {
  }
}
