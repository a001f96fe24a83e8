/*
 * Implements a versioned file whose reads and writes of content, content type, document type and
 * format version, and whose sync, upload, download and checkouts, are forwarded to the
 * VersionedFileAccessor registered for DiVersionedFile. Content-type access goes instead to the
 * RepositoryFileAccessor registered for DiRepositoryFile, through the inherited getAccessor(Class)
 * overload. Each operation that changes state, and the content read, runs inside a transaction.
 * The transaction is started before the accessor call and ended in a finally block, with a flag
 * that is true only when the call completed without throwing. getContentLength and getContentType
 * use no transaction.
 */
package com.sap.di.sdic.repository.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.callback.DiRepositoryOperationTypeEnum;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.repository.DiActivity;
import com.sap.di.sdic.repository.DiObjectStateEnum;
import com.sap.di.sdic.repository.DiRepositoryFile;
import com.sap.di.sdic.repository.DiVersionedFile;
import com.sap.di.sdic.repository.access.RepositoryFileAccessor;
import com.sap.di.sdic.repository.access.VersionedFileAccessor;
import com.sap.di.sdic.transaction.TransactionManager;
import com.sap.di.sdic.transaction.TransactionTicket;

import java.io.InputStream;

public class DiVersionedFileImpl extends DiVersionedResourceImpl implements DiVersionedFile {
    /**
     * Constructor
     * 
     * @param mgr
     *        the respective DI manager
     */
    public DiVersionedFileImpl(final DiManager mgr) {
        super(mgr);
    }

    /**
     * Returns the internal access interface
     * 
     * @return access interface
     */
    protected final VersionedFileAccessor getAccessor() {
        // Protected and final so subclasses can reach the versioned-file accessor but cannot
        // replace it. The lookup is keyed by the DiVersionedFile interface and cast on every call.
        return (VersionedFileAccessor) DiInternalManager.getInstance().getAccessor(DiVersionedFile.class);
    }

    public InputStream getContent() throws DiException {
        final TransactionManager transMgr = getTransactionManager();
        final TransactionTicket ticket = transMgr.startTransaction();
        // Stays false if the accessor throws, so handleTransactionEnd learns the transaction must
        // not be committed. The exception still propagates to the caller.
        boolean commitTransaction = false;
        try {
            // The finally block runs before the return completes. The caller therefore receives
            // the stream only after handleTransactionEnd has already ended the transaction in
            // which the stream was obtained.
            final InputStream iStream = getAccessor().getContent(this);
            commitTransaction = true;
            return iStream;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }

    }

    public void setContent(final InputStream stream, final String contentType, final long streamLen) throws DiException {
        final TransactionManager transMgr = getTransactionManager();
        final TransactionTicket ticket = transMgr.startTransaction();
        boolean commitTransaction = false;
        try {
            // Stream, content type and declared length are passed through unchecked. Any check of
            // streamLen against the stream's real size, or of a null stream, is left to the
            // accessor.
            getAccessor().setContent(this, stream, contentType, streamLen);
            commitTransaction = true;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
    }

    public String getContentType() {
        // The content type is read through the generic repository-file accessor rather than the
        // versioned-file one, and without a transaction.
        return ((RepositoryFileAccessor) getAccessor(DiRepositoryFile.class)).getContentType(this);
    }

    public void setContentType(final String contentType) throws DiException {
        final TransactionManager transMgr = getTransactionManager();
        final TransactionTicket ticket = transMgr.startTransaction();
        boolean commitTransaction = false;
        try {
            ((RepositoryFileAccessor) getAccessor(DiRepositoryFile.class)).setContentType(this, contentType);
            commitTransaction = true;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
    }

    public void sync() throws DiException {
        final TransactionManager transMgr = getTransactionManager();
        final TransactionTicket ticket = transMgr.startTransaction();
        boolean commitTransaction = false;
        try {
            // The second argument is fixed at 0L, so callers of this no-argument sync cannot
            // choose that value.
            getAccessor().sync(this, 0L);
            commitTransaction = true;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
    }

    public long getContentLength() {
        // A plain read with no transaction, unlike getContent.
        return getAccessor().getContentLength(this);
    }

    public void setDocumentType(final String docType) throws DiException {
        final TransactionManager transMgr = getTransactionManager();
        final TransactionTicket ticket = transMgr.startTransaction();
        boolean commitTransaction = false;
        try {
            getAccessor().setDocumentType(this, docType);
            commitTransaction = true;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
    }

    public void setFormatVersion(final String docVersion) throws DiException {
        final TransactionManager transMgr = getTransactionManager();
        final TransactionTicket ticket = transMgr.startTransaction();
        boolean commitTransaction = false;
        try {
            getAccessor().setFormatVersion(this, docVersion);
            commitTransaction = true;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
    }

    public void setDocumentTypeAndFormatVersion(final String docType, final String docFormatVersion) throws DiException {
        final TransactionManager transMgr = getTransactionManager();
        final TransactionTicket ticket = transMgr.startTransaction();
        boolean commitTransaction = false;
        try {
            // Document type and format version are handed over in one accessor call within one
            // transaction. The separate setters above each use their own transaction.
            getAccessor().setDocumentTypeAndFormatVersion(this, docType, docFormatVersion);
            commitTransaction = true;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
    }

    @Override
	public void upload() throws DiException {
        final TransactionManager transMgr = getTransactionManager();
        final TransactionTicket ticket = transMgr.startTransaction();
        boolean commitTransaction = false;
        try {
            // The operation type REPOSITORY_RESOURCE_UPLOAD and the flag true are fixed here, so
            // every upload through this object passes the same values.
            getAccessor().upload(this,  DiRepositoryOperationTypeEnum.REPOSITORY_RESOURCE_UPLOAD, true);
            commitTransaction = true;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
    }

    public void download() throws DiException {
        final TransactionManager transMgr = getTransactionManager();
        final TransactionTicket ticket = transMgr.startTransaction();
        boolean commitTransaction = false;
        try {
            // Mirrors upload: REPOSITORY_RESOURCE_DOWNLOAD and true are fixed for every download.
            getAccessor().download(this, DiRepositoryOperationTypeEnum.REPOSITORY_RESOURCE_DOWNLOAD, true);
            commitTransaction = true;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
    }
    
    @Override
	public void checkOutForDelete(final DiActivity activity) throws DiException {
        // checkValidity runs before the transaction is started. Anything it throws therefore
        // leaves no ticket open and never reaches handleTransactionEnd.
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
	public void checkoutForEdit(final DiActivity activity, boolean forceRefresh) throws DiException {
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
    	// The validity check comes first here too. A state lookup on an object rejected by
    	// checkValidity never opens a transaction.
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
