package com.sap.di.sdic.repository.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.repository.DiRepositoryFile;
import com.sap.di.sdic.repository.access.RepositoryFileAccessor;
import com.sap.di.sdic.transaction.TransactionManager;
import com.sap.di.sdic.transaction.TransactionTicket;

import java.io.InputStream;

/**
 * Implementation of a file in the repository.
 *
 * @see DiRepositoryFile
 */
public class DiRepositoryFileImpl extends DiResourceImpl implements DiRepositoryFile {
    /**
     * Constructor.
     * @param vm the manager creating this instance
     */
    public DiRepositoryFileImpl( DiManager vm ) {
        // The manager is passed up to DiResourceImpl, which supplies the transaction handling.
        super( vm );
    }

    /**
     * This helper method returns a reference to a <code>RepositoryFileAccessor</code> instance.
     * @return the RepositoryFileAccessor instance
     */
    private RepositoryFileAccessor getAccessor() {
        // The accessor is keyed by the DiRepositoryFile interface and looked up again on each
        // call.
        return (RepositoryFileAccessor) DiInternalManager.getInstance().getAccessor( DiRepositoryFile.class );
    }

    /**
     * Read the content of this resource from the repository.
     * @return this resources content stream
     * @throws DiException if the remoteFile could not be retrieved from the repository
     */
    public InputStream getContent() throws DiException {
        TransactionManager tm = getTransactionManager();
        TransactionTicket tt = tm.startTransaction();
        boolean success = false;
        try {
            // The stream is obtained inside the transaction, but the caller reads it after
            // handleTransactionEnd has already run.
            InputStream is = getAccessor().getContent( this );
            success = true;
            return is;
        } finally {
            handleTransactionEnd( tt, success );
        }
    }

    /**
     * Set the content of this repository file.
     * @param fileContent the new content
     * @param contentType the MIME type of the content
     * @param size the size of the given Stream
     * @throws DiException if the content could not be set
     */
    public void setContent( InputStream fileContent, String contentType, long size ) throws DiException {
        TransactionManager tm = getTransactionManager();
        TransactionTicket tt = tm.startTransaction();
        boolean success = false;
        try {
            // size is forwarded as given; this method does not compare it with the stream's actual
            // length.
            getAccessor().setContent( this, fileContent, contentType, size );
            success = true;
        } finally {
            handleTransactionEnd( tt, success );
        }
    }

    /**
     * Retrieve the repository file content type.
     * @return the resource MIME type
     */
    public String getContentType() {
        // The content type and content length getters open no transaction and declare no
        // DiException.
        return getAccessor().getContentType( this );
    }
    
    /**
     * Set the repository file content type.
     * @param contentType the MIME content-type of the resource
     * @throws DiException if the contentType could not be modified for this object
     */
    public void setContentType( String contentType ) throws DiException {
        TransactionManager tm = getTransactionManager();
        TransactionTicket tt = tm.startTransaction();
        boolean success = false;
        try {
            getAccessor().setContentType( this, contentType );
            success = true;
        } finally {
            handleTransactionEnd( tt, success );
        }
    }

    /**
     * Retrieve the repository file length.
     * @return this resources content length in bytes
     */
    public long getContentLength() {
        return getAccessor().getContentLength( this );
    }

    /**
     * Synchronize this resources content with the current content in the repository.
     * @throws DiException if the remoteFile could not be retrieved from the repository
     */
    public void sync() throws DiException {
        TransactionManager tm = getTransactionManager();
        TransactionTicket tt = tm.startTransaction();
        boolean success = false;
        try {
            // The second argument is always 0L; this method offers no way to vary it.
            getAccessor().sync( this, 0L );
            success = true;
        } finally {
            handleTransactionEnd( tt, success );
        }
    }
}
