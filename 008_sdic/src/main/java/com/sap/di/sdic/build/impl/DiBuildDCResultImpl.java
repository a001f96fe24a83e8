/*
 * Exposes one development component entry of a build result, forwarding every query to the
 * BuildDCResultAccessor that the internal manager holds for the DiBuildDCResult interface. Plain
 * attribute reads (name, vendor, deletion flag, compartment) call the accessor directly. The two
 * navigation methods that return other build objects run inside a transaction that is ended in a
 * finally block, with the commit flag true only after the accessor returns.
 */
package com.sap.di.sdic.build.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.build.DiBuildDCResult;
import com.sap.di.sdic.build.DiBuildResult;
import com.sap.di.sdic.build.DiBuildVariantResult;
import com.sap.di.sdic.build.access.BuildDCResultAccessor;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.di.sdic.transaction.TransactionManager;
import com.sap.di.sdic.transaction.TransactionTicket;

public class DiBuildDCResultImpl extends DiObjectImpl implements DiBuildDCResult {

	/**
	 * Constructor.
	 * 
	 * @param mgr the internal API access manager
	 */
	public DiBuildDCResultImpl(DiManager mgr) {
		super(mgr);
	}

	private BuildDCResultAccessor getAccessor() {
		return ((BuildDCResultAccessor) _internalManager.getAccessor(DiBuildDCResult.class));
	}

	public String getName() {
		return getAccessor().getName(this);
	}

	public String getVendor() {
		return getAccessor().getVendor(this);
	}

	public boolean isDeleted() {
		return getAccessor().isDeleted(this);
	}

	public DiBuildVariantResult[] getVariantResults() throws DiException {
		boolean commitTransaction = false;
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		try {
			// If getVariantResults throws, the flag is still false when handleTransactionEnd runs,
			// and the exception continues to the caller.
			DiBuildVariantResult[] returnValue = getAccessor().getVariantResults(this);
			commitTransaction = true;
			return returnValue;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	public DiBuildResult getBuildResult() throws DiException {
		boolean commitTransaction = false;
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		try {
			DiBuildResult returnValue = getAccessor().getBuildResult(this);
			commitTransaction = true;
			return returnValue;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}
	
	public String getCompartment() {
		return getAccessor().getCompartment(this);
	}
}
