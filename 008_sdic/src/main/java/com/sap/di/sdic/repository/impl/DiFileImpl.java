/*
 * Represents a file resource. It reads its content type directly from a FileAccessor, fetched
 * under the DiFile interface, and writes the content type inside a transaction that commits only
 * when the accessor call returns normally.
 */
package com.sap.di.sdic.repository.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.repository.DiFile;
import com.sap.di.sdic.repository.access.FileAccessor;
import com.sap.di.sdic.transaction.TransactionManager;
import com.sap.di.sdic.transaction.TransactionTicket;

public class DiFileImpl extends DiLocalResourceImpl implements DiFile
{

    public DiFileImpl(DiManager mgr) {
        super(mgr);
    }

    private FileAccessor getAccessor()
    {
        return (FileAccessor) DiInternalManager.getInstance().getAccessor(DiFile.class);
    }

    /**
     * A plain read, with no transaction.
     */
    public String getContentType()
    {
        return getAccessor().getContentType(this);
    }

    public void setContentType(String contentType) throws DiException
    {
        TransactionManager manager = getTransactionManager();
        TransactionTicket ticket = manager.startTransaction();
        boolean commitTransaction = false;

        try {
            getAccessor().setContentType(this, contentType);
            // If setContentType throws, this line is skipped and handleTransactionEnd receives
            // false.
            commitTransaction = true;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
    }
}
