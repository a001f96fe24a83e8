/*
 * Implements a software component grant whose one operation fetches the grant's target software
 * component through the SCGrantAccessor. The fetch runs inside a transaction that a finally block
 * ends with a flag, which is set only after the lookup returns.
 */
package com.sap.di.sdic.component.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.component.DiSCGrant;
import com.sap.di.sdic.component.DiSWComponent;
import com.sap.di.sdic.component.access.SCGrantAccessor;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.transaction.TransactionManager;
import com.sap.di.sdic.transaction.TransactionTicket;

/**
 * <p>Title: CBS_STUFF: sdic</p>
 * <p>Description: DI Framework</p>
 * 
 */
public class DiSCGrantImpl
	extends DiGrantImpl
	implements DiSCGrant {

	public DiSCGrantImpl(DiManager mgr) {
		super(mgr);
	}

	/** @inheritDoc */
	public DiSWComponent getTarget()
		throws DiException {
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();

		boolean commitTransaction = false;

		try {
			// A failed lookup leaves the flag false and propagates after the ticket is handled.
			DiSWComponent component = getAccessor().getTarget(this);
			commitTransaction = true;

			return component;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	private SCGrantAccessor getAccessor() {
		return (SCGrantAccessor) getAccessor(DiSCGrant.class);
	}

}
