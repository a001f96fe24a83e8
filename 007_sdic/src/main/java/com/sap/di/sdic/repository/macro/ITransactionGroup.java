package com.sap.di.sdic.repository.macro;

import com.sap.di.sdic.repository.macro.impl.SdicOperation;
import com.tssap.dtr.client.lib.deltavlib.xcm.ICommand;

import java.util.List;

/**
 * Interface modelling the transaction operation superclass.
 * Clients can create specialized transaction groups starting from this interface.
 *
 */
public interface ITransactionGroup {

  /**
   * Gets a list of SdicOperation objects that are
   * added to the transaction group.
   * @return a List of the SdicOperation objects.
   */
  public abstract List<SdicOperation> getOperations();

  /**
   * Gets the information, whether the transaction group is transactional 
   * or not. 
   * @return True if the transaction group is transactional, false otherwise.
   */
  public boolean isTransactional();

  public ICommand getCommandForPath(String path);

}
