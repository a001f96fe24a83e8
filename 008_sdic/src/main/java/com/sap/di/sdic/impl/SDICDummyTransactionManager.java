package com.sap.di.sdic.impl;

import com.sap.di.sdic.SDICTransactionManager;
import com.sap.di.sdic.exception.DiException;

/**
 * Implements the special feature of Dummy Transaction Manager, which can be used
 * as a dummy
 */
public class SDICDummyTransactionManager implements SDICTransactionManager {

  
  /**
   * Implements a dummy startTransaction in the case no demarcation is possible
   * return dummy token (0)
   */
  public int startTransaction() throws DiException {

    // Always 0. No transaction is begun, so the token cannot identify a transaction.
    return 0;

  }

  /**
   * Implements a dummy endTransaction in the case no demarcation is possible
   * return dummy token (0)
   */
  public int endTransaction() throws DiException {

    // Always 0. Nothing is committed.
    return 0;
  }

  /**
   * Implements a dummy rollbackTransaction in the case no demarcation is possible
   * nothing happens
   */
  public void rollbackTransaction() throws DiException {
  }

}
