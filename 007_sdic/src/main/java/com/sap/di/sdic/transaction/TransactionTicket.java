package com.sap.di.sdic.transaction;

/**
 * Marker interface
 */
public interface TransactionTicket {
}
