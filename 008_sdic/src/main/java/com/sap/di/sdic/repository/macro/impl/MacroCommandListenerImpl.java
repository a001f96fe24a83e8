package com.sap.di.sdic.repository.macro.impl;

import com.sap.di.sdic.repository.macro.IOperationsGroup;
import com.sap.di.sdic.repository.macro.ITransactionHandler;
import com.tssap.dtr.client.lib.deltavlib.xcm.ICommandGroup;
import com.tssap.dtr.client.lib.deltavlib.xcm.ICommandResponse;
import com.tssap.dtr.client.lib.deltavlib.xcm.IMacroCommandListener;
import com.tssap.dtr.client.lib.deltavlib.xcm.IMacroStatus;
import com.tssap.dtr.client.lib.deltavlib.xcm.ITransactionResponse;

/**
 * Sorts each command response into success or failure on the transaction handler for the
 * response's command group.
 */
public class MacroCommandListenerImpl implements IMacroCommandListener {

  private OperationsGroup m_operationsGroup;
  /**
   * Counts the command responses received so far. It is raised before the response is handled, so
   * after three responses it is 3.
   */
  protected int m_nCurrentCommandIndex;

  public MacroCommandListenerImpl(OperationsGroup opnGroup) {
    m_operationsGroup = opnGroup;
    m_nCurrentCommandIndex = 0;
  }

  /**
   * Method to process the TransactionResponse
   */
  public void onTransactionResponse(ITransactionResponse transactionResponse) {
    // Looks the group up through the manager singleton, not through m_operationsGroup. The current
    // group must be an OperationsGroup, or the cast throws.
    IOperationsGroup group = 
        ((SdicOperationsManager) SdicOperationsManager.getInstance()).getCurrentOperationsGroup();
    
    // A handler must be registered for this transaction in the current group. A missing one makes
    // the lookup return null.
    ITransactionHandler handler = 
        ((OperationsGroup) group).getTransactionHandlerForCommandGroup(
            transactionResponse.getTransaction());
       
    // set the trn response to the handler
    handler.setTransactionResponse(transactionResponse);
  }
  
  /**
   * Method to process the macro status ie, after processing the macro
   */
  public void onMacroEnd(IMacroStatus macroStatus) {
  }

  /**
   * Method to process the individual command status
   * ie., After each individual comman execution this method would called
   */
  public void onCommandResponse(ICommandResponse commandResponse) {
    // Counted even when the handler lookup below fails.
    m_nCurrentCommandIndex++;
    // Gets the command from the command response instance
    ICommandGroup commandGroup = commandResponse.getCommand().getParentCommandGroup();
    IOperationsGroup opnGroup = 
      ((SdicOperationsManager) SdicOperationsManager.getInstance()).getCurrentOperationsGroup();
    
    // Keyed by the command's parent group, so every command in one group reaches the same handler.
    ITransactionHandler handler = 
      ((OperationsGroup)opnGroup).getTransactionHandlerForCommandGroup(commandGroup);
      
    if (commandResponse.successful()) {
      // add the commadn response to successful command responses.
      handler.addSuccessfulCommandResponse(commandResponse);
    } else {
      // add the failed command response to the given collection 
      // which contains all failed command responses of this task
      handler.addFailedCommandResponse(commandResponse);
    }
  }

  /**
   * @return Returns the operationsGroup.
   */
  public OperationsGroup getOperationsGroup() {
    return m_operationsGroup;
  }
}
