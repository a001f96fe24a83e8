/*
 * Implements a revision on top of DiVersionGraphRevisionImpl, adding content access,
 * synchronisation and line-of-descent links. Revision-specific calls go to a RevisionAccessor
 * looked up under DiRevision. Relation queries go to a RevisionRelationAccessor under
 * DiRevisionRelation. Only sync and getCreatingActivity run inside a transaction, and no method
 * here calls checkValidity first.
 */
package com.sap.di.sdic.repository.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.repository.DiActivity;
import com.sap.di.sdic.repository.DiRevision;
import com.sap.di.sdic.repository.DiRevisionRelation;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.di.sdic.repository.access.RevisionAccessor;
import com.sap.di.sdic.repository.access.RevisionRelationAccessor;
import com.sap.di.sdic.transaction.TransactionManager;
import com.sap.di.sdic.transaction.TransactionTicket;
import com.sap.exception.standard.SAPUnsupportedOperationException;
import com.sap.tc.logging.Location;

import java.io.InputStream;

public class DiRevisionImpl extends DiVersionGraphRevisionImpl implements
		DiRevision {

	private static final Location TRACE = Location
			.getLocation(DiRevisionImpl.class);

	public DiRevisionImpl(DiManager mgr) {
		super(mgr);
	}

	/**
	 * Private, so it sits beside the superclasses' private getAccessor methods without replacing
	 * them; inherited methods keep using their own accessors.
	 */
	private RevisionAccessor getAccessor() {
		return (RevisionAccessor) getAccessor(DiRevision.class);
	}

	/**
	 * @return Version
	 */
	public DiVersionedResource syncToRevision() throws DiException {
		// Runs outside any transaction, unlike sync.
		return getAccessor().syncToRevision(this);
	}

	/**
	 * @return Content
	 */
	public InputStream getContent() throws DiException {
		return getAccessor().getContent(this);
	}

	/**
	 * Not supported; always throws SAPUnsupportedOperationException.
	 */
	public DiRevision[] getLineOfDescentPredecessor() throws DiException {
		// The revision-array forms of line of descent are unsupported; the relation forms below
		// are served through the relation accessor.
		throw new SAPUnsupportedOperationException(TRACE,
				"com.sap.exception.standard_0029",
				new Object[] { "getLineOfDescentPredecessor()" }); //$NON-NLS-1$
	}

	/**
	 * Not supported; always throws SAPUnsupportedOperationException.
	 */
	public DiRevision[] getLineOfDescentSuccessor() throws DiException {
		throw new SAPUnsupportedOperationException(TRACE,
				"com.sap.exception.standard_0029",
				new Object[] { "getLineOfDescentSuccessor()" }); //$NON-NLS-1$
	}

	/**
	 * @return the line of descent predecessor relations of a revision
	 */
	public DiRevisionRelation[] getLineOfDescentPredecessorRelation()
			throws DiException {
		// Makes the same accessor call as getPredecessorRelations, which is inherited from
		// DiVersionGraphRevisionImpl, with this revision as the argument.
		return ((RevisionRelationAccessor) getAccessor(DiRevisionRelation.class))
				.getPredecessorRevisionRelation(this);
	}

	/**
	 * @return the line of descent successor relations of a revision
	 */
	public DiRevisionRelation[] getLineOfDescentSuccessorRelation()
			throws DiException {
		return ((RevisionRelationAccessor) getAccessor(DiRevisionRelation.class))
				.getSuccessorRevisionRelation(this);
	}

	/**
	 * Unlike the setters in DiResourceImpl, no checkValidity call comes before the transaction.
	 */
	public void sync() throws DiException {
		boolean commitTransaction = false;
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		try {
			getAccessor().sync(this);
			commitTransaction = true;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	/**
	 * Read directly from the revision accessor, with no transaction.
	 */
	public DiVersionedResource getVersionedResource() throws DiException {
		return getAccessor().getVersionedResource(this);
	}

	public String getRevisionSequenceNumber() throws DiException {
		return getAccessor().getRevisionSequenceNumber(this);
	}

	public DiActivity getCreatingActivity() throws DiException {
		boolean commitTransaction = false;
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		try {
			// The flag is set only after the lookup returns, so a failure ends the ticket with
			// false.
			DiActivity retVal = getAccessor().getCreatingActivity(this);
			commitTransaction = true;
			return retVal;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

}
