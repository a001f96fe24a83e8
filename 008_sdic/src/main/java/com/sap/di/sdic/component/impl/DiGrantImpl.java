/*
 * Reads a grant's source, a dependency target, through the GrantAccessor obtained under the
 * DiGrant key. The single lookup is wrapped in a transaction that is ended in a finally block and
 * flagged for commit only on success.
 */
package com.sap.di.sdic.component.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.component.DiDependencyTarget;
import com.sap.di.sdic.component.DiGrant;
import com.sap.di.sdic.component.access.GrantAccessor;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.di.sdic.transaction.TransactionManager;
import com.sap.di.sdic.transaction.TransactionTicket;

/**
 * The Class DiGrantImpl.
 */
public class DiGrantImpl extends DiObjectImpl implements DiGrant {
	/**
	 * Instantiates a new DI grant impl.
	 * 
	 * @param mgr the manager.
	 */
	public DiGrantImpl(DiManager mgr) {
		super(mgr);
	}

	/**
	 * Gets the accessor.
	 * 
	 * @return the accessor
	 */
	private GrantAccessor getAccessor() {
		return (GrantAccessor) getAccessor(DiGrant.class);
	}

	/**
	 * @see com.sap.di.sdic.component.DiGrant#getSource()
	 */
	public DiDependencyTarget getSource() throws DiException {
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		boolean commitTransaction = false;
		DiDependencyTarget target = null;
		try {
			target = getAccessor().getSource(this);
			// Reached only if getSource returns normally; an exception leaves the flag false when
			// handleTransactionEnd runs.
			commitTransaction = true;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
		return target;
	}
}
