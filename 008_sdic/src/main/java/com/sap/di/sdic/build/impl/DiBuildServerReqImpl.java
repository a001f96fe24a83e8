/*
 * Exposes a build server request, delegating each operation to the BuildServerReqAccessor that the
 * internal manager registers for the DiBuildServerReq interface. Every public operation except
 * getRequestID starts a transaction and makes one accessor call with this object as the target. It
 * then sets a local flag once the call returns and ends the ticket via handleTransactionEnd in a
 * finally block. DiActivationRequestImpl extends this class and inherits getBuildSpace and
 * getStatus from it.
 */
package com.sap.di.sdic.build.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.build.DiBuildReqStatusEnum;
import com.sap.di.sdic.build.DiBuildResult;
import com.sap.di.sdic.build.DiBuildServerReq;
import com.sap.di.sdic.build.DiBuildSpace;
import com.sap.di.sdic.build.DiDCArchive;
import com.sap.di.sdic.build.access.BuildServerReqAccessor;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.di.sdic.transaction.TransactionManager;
import com.sap.di.sdic.transaction.TransactionTicket;

public class DiBuildServerReqImpl extends DiObjectImpl implements DiBuildServerReq {

	/**
	 * Constructor.
	 * 
	 * @param mgr the internal API access manager
	 */
	public DiBuildServerReqImpl(DiManager mgr) {
		super(mgr);
	}

	/**
	 * Private and looked up per call, so a subclass calling an inherited method here still gets
	 * the accessor for DiBuildServerReq, not its own.
	 */
	private BuildServerReqAccessor getAccessor() {
		return ((BuildServerReqAccessor) _internalManager.getAccessor(DiBuildServerReq.class));
	}

	/**
	 * Read directly from the accessor with no transaction, unlike every other public method in
	 * this class.
	 */
	public long getRequestID() throws DiException {
		return getAccessor().getRequestID(this);
	}

	public DiBuildSpace getBuildSpace() throws DiException {
		// False until the accessor returns; on an exception it stays false when the finally block
		// hands it to handleTransactionEnd.
		boolean commitTransaction = false;
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		try {
			DiBuildSpace returnValue = getAccessor().getBuildSpace(this);
			commitTransaction = true;
			return returnValue;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	/**
	 * DiActivationRequestImpl inherits getStatus unchanged, so for an activation request the
	 * status still comes from this class's accessor.
	 */
	public DiBuildReqStatusEnum getStatus() throws DiException {
		boolean commitTransaction = false;
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		try {
			DiBuildReqStatusEnum returnValue = getAccessor().getStatus(this);
			commitTransaction = true;
			return returnValue;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	public DiBuildResult getResult() throws DiException {
		boolean commitTransaction = false;
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		try {
			DiBuildResult returnValue = getAccessor().getResult(this);
			commitTransaction = true;
			return returnValue;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	/**
	 * Each of the following state-changing calls opens and ends its own ticket, so two of them
	 * called in sequence never share a transaction started here.
	 */
	public void discardResult() throws DiException {
		boolean commitTransaction = false;
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		try {
			getAccessor().discardResult(this);
			commitTransaction = true;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	public void cancel() throws DiException {
		boolean commitTransaction = false;
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		try {
			getAccessor().cancel(this);
			commitTransaction = true;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	public void suspend() throws DiException {
		boolean commitTransaction = false;
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		try {
			getAccessor().suspend(this);
			commitTransaction = true;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	public void resume() throws DiException {
		boolean commitTransaction = false;
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		try {
			getAccessor().resume(this);
			commitTransaction = true;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	public DiBuildServerReq[] getFollowUpRequests() throws DiException {
		boolean commitTransaction = false;
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		try {
			DiBuildServerReq[] returnValue = getAccessor().getFollowUpRequests(this);
			commitTransaction = true;
			return returnValue;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	public DiDCArchive[] getDCArchives() throws DiException {
		boolean commitTransaction = false;
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		try {
			DiDCArchive[] returnValue = getAccessor().getDCArchives(this);
			commitTransaction = true;
			return returnValue;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}
}
