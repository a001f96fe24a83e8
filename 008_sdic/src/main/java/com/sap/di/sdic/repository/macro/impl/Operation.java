package com.sap.di.sdic.repository.macro.impl;

import com.sap.di.sdic.repository.macro.ITransactionGroup;

/**
 * Base for all operations. Instances serve as HashMap keys with identity equality, so each
 * operation object has its own status list.
 */
public class Operation {

  protected boolean m_forceOperation;
  /**
   * Null until setTransactionGroup is called. Building the status requires it to be set first.
   */
  private ITransactionGroup m_transactionGroup;
  private OperationType m_operationType;
  
  /**
   * This is the base operation class and for every operation
   * an appropriate class will be created and implementations
   * should be provided.
   * 
   * @param forceOperation - Boolean to indicate whether to 
   * 					perform the  operation forcibly or not.
   * 					If this is specified as true then the 
   * 					operation will be executed on a resource 
   * 					even if someone other than current user 
   * 					is currently using ( has edited) the resource. 
   * @param opnType - The type of this operation.
   */
  public Operation(boolean forceOperation, OperationType opnType) {
    m_forceOperation = forceOperation;
    m_operationType = opnType;
  }

  /**
   * This method returns the operation type
   * @return OperationType
   */
  public OperationType getOperationType() {
    return m_operationType;
  }

  /**
   * This method indicates whether a user has chosen to perform
   * a force operation or not
   * @return boolean
   */
  public boolean isForcedOperation() {
    return m_forceOperation;
  }

  /**
   * @return Returns the transactionGroup.
   */
  public ITransactionGroup getTransactionGroup() {
    return m_transactionGroup;
  }

  /**
   * @param group The transactionGroup to set.
   */
  public void setTransactionGroup(ITransactionGroup group) {
    m_transactionGroup = group;
  }

  /**
   * Does nothing here; subclasses do the work.
   */
  public void perform() throws Exception {
    //Overridden by subclass
  }

}
