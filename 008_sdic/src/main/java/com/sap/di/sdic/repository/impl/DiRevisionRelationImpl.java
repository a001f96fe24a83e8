/*
 * Implements a relation between two revisions on top of DiVersionRelationImpl, resolving its ends
 * through a RevisionRelationAccessor registered under DiRevisionRelation. Source and target
 * lookups each run in their own transaction. The relation type is read directly.
 */
package com.sap.di.sdic.repository.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.repository.DiRevision;
import com.sap.di.sdic.repository.DiRevisionRelation;
import com.sap.di.sdic.repository.DiRevisionRelationTypeEnum;
import com.sap.di.sdic.repository.access.RevisionRelationAccessor;
import com.sap.di.sdic.transaction.TransactionManager;
import com.sap.di.sdic.transaction.TransactionTicket;

public class DiRevisionRelationImpl extends DiVersionRelationImpl implements
		DiRevisionRelation {
	public DiRevisionRelationImpl(DiManager mgr) {
		super(mgr);
	}

	/**
	 * Does not replace the parent's private accessor, so the inherited getSourceVersion and
	 * getTargetVersion still use the DiVersionRelation accessor.
	 */
	private RevisionRelationAccessor getAccessor() {
		return (RevisionRelationAccessor) DiInternalManager.getInstance()
				.getAccessor(DiRevisionRelation.class);
	}

	public DiRevision getSourceRevision() throws DiException {
		boolean commitTransaction = false;
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		try {
			// Each end is fetched in a separate transaction, so reading both source and target
			// takes two tickets.
			DiRevision retVal = getAccessor().getSourceRevision(this);
			commitTransaction = true;
			return retVal;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	public DiRevision getTargetRevision() throws DiException {
		boolean commitTransaction = false;
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		try {
			DiRevision retVal = getAccessor().getTargetRevision(this);
			commitTransaction = true;
			return retVal;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	public DiRevisionRelationTypeEnum getRelationType() throws DiException {
		// No transaction here, as with the other plain attribute reads.
		return getAccessor().getRelationType(this);
	}

}
