/*
 * Implements a versioned folder by forwarding child listing, counting, lookup by name, sync, mass
 * add, checkouts, version graph and version history to the VersionedFolderAccessor registered for
 * DiVersionedFolder. Every public method wraps its single accessor call in a transaction from the
 * inherited transaction manager. The commit flag is set only after the call returns, and
 * handleTransactionEnd always runs in a finally block with that flag. The four sync variants share
 * one accessor method and differ only in the two pattern strings and a final boolean. sync and
 * sync(String, String) pass false; forceSync and forceSync(String, String) pass true.
 */
package com.sap.di.sdic.repository.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.repository.DiActivity;
import com.sap.di.sdic.repository.DiObjectStateEnum;
import com.sap.di.sdic.repository.DiResource;
import com.sap.di.sdic.repository.DiTransientResource;
import com.sap.di.sdic.repository.DiVersionGraph;
import com.sap.di.sdic.repository.DiVersionHistory;
import com.sap.di.sdic.repository.DiVersionedFolder;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.di.sdic.repository.access.VersionedFolderAccessor;
import com.sap.di.sdic.transaction.TransactionManager;
import com.sap.di.sdic.transaction.TransactionTicket;

public class DiVersionedFolderImpl extends DiVersionedResourceImpl implements DiVersionedFolder {

    /**
     * Constructor
     * 
     * @param mgr
     *        the respective DI manager
     */
    public DiVersionedFolderImpl(final DiManager mgr) {
        super(mgr);
    }

    /**
     * Returns the internal facets accessor for this object
     * 
     * @return facets accessor
     */
    private VersionedFolderAccessor getAccessor() {
        // Looked up again on each call, keyed by the DiVersionedFolder interface. The cast throws
        // ClassCastException if another accessor type is registered under that key.
        return (VersionedFolderAccessor) DiInternalManager.getInstance().getAccessor(DiVersionedFolder.class);
    }

    public DiVersionedResource[] getVersionedFolderItems() throws DiException {
        final TransactionManager transMgr = getTransactionManager();
        final TransactionTicket ticket = transMgr.startTransaction();
        // Stays false until the accessor returns. If listing fails, handleTransactionEnd is told
        // not to commit and the DiException reaches the caller unchanged.
        boolean commitTransaction = false;
        try {
            final DiVersionedResource[] versionedResArray = getAccessor().getVersionedFolderItems(this);
            commitTransaction = true;
            return versionedResArray;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
    }

    public DiResource[] getRepositoryFolderItems() throws DiException {
        final TransactionManager transMgr = getTransactionManager();
        final TransactionTicket ticket = transMgr.startTransaction();
        boolean commitTransaction = false;
        try {
            // Returns plain DiResource entries from a separate accessor method, unlike the
            // versioned listing above.
            final DiResource[] resArray = getAccessor().getRepositoryFolderItems(this);
            commitTransaction = true;
            return resArray;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
    }

    public DiVersionedResource[] getFolderItems() throws DiException {
        final TransactionManager transMgr = getTransactionManager();
        final TransactionTicket ticket = transMgr.startTransaction();
        boolean commitTransaction = false;
        try {
            // Calls the same accessor method as getVersionedFolderItems. Both methods return
            // whatever that call yields, each inside its own transaction.
            final DiVersionedResource[] versionedResArray = getAccessor().getVersionedFolderItems(this);
            commitTransaction = true;
            return versionedResArray;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
    }

    public long getNoOfFolders() throws DiException {
        final TransactionManager transMgr = getTransactionManager();
        final TransactionTicket ticket = transMgr.startTransaction();
        boolean commitTransaction = false;
        try {
            // The folder count comes from the accessor as a long. No counting over the item arrays
            // happens in this class.
            final long numFolders = getAccessor().getNoOfFolders(this);
            commitTransaction = true;
            return numFolders;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
    }

    public long getNoOfFiles() throws DiException {
        final TransactionManager transMgr = getTransactionManager();
        final TransactionTicket ticket = transMgr.startTransaction();
        boolean commitTransaction = false;
        try {
            final long numFiles = getAccessor().getNoOfFiles(this);
            commitTransaction = true;
            return numFiles;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
    }

    public void sync(final String recursivePattern, final String nonRecursivePattern) throws DiException {
        final TransactionManager transMgr = getTransactionManager();
        final TransactionTicket ticket = transMgr.startTransaction();
        boolean commitTransaction = false;
        try {
            // Passes the caller's patterns unchanged, including null, with false as the last
            // argument. forceSync(String, String) makes the same call with true.
            getAccessor().sync(this, recursivePattern, nonRecursivePattern, false);
            commitTransaction = true;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
    }

    public DiVersionedResource getVersionedFolderItem(final String childName) throws DiException {
        final TransactionManager transMgr = getTransactionManager();
        final TransactionTicket ticket = transMgr.startTransaction();
        boolean commitTransaction = false;
        try {
            // The child is looked up by name on the accessor's side. What comes back for an
            // unknown or null name depends on that accessor, and the result is returned as is.
            final DiVersionedResource versionedResource = getAccessor().getVersionedFolderItem(this, childName);
            commitTransaction = true;
            return versionedResource;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
    }

    public void sync() throws DiException {
        final TransactionManager transMgr = getTransactionManager();
        final TransactionTicket ticket = transMgr.startTransaction();
        boolean commitTransaction = false;
        try {
            // Both patterns are null here, so no pattern is given to the accessor; the last
            // argument is false, as in sync(String, String).
            getAccessor().sync(this, null, null, false);
            commitTransaction = true;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
    }

    public void massAddToVersionControl(final DiTransientResource transEntry, final DiActivity activity) throws DiException {
        final TransactionManager transMgr = getTransactionManager();
        final TransactionTicket ticket = transMgr.startTransaction();
        boolean commitTransaction = false;
        try {
            // This folder, the transient entry and the activity are all handed over in one
            // accessor call. Whatever is added happens within a single transaction.
            getAccessor().massAddToVersionControl(this, transEntry, activity);
            commitTransaction = true;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
    }

    public void forceSync() throws DiException {
        final TransactionManager transMgr = getTransactionManager();
        final TransactionTicket ticket = transMgr.startTransaction();
        boolean commitTransaction = false;
        try {
            // Same call as sync(), with null patterns, except that the final argument is true.
            getAccessor().sync(this, null, null, true);
            commitTransaction = true;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
    }

    public void forceSync(final String recursivePattern, final String nonRecursivePattern) throws DiException {
        final TransactionManager transMgr = getTransactionManager();
        final TransactionTicket ticket = transMgr.startTransaction();
        boolean commitTransaction = false;
        try {
            // Same call as sync(String, String), except that the final argument is true.
            getAccessor().sync(this, recursivePattern, nonRecursivePattern, true);
            commitTransaction = true;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
    }
    
    @Override
	public void checkoutHierarchyForEdit(final DiActivity activity, final boolean forceRefresh) throws DiException {
        final TransactionManager transMgr = getTransactionManager();
        final TransactionTicket ticket = transMgr.startTransaction();
        boolean commitTransaction = false;
        try {
            // The activity and forceRefresh are passed through unchanged. No checkValidity call
            // precedes the transaction here.
            getAccessor().checkoutHierarchyForEdit(this, activity, forceRefresh);
            commitTransaction = true;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }    }
 
    @Override
	public DiVersionGraph getVersionGraph() throws DiException {
        final TransactionManager transMgr = getTransactionManager();
        final TransactionTicket ticket = transMgr.startTransaction();
        boolean commitTransaction = false;
        try {
            // The graph is built by the accessor. This method only returns it after the
            // transaction has been ended in finally.
            final DiVersionGraph versionGraph = getAccessor().getVersionGraph(this);
            commitTransaction = true;
            return versionGraph;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
    }
    
    @Override
	public DiVersionHistory getVersionHistory() throws DiException {
        final TransactionManager transMgr = getTransactionManager();
        final TransactionTicket ticket = transMgr.startTransaction();
        boolean commitTransaction = false;
        try {
            // Like getVersionGraph, the history comes from the accessor and is returned once
            // handleTransactionEnd has run.
            final DiVersionHistory versionHistory = getAccessor().getVersionHistory(this);
            commitTransaction = true;
            return versionHistory;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
    }

    @Override
	public void checkOutForDelete(final DiActivity activity) throws DiException {
        // Validity is checked outside the try, so a failed check starts no transaction.
        checkValidity();
        final TransactionManager transMgr = getTransactionManager();
        final TransactionTicket ticket = transMgr.startTransaction();
        boolean commitTransaction = false;
        try {
            getAccessor().checkOutForDelete(this, activity);
            commitTransaction = true;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
    }

    @Override
	public void checkoutForEdit(final DiActivity activity, final boolean forceRefresh) throws DiException {
        // As in checkOutForDelete, the validity check precedes the transaction. forceRefresh is
        // then passed on to the accessor unchanged.
        checkValidity();
        final TransactionManager transMgr = getTransactionManager();
        final TransactionTicket ticket = transMgr.startTransaction();
        boolean commitTransaction = false;
        try {
            getAccessor().checkoutForEdit(this, activity, forceRefresh);
            commitTransaction = true;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }   
    }
    
    /**
     * Get the information about the DiObject state
     *
     * @return Current state of the DiObject
     */
    @Override
	public DiObjectStateEnum getObjectState() throws DiException {
    	// checkValidity runs first. The state is then read inside a transaction that ends before
    	// the value is returned.
    	checkValidity();
        final TransactionManager transMgr = getTransactionManager();
        final TransactionTicket ticket = transMgr.startTransaction();
        boolean commitTransaction = false;
        try {
            final DiObjectStateEnum objectState = getAccessor().getObjectState(this);
            commitTransaction = true;
            return objectState;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
    }
}
