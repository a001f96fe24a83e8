package com.sap.di.sdic.repository.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.repository.DiRepositoryFolder;
import com.sap.di.sdic.repository.DiResource;
import com.sap.di.sdic.repository.access.RepositoryFolderAccessor;
import com.sap.di.sdic.transaction.TransactionManager;
import com.sap.di.sdic.transaction.TransactionTicket;

/**
 * Implementation of a folder in the SDIC repository.
 * @see DiRepositoryFolder
 */
public class DiRepositoryFolderImpl extends DiResourceImpl implements DiRepositoryFolder {
    /**
     * Constructor
     * @param mgr the manager instance creating this instance
     */
    public DiRepositoryFolderImpl( DiManager mgr ) {
        // The manager is passed up to DiResourceImpl, which supplies the transaction handling.
        super( mgr );
    }

    /**
     * This helper method returns a reference to a <code>RepositoryFolderAccessor</code> instance.
     * @return the RepositoryFolderAccessor instance
     */
    private RepositoryFolderAccessor getAccessor() {
        // The accessor is keyed by the DiRepositoryFolder interface and looked up again on each
        // call.
        return (RepositoryFolderAccessor) DiInternalManager.getInstance().getAccessor( DiRepositoryFolder.class );
    }

    /**
       * Retrieves the resources contained in this repository folder.
       * @return the repository folder items
       * @throws DiException if the folder items resources could not be retrieved from the repository
       */
    public DiResource[] getRepositoryFolderItems() throws DiException {
        TransactionManager tm = getTransactionManager();
        TransactionTicket tt = tm.startTransaction();
        boolean success = false;
        try {
            // getRepositoryFolderItems and getFolderItems call the same accessor method; they
            // differ only in how the accessor is obtained.
            DiResource[] list = getAccessor().getRepositoryFolderItems( this );
            success = true;
            return list;
        } finally {
            handleTransactionEnd( tt, success );
        }
    }
    
    /**
     * Retrieves the resources contained in this folder.
     * @return the repository folder items
     * @throws DiException if the folder items could not be retrieved from the repository
     */
    public DiResource[] getFolderItems() throws DiException {
        TransactionManager tm = getTransactionManager();
        TransactionTicket tt = tm.startTransaction();
        boolean success = false;
        try {
            DiResource[] resources = ((RepositoryFolderAccessor) getAccessor(DiRepositoryFolder.class)).getRepositoryFolderItems( this );
            success = true;
            return resources;
        } finally {
            handleTransactionEnd( tt, success );
        }
    }
    
    /**
     * Get the number of folders contained in this folder.
     * @return the number of folders contained in this container.
     * @throws DiException if the folder count could not be retrieved from the repository
     */
    public long getNoOfFolders() throws DiException {
        TransactionManager tm = getTransactionManager();
        TransactionTicket tt = tm.startTransaction();
        boolean success = false;
        try {
            // The folder count and the file count are read in separate transactions, so they are
            // not a consistent snapshot when read one after the other.
            long folderCount = ((RepositoryFolderAccessor) getAccessor(DiRepositoryFolder.class)).getNoOfFolders( this );
            success = true;
            return folderCount;
        } finally {
            handleTransactionEnd( tt, success );
        }
    }

    /**
     * Get the number of files contained in this folder.
     * @return the number of files contained in this container.
     * @throws DiException if the file count could not be retrieved from the repository
     */
    public long getNoOfFiles() throws DiException {
        TransactionManager tm = getTransactionManager();
        TransactionTicket tt = tm.startTransaction();
        boolean success = false;
        try {
            long fileCount = ((RepositoryFolderAccessor) getAccessor(DiRepositoryFolder.class)).getNoOfFiles( this );
            success = true;
            return fileCount;
        } finally {
            handleTransactionEnd( tt, success );
        }
    }
    
    /**
     * Synchronizes this folder with the repository, limited to the resources matching the given patterns.
     * @param pathPattern the path pattern of the resources to synchronize
     * @param namePattern the name pattern of the resources to synchronize
     * @throws DiException if the update could not be executed
     */
    public void sync( String pathPattern, String namePattern ) throws DiException {
        TransactionManager tm = getTransactionManager();
        TransactionTicket tt = tm.startTransaction();
        boolean success = false;
        try {
            // The final false selects a plain sync; forceSync passes true with the same patterns.
            getAccessor().sync( this, pathPattern, namePattern, false );
            success = true;
        } finally {
            handleTransactionEnd( tt, success );
        }
    }
    
    /**
     * Forces a synchronization of this folder with the repository, limited to the resources matching the given patterns.
     * @param pathPattern the path pattern of the resources to synchronize
     * @param namePattern the name pattern of the resources to synchronize
     * @throws DiException if the update could not be executed
     */
    public void forceSync( String pathPattern, String namePattern ) throws DiException {
        TransactionManager tm = getTransactionManager();
        TransactionTicket tt = tm.startTransaction();
        boolean success = false;
        try {
            // This differs from sync(String, String) only in the final flag.
            getAccessor().sync( this, pathPattern, namePattern, true );
            success = true;
        } finally {
            handleTransactionEnd( tt, success );
        }
    }

    /**
     * Synchronizes this folder with the repository.
     * @throws DiException if the update could not be executed
     */
    public void sync() throws DiException {
        TransactionManager tm = getTransactionManager();
        TransactionTicket tt = tm.startTransaction();
        boolean success = false;
        try {
            // Both patterns are null here, and the flag is false as in sync(String, String).
            getAccessor().sync( this, null, null, false );
            success = true;
        } finally {
            handleTransactionEnd( tt, success );
        }
    }
    
    /**
     * Forces a synchronization of this folder with the repository.
     * @throws DiException if the update could not be executed
     */
    public void forceSync() throws DiException {
        TransactionManager tm = getTransactionManager();
        TransactionTicket tt = tm.startTransaction();
        boolean success = false;
        try {
            // Both patterns are null here, and the flag is true as in forceSync(String, String).
            getAccessor().sync( this, null, null, true );
            success = true;
        } finally {
            handleTransactionEnd( tt, success );
        }
    }
}
