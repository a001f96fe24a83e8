/*
 * Status of one transaction group: a message and code fixed at construction plus operation
 * statuses appended in call order.
 */
package com.sap.di.sdic.repository.macro.impl;

import com.sap.di.sdic.repository.macro.IOperationStatus;
import com.sap.di.sdic.repository.macro.ITransactionGroup;
import com.sap.di.sdic.repository.macro.ITransactionStatus;

import java.util.ArrayList;
import java.util.List;

public class TransactionStatus implements ITransactionStatus {
    /**
     * Starts empty; a new status has no operation statuses until addOperationStatus is called.
     */
    private List<IOperationStatus> m_operationStatus;
    
    private String m_message;
    private int m_statusCode;
    private ITransactionGroup m_transactionGroup;

    public TransactionStatus(ITransactionGroup transactionGroup, String message, int statusCode) {
        m_message = message;
        m_statusCode = statusCode;
        this.m_transactionGroup = transactionGroup;
        m_operationStatus = new ArrayList<IOperationStatus>();
        
    }
    
    public String getStatusMessage() {
        return m_message;
    }
    
    public int getStatusCode() {
        return m_statusCode;
    }
    
    public ITransactionGroup getTransactionGroup() {
        return m_transactionGroup;
    }
 
    /**
     * Returns a fresh array each call, so statuses added later do not show up in an array already
     * returned and writing to that array does not change this status.
     */
    public IOperationStatus[] getOperationsStatus() {
        return m_operationStatus.toArray(new IOperationStatus[m_operationStatus.size()]);
    }
    
    public void addOperationStatus(IOperationStatus status) {
        m_operationStatus.add(status);
    }
    
}
