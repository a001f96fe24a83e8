/*
 * Exposes a build result, looking up the BuildResultAccessor for the DiBuildResult interface on
 * each call and passing itself as the target. The log URL and success flag are read from the
 * accessor without a transaction. The array queries and the link back to the originating request
 * start a transaction, call the accessor, and end the ticket in a finally block with a flag that
 * is true only when the accessor returned normally.
 */
package com.sap.di.sdic.build.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.build.DiBuildDCResult;
import com.sap.di.sdic.build.DiBuildResult;
import com.sap.di.sdic.build.DiBuildServerReq;
import com.sap.di.sdic.build.DiBuildVariantResult;
import com.sap.di.sdic.build.access.BuildResultAccessor;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.di.sdic.transaction.TransactionManager;
import com.sap.di.sdic.transaction.TransactionTicket;

public class DiBuildResultImpl extends DiObjectImpl implements DiBuildResult {

	/**
	 * Constructor.
	 * 
	 * @param mgr the internal API access manager
	 */
	public DiBuildResultImpl(DiManager mgr) {
		super(mgr);
	}

	private BuildResultAccessor getAccessor() {
		return ((BuildResultAccessor) _internalManager.getAccessor(DiBuildResult.class));
	}

	/**
	 * Read outside any transaction, unlike the methods that return related build objects.
	 */
	public String getLogURL() {
		return getAccessor().getLogURL(this);
	}

	public boolean isSuccessful() {
		return getAccessor().isSuccessful(this);
	}

	public DiBuildVariantResult[] getBrokenVariants() throws DiException {
		boolean commitTransaction = false;
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		try {
			DiBuildVariantResult[] returnValue = getAccessor().getBrokenVariants(this);
			commitTransaction = true;
			return returnValue;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	public DiBuildDCResult[] getDcResults() throws DiException {
		boolean commitTransaction = false;
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		try {
			DiBuildDCResult[] returnValue = getAccessor().getDcResults(this);
			commitTransaction = true;
			return returnValue;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	public DiBuildServerReq getBuildRequest() throws DiException {
		boolean commitTransaction = false;
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		try {
			// Returns the request this result belongs to; the transaction is ended with the commit
			// flag true only once this call has returned.
			DiBuildServerReq returnValue = getAccessor().getBuildRequest(this);
			commitTransaction = true;
			return returnValue;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}
}
