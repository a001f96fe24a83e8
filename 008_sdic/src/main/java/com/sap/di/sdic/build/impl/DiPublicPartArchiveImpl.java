package com.sap.di.sdic.build.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.build.DiPublicPartArchive;
import com.sap.di.sdic.build.access.PublicPartArchiveAccessor;
import com.sap.di.sdic.component.DiPublicPart;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.exception.DiInvalidStateException;
import com.sap.di.sdic.transaction.TransactionManager;
import com.sap.di.sdic.transaction.TransactionTicket;

import java.io.OutputStream;

/**
 * Standard implementation of interface {@link DiPublicPartArchive}.
 * All method calls are simply delegated to the corresponding methods
 * of the provider's <code>PublicPartArchiveAccessor</code>, which is
 * obtained from the internal manager.
 */
public class DiPublicPartArchiveImpl extends DiDCAssemblyImpl
 implements DiPublicPartArchive {
 
     
    /**
     * Constructor for class <code>DiPublicPartArchiveImpl</code>.
     * @param mgr a reference to the <code>DiManager</code> instance which
     * created this instance.
     */
    public DiPublicPartArchiveImpl(DiManager mgr) {
        super(mgr) ;
    }
        
    /**
     * Returns a reference to the
     *  <code>PublicPartArchiveAccessor</code> implementation of the provider,
     *  which is attached to this instance.
     *  @return the provider's <code>PublicPartArchiveAccessor</code> implementation
     */
    private PublicPartArchiveAccessor getAccessor() {
        // Private, keyed by DiPublicPartArchive.class. Inherited DiDCAssemblyImpl methods keep
        // using the DCAssemblyAccessor.
        return (PublicPartArchiveAccessor)_internalManager.getAccessor(DiPublicPartArchive.class) ;
    }

    /**
     * @see DiPublicPartArchive#getDCPublicPart()
     */
    public DiPublicPart getDCPublicPart()
            throws DiException {
        TransactionManager transactionMgr = getTransactionManager() ;
        TransactionTicket transaction = transactionMgr.startTransaction() ;
        boolean            commit = false ;
        
        try {
            // commit is set only after the accessor returns, so an exception reaches
            // handleTransactionEnd with false.
            DiPublicPart part =  getAccessor().getDCPublicPart(this) ;
            commit = true ;
            return part ;
        }
        finally {
            handleTransactionEnd(transaction, commit) ;
        }
    }

    /**
     * @see DiPublicPartArchive#download(OutputStream)
     */
    public long download(OutputStream os)                       
            throws DiException {
        TransactionManager transactionMgr = getTransactionManager() ;
        TransactionTicket transaction = transactionMgr.startTransaction() ;
        boolean            commit = false ;
        
        try {
            // The returned length is whatever the accessor reports. Nothing wraps or counts os
            // here.
            long value =  getAccessor().download(this, os) ;
            commit = true ;
            return value ;
        }
        finally {
            handleTransactionEnd(transaction, commit) ;
        }
    }

    /**
     * @see DiPublicPartArchive#getAssemblyName()
     */
    public String getAssemblyName() {
        // getAssemblyName calls the accessor without a transaction.
        return getAccessor().getAssemblyName(this) ;
    }

    /**
     * @see DiPublicPartArchive#inSync()
     */
    public boolean inSync()
            throws DiException, DiInvalidStateException {
        TransactionManager transactionMgr = getTransactionManager() ;
        TransactionTicket transaction = transactionMgr.startTransaction() ;
        boolean            commit = false ;
        
        try {
            // If inSync throws, including DiInvalidStateException, commit stays false when the
            // transaction ends.
            boolean value =  getAccessor().inSync(this) ;
            commit = true ;
            return value ;
        }
        finally {
            handleTransactionEnd(transaction, commit) ;
        }
    }

    /**
     * @see DiPublicPartArchive#sync(boolean)
     */
    public void sync(boolean force)
            throws DiException {
        TransactionManager transactionMgr = getTransactionManager() ;
        TransactionTicket transaction = transactionMgr.startTransaction() ;
        boolean            commit = false ;
        
        try {
            // force goes to the accessor unchanged. The transaction ends with commit true only if
            // sync returns.
            getAccessor().sync(this, force) ;
            commit = true ;
        }
        finally {
            handleTransactionEnd(transaction, commit) ;
        }
    }
}
