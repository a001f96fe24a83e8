/*
 * Implements a source object whose one operation fetches its versioned folders from the
 * SourceAccessor registered for DiSource.
 */
package com.sap.di.sdic.component.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.component.DiSource;
import com.sap.di.sdic.component.access.SourceAccessor;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.di.sdic.repository.DiVersionedFolder;
import com.sap.di.sdic.transaction.TransactionManager;
import com.sap.di.sdic.transaction.TransactionTicket;

/**
 * <p>Title: CBS_STUFF: sdic</p>
 * <p>Description: DI Framework</p>
 * 
 */
public class DiSourceImpl extends DiObjectImpl implements DiSource {
    public DiSourceImpl(DiManager mgr) {
        super(mgr);
    }
    
    private SourceAccessor getAccessor() {
        // The cast throws ClassCastException if the registration for DiSource holds another
        // accessor type.
        return (SourceAccessor)getAccessor(DiSource.class);
    }
    
    public DiVersionedFolder[] getVersionedFolders() throws DiException {
        TransactionManager manager = getTransactionManager();
        TransactionTicket ticket = manager.startTransaction();
        
        boolean commitTransaction = false;
        
        try {
            // The folder read runs in its own transaction; the flag turns true only after
            // getFolders returns, so a failure reaches handleTransactionEnd with false before the
            // exception propagates.
            DiVersionedFolder[] folders = getAccessor().getFolders(this);
            commitTransaction = true;
            
            return folders;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
    }
}
