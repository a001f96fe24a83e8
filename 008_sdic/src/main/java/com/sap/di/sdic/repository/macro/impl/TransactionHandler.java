/*
 * Collects command responses for one transaction group and, once the transaction response is set,
 * turns them into statuses and handler callbacks through the current operations group.
 * setTransactionResponse must come before processTransactionResponse, which dereferences the
 * response at once. On failure the group gets code 0 with the transaction failure message, the
 * handler of the transaction's failed command gets failed, and each collected successful response
 * is marked with code 4 without a state update. On success the group gets code 2 and every
 * collected successful response goes to its handler's successful, in the order added.
 */
package com.sap.di.sdic.repository.macro.impl;

import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.repository.macro.ITransactionGroup;
import com.sap.di.sdic.repository.macro.ITransactionHandler;
import com.tssap.dtr.client.lib.deltavlib.xcm.ICommandResponse;
import com.tssap.dtr.client.lib.deltavlib.xcm.ITransactionResponse;

import java.util.ArrayList;
import java.util.List;

public class TransactionHandler implements ITransactionHandler {
    List<ICommandResponse> m_successfulCommandResponse = null;
    List<ICommandResponse> m_failedCommandResponse = null;
    ITransactionResponse m_transactionResponse;
    
    ITransactionGroup m_transactionGroup;

    public TransactionHandler(ITransactionGroup transactionGroup) {
        m_successfulCommandResponse = new ArrayList<ICommandResponse>();
        m_failedCommandResponse = new ArrayList<ICommandResponse>();
        this.m_transactionGroup = transactionGroup;
    }
        
    public void setTransactionResponse(ITransactionResponse transactionResponse) {
        m_transactionResponse = transactionResponse;
    }

    public void addSuccessfulCommandResponse(ICommandResponse response) {
        m_successfulCommandResponse.add(response);
    }

    public void addFailedCommandResponse(ICommandResponse response) {
        m_failedCommandResponse.add(response);
    }
    
    public void processTransactionResponse() throws DiException{
        // Handlers are resolved per command from whichever operations group is current at call
        // time.
        OperationsGroup operationsGroup = ((OperationsGroup)((SdicOperationsManager)SdicOperationsManager.getInstance()).getCurrentOperationsGroup());
        if(!m_transactionResponse.successful()){
            operationsGroup.addTransactionStatus(m_transactionGroup, m_transactionResponse.getTransactionFailureMessage(), 0);
            ICommandResponse failedResponse = m_transactionResponse.getFailedCommandResponse();
            OperationsGroup.ICommandHandler commandHandler = operationsGroup.getCommandHandlerForCommand(failedResponse.getCommand());
            commandHandler.failed(failedResponse);
            // Commands that had succeeded are rolled into the failure: each gets the fixed message
            // with code 4 and its local state is left unchanged.
            for (int i=0;i<m_successfulCommandResponse.size();i++){
                ICommandResponse resp = m_successfulCommandResponse.get(i);
                commandHandler = operationsGroup.getCommandHandlerForCommand(resp.getCommand());
                commandHandler.addStatusWithoutStateUpdation(resp.getCommand(),"The operation on folder item failed because another operation in the transaction failed", 4);
            }
        } else {
            operationsGroup.addTransactionStatus(m_transactionGroup, m_transactionResponse.getTransactionStatusMessage(), 2);
            for (int i=0;i<m_successfulCommandResponse.size();i++){
                ICommandResponse resp = m_successfulCommandResponse.get(i);
                OperationsGroup.ICommandHandler commandHandler = operationsGroup.getCommandHandlerForCommand(resp.getCommand());
               commandHandler.successful(resp);
            }
        }
    }

    public ITransactionGroup getTransactionGroup() {
        return this.m_transactionGroup;
    }

           
}
