package com.sap.di.sdic.repository.macro;

import com.sap.di.sdic.exception.DiException;
import com.tssap.dtr.client.lib.deltavlib.xcm.ICommandResponse;
import com.tssap.dtr.client.lib.deltavlib.xcm.ITransactionResponse;

/**
 * Manages the processing of a given transaction and the
 * calculation of the status information for this transaction.
 */
public interface ITransactionHandler {

  /**
   * Method to add a successful command response.
   * @param response the command response.
   */
  public void addSuccessfulCommandResponse(ICommandResponse response);

  /**
   * Method to add a failed command response.
   * @param response the command response.
   */
  public void addFailedCommandResponse(ICommandResponse response);

  /**
   * Sets the transaction response.
   * @param response the transaction response.
   */
  public void setTransactionResponse(ITransactionResponse response);
  
  
  /**
   * Processes the transaction response and gathers the error or success
   * information from the successful and failed commands.
   */
  public void processTransactionResponse() throws DiException;

}
