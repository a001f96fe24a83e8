/*
 * Pairs one operation with the per-item statuses it produced, keeping those statuses as an array.
 * OperationsGroup builds one only when an operation has at least one folder item status.
 */
package com.sap.di.sdic.repository.macro.impl;

import com.sap.di.sdic.repository.macro.IFolderItemStatus;
import com.sap.di.sdic.repository.macro.IOperationStatus;

import java.util.List;

public class OperationStatus implements IOperationStatus {

  private IFolderItemStatus[] m_folderItemStatus;
  private Operation m_operation;
  
  /**
   * constructor
   * @param operation
   * @param folderItemStatusList
   */
  public OperationStatus(
      Operation operation,
      List<IFolderItemStatus> folderItemStatusList) {
    
    m_operation = operation;
    
    // A null list leaves the array null, so getFolderItemStatus then returns null rather than an
    // empty array.
    if (folderItemStatusList != null) {
      // toArray fills a new array in list order, so later changes to the list do not show up here.
      m_folderItemStatus = 
        folderItemStatusList.toArray(
            new IFolderItemStatus[folderItemStatusList.size()]);
    }
  }

  /**
   * @see com.sap.di.sdic.repository.macro.IOperationStatus#getFolderItemStatus()
   */
  public IFolderItemStatus[] getFolderItemStatus() {
    // Hands out the internal array itself, so a caller's edits to its slots are visible to every
    // other caller.
    return m_folderItemStatus;
  }

  /**
   * @see com.sap.di.sdic.repository.macro.IOperationStatus#getOperation()
   */
  public Operation getOperation() {
    return m_operation;
  }

}
