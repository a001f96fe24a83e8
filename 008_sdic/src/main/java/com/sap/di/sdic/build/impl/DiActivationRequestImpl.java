/*
 * Exposes an activation request whose operations each go to the ActivationRequestAccessor
 * registered with the internal manager under the DiActivationRequest interface, with this object
 * passed as the target. Every operation declared here except getRequestID starts a transaction
 * from the inherited transaction manager. It then makes one accessor call and hands the ticket to
 * handleTransactionEnd in a finally block, along with a flag that turns true only after the call
 * returns. Methods not redeclared here, such as getBuildSpace and getStatus, run the superclass
 * code and so use the superclass accessor.
 */
package com.sap.di.sdic.build.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.build.DiActivationOptions;
import com.sap.di.sdic.build.DiActivationRequest;
import com.sap.di.sdic.build.DiBuildResult;
import com.sap.di.sdic.build.DiBuildServerReq;
import com.sap.di.sdic.build.DiDCArchive;
import com.sap.di.sdic.build.access.ActivationRequestAccessor;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.repository.DiPropagatableVSet;
import com.sap.di.sdic.transaction.TransactionManager;
import com.sap.di.sdic.transaction.TransactionTicket;

public class DiActivationRequestImpl extends DiBuildServerReqImpl implements DiActivationRequest {

	/**
	 * Constructor.
	 * 
	 * @param mgr the internal API access manager
	 */
	public DiActivationRequestImpl(DiManager mgr) {
		super(mgr);
	}

	/**
	 * The accessor is looked up on each call, keyed by the interface class. Because this method is
	 * private it does not replace the superclass lookup, so only the methods declared in this
	 * class go through ActivationRequestAccessor.
	 */
	private ActivationRequestAccessor getAccessor() {
		return ((ActivationRequestAccessor) _internalManager.getAccessor(DiActivationRequest.class));
	}

	@Override
	public long getRequestID() throws DiException {
		return getAccessor().getRequestID(this);
	}

	@Override
	public DiBuildResult getResult() throws DiException {
		// Stays false unless the accessor call returns, so an exception thrown by getResult
		// reaches handleTransactionEnd with false while still propagating to the caller.
		boolean commitTransaction = false;
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		try {
			DiBuildResult resultObj = getAccessor().getResult(this);
			commitTransaction = true;
			// The value is already computed when the return starts, and the finally block runs
			// before it reaches the caller, so the transaction is ended with the flag set to true.
			return resultObj;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	@Override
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

	@Override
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

	@Override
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

	@Override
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

	@Override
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

	@Override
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

	public DiPropagatableVSet[] getAssociatedVersionSets() throws DiException {
		boolean commitTransaction = false;
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		try {
			DiPropagatableVSet[] returnValue = getAccessor().getAssociatedVersionSets(this);
			commitTransaction = true;
			return returnValue;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	public void addPropagatableVSet(DiPropagatableVSet versionSet) throws DiException {
		boolean commitTransaction = false;
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		try {
			getAccessor().addPropagatableVSet(this, versionSet);
			commitTransaction = true;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	/**
	 * Passes options to the accessor unchanged. The transaction is ended in the finally block
	 * whether activate succeeds or throws, with the flag true only on a normal return.
	 */
	public void activate(DiActivationOptions options) throws DiException {
		boolean commitTransaction = false;
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		try {
			getAccessor().activate(this, options);
			commitTransaction = true;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}
}
