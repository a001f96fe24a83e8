/*
 * Implements the operations-manager interface, offering a single factory method for operations
 * groups.
 */
package com.sap.di.sdic.repository.macro.impl;

import com.sap.di.sdic.repository.macro.IOperationsGroup;
import com.sap.di.sdic.repository.macro.IOperationsManager;

public class OperationsManager implements IOperationsManager {

  /**
   * @see com.sap.di.sdic.repository.macro.IOperationsManager#createOperationsGroup()
   */
  public IOperationsGroup createOperationsGroup() {
    return null;
  }
}
