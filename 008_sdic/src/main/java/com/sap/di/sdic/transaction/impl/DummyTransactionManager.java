/*
 * Implements the transaction manager contract with no effect: starting yields a null ticket, and
 * ending or rolling back ignores whatever ticket is passed.
 */
package com.sap.di.sdic.transaction.impl;

import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.transaction.TransactionManager;
import com.sap.di.sdic.transaction.TransactionTicket;

public class DummyTransactionManager implements TransactionManager {
    public TransactionTicket startTransaction() throws DiException {
        return null;
    }

    public void endTransaction(TransactionTicket ticket) throws DiException {
    }

    public void rollbackTransaction(TransactionTicket ticket) throws DiException {
    }
}
