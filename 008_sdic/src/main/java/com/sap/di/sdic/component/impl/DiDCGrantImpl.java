package com.sap.di.sdic.component.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.component.DiDCGrant;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.component.access.DCGrantAccessor;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.transaction.TransactionManager;
import com.sap.di.sdic.transaction.TransactionTicket;

/**
 * Implementation of {@link DiDCGrant}, a grant whose target is a development component.
 * 
 */
public class DiDCGrantImpl extends DiGrantImpl implements DiDCGrant {
	/**
	 * Creates new instance of {@link DiDCGrantImpl}
	 * 
	 * @param manager
	 *            the manager
	 */
	public DiDCGrantImpl(DiManager manager) {
		super(manager);
	}

	/**
	 * Gets the development component this grant targets
	 * 
	 * @return {@link DiDevelopmentComponent}
	 * @throws DiException
	 *             in case of error
	 */
	public DiDevelopmentComponent getTarget() throws DiException {
		// The lookup runs inside its own transaction, which handleTransactionEnd always closes.
		TransactionManager transactionManager = getTransactionManager();
		TransactionTicket ticket = transactionManager.startTransaction();
		boolean commit = false;
		// Assume failure...
		try {
			final DiDevelopmentComponent developmentComponent = getAccessor().getTarget(this);
			// Set only after the accessor returns, so an exception ends the transaction with
			// commit false.
			commit = true;
			return developmentComponent;
		} finally {
			handleTransactionEnd(ticket, commit);
		}
	}

	/**
	 * Gets the DC grant accessor
	 * 
	 * @return {@link DCGrantAccessor}
	 */
	private DCGrantAccessor getAccessor() {
		// Requires the accessor registered for DiDCGrant to be a DCGrantAccessor.
		return (DCGrantAccessor) getAccessor(DiDCGrant.class);
	}

}
