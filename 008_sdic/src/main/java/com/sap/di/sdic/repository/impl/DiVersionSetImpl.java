/*
 * Implements the version-set resource by forwarding every query to a VersionSetAccessor fetched
 * from the DiInternalManager singleton, always passing this object as the first argument. Queries
 * that return the set's versions or its integration workspaces run inside a transaction from the
 * inherited transaction manager. The ticket from that transaction is always handed to
 * handleTransactionEnd, with a flag saying whether the accessor call returned normally. The other
 * getters call the accessor directly, with no transaction around them.
 */
package com.sap.di.sdic.repository.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.repository.DiVersionSet;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.di.sdic.repository.DiWorkspace;
import com.sap.di.sdic.repository.access.VersionSetAccessor;
import com.sap.di.sdic.transaction.TransactionManager;
import com.sap.di.sdic.transaction.TransactionTicket;

import java.util.Date;

public class DiVersionSetImpl extends DiResourceImpl implements DiVersionSet {

    /**
     * Constructor
     * 
     * @param mgr
     *        the respective DI manager
     */
    public DiVersionSetImpl(final DiManager mgr) {
        super(mgr);
    }

    /**
     * Returns the internal facets accessor for this object
     * 
     * @return facets accessor
     */
    private VersionSetAccessor getAccessor() {
        // The accessor is looked up again on each call, keyed by the DiVersionSet interface rather
        // than this class. If the registered accessor is not a VersionSetAccessor, the cast throws
        // ClassCastException.
        return (VersionSetAccessor) DiInternalManager.getInstance().getAccessor(DiVersionSet.class);
    }

    public DiVersionedResource[] getVersions() throws DiException {
        final TransactionManager transMgr = getTransactionManager();
        final TransactionTicket ticket = transMgr.startTransaction();
        // Set to true only once the accessor has returned. If getVersions throws,
        // handleTransactionEnd receives false and the transaction is not ended as a commit.
        boolean commitTransaction = false;
        try {
            final DiVersionedResource[] resArray = getAccessor().getVersions(this);
            commitTransaction = true;
            return resArray;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }

    }

    /**
     * No transaction is opened here, and the same holds for the other plain getters below; the
     * workspace goes straight to the accessor.
     */
    public Date getIntegrationDate(final DiWorkspace workspace) {
        return getAccessor().getIntegrationDate(this, workspace);
    }

    public int getIntegrationSeqNum(final DiWorkspace workspace) {
        return getAccessor().getIntegrationSeqNum(this, workspace);
    }

    public DiWorkspace[] getIntegrationWorkspaces() throws DiException {
        final TransactionManager transMgr = getTransactionManager();
        final TransactionTicket ticket = transMgr.startTransaction();
        boolean commitTransaction = false;
        try {
            final DiWorkspace[] resArray = getAccessor().getIntegrationWorkspaces(this);
            commitTransaction = true;
            return resArray;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
    }

    public String[] getIntegrationWorkspaceURLs() {
        return getAccessor().getIntegrationWorkspaceURLs(this);
    }

    public String getPropagationReqID() {
        return getAccessor().getPropagationReqID(this);
    }

    public String getVersionSetURL() {
        return getAccessor().getVersionSetURL(this);
    }

    public boolean isOwnedByUser() throws DiException {
        return getAccessor().isOwnedByUser(this);
    }
}
