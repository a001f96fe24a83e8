/*
 * Resolves an entity reference to its public part and to its entity through an
 * EntityReferenceAccessor obtained under the DiEntityReference key. Each lookup runs inside its
 * own transaction. The transaction is ended in a finally block, and commit is flagged only when
 * the accessor returns without throwing.
 */
package com.sap.di.sdic.component.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.component.DiEntity;
import com.sap.di.sdic.component.DiEntityReference;
import com.sap.di.sdic.component.DiPublicPart;
import com.sap.di.sdic.component.access.EntityReferenceAccessor;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.di.sdic.transaction.TransactionManager;
import com.sap.di.sdic.transaction.TransactionTicket;

/**
 * The Class DiEntityReferenceImpl.
 */
public class DiEntityReferenceImpl extends DiObjectImpl implements DiEntityReference {
	/**
	 * Instantiates a new DI entity reference impl.
	 * 
	 * @param mgr the manager.
	 */
	public DiEntityReferenceImpl(DiManager mgr) {
		super(mgr);
	}

	/**
	 * @see com.sap.di.sdic.component.DiEntityReference#getPublicPart()
	 */
	public DiPublicPart getPublicPart() throws DiException {
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		boolean commitTransaction = false;
		// Stays null until the accessor returns. If the accessor throws, the exception leaves the
		// method after the transaction is ended, so a null result comes only from the accessor
		// itself.
		DiPublicPart ppResult = null;
		try {
			ppResult = getAccessor().getPublicPart(this);
			commitTransaction = true;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
		return ppResult;
	}

	/**
	 * @see com.sap.di.sdic.component.DiEntityReference#getEntity()
	 */
	public DiEntity getEntity() throws DiException {
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		boolean commitTransaction = false;
		DiEntity entityResult = null;
		try {
			entityResult = getAccessor().getEntity(this);
			commitTransaction = true;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
		return entityResult;
	}

	/**
	 * Same lookup-and-cast pattern as the other implementations, keyed by DiEntityReference.class.
	 */
	private EntityReferenceAccessor getAccessor() {
		return (EntityReferenceAccessor) getAccessor(DiEntityReference.class);
	}
}
