/*
 * Ticket-based transactions: startTransaction returns a ticket, which is then passed to
 * endTransaction or rollbackTransaction.
 */
package com.sap.di.sdic.transaction;

import com.sap.di.sdic.exception.DiException;

public interface TransactionManager {

  TransactionTicket startTransaction() throws DiException;
  
  void endTransaction(TransactionTicket ticket) throws DiException;
  
  void rollbackTransaction(TransactionTicket ticket) throws DiException;
}
