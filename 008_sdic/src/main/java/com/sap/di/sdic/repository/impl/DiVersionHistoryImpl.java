/*
 * Implements a version history as a resource. Its root, revisions, relations and active revision
 * come from a VersionHistoryAccessor looked up under DiVersionHistory on every call. Each runs in
 * its own transaction, set up as in DiResourceImpl but without checkValidity. refresh is
 * overridden so that it reaches the history accessor instead of the resource accessor.
 */
package com.sap.di.sdic.repository.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.repository.DiRevision;
import com.sap.di.sdic.repository.DiRevisionRelation;
import com.sap.di.sdic.repository.DiVersionHistory;
import com.sap.di.sdic.repository.access.VersionHistoryAccessor;
import com.sap.di.sdic.transaction.TransactionManager;
import com.sap.di.sdic.transaction.TransactionTicket;

public class DiVersionHistoryImpl extends
        DiResourceImpl implements DiVersionHistory {

    public DiVersionHistoryImpl(DiManager mgr) {
        super(mgr);
    }

    public DiRevision getRootRevision() throws DiException {
        boolean commitTransaction = false;
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		try {
			// The public name says revision, but the accessor method called is getRootVersion;
			// getRevisions likewise maps to getVersions.
			DiRevision revision = ((VersionHistoryAccessor) getAccessor(DiVersionHistory.class)).getRootVersion(this);
			commitTransaction = true;
			return revision;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
    }

    public DiRevision[] getRevisions() throws DiException {
        boolean commitTransaction = false;
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		try {
			// Whatever array the accessor returns is passed through unchanged, including an empty
			// one.
			DiRevision[] revisions = ((VersionHistoryAccessor) getAccessor(DiVersionHistory.class)).getVersions(this);
			commitTransaction = true;
			return revisions;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
    }

    public DiRevisionRelation[] getRevisionRelations() throws DiException {
        boolean commitTransaction = false;
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		try {
			DiRevisionRelation[] revisions = ((VersionHistoryAccessor) getAccessor(DiVersionHistory.class)).getRevisionRelations(this);
			commitTransaction = true;
			return revisions;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
    }

    public DiRevision getActiveRevision() throws DiException {
        boolean commitTransaction = false;
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		try {
			DiRevision revision = ((VersionHistoryAccessor) getAccessor(DiVersionHistory.class)).getActiveRevision(this);
			commitTransaction = true;
			return revision;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
    }
    
    /**
     * Replaces DiResourceImpl.refresh, so for a history neither checkValidity nor the resource
     * accessor's refresh runs.
     */
    @Override
    public void refresh() throws DiException {
		boolean commitTransaction = false;
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		try {
			((VersionHistoryAccessor) getAccessor(DiVersionHistory.class)).refresh(this);
			commitTransaction = true;
		} finally {
        	handleTransactionEnd(ticket, commitTransaction);
        }
    }
}
