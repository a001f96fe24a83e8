/*
 * Gives access to a DC definition archive's content: its DC definition stream, all public-part
 * streams or one by name, a download into a caller's stream with a long result, and its assembly
 * name and sync status. These calls go to the DCDefinitionArchiveAccessor registered under
 * DiDCDefinitionArchive. Assembly-wide getters such as build request and length are inherited from
 * DiDCAssemblyImpl and use that class's own accessor. Each method here except getAssemblyName
 * wraps its accessor call in a ticket from the inherited transaction manager, ending it in a
 * finally block with a flag that is true only when the call returned.
 */
package com.sap.di.sdic.build.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.build.DiDCDefinitionArchive;
import com.sap.di.sdic.build.access.DCDefinitionArchiveAccessor;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.exception.DiInvalidStateException;
import com.sap.di.sdic.transaction.TransactionManager;
import com.sap.di.sdic.transaction.TransactionTicket;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Standard implementation of interface {@link DiDCDefinitionArchive}.
 * All method calls are simply delegated to the corresponding methods
 * of the provider's <code>DCDefinitionArchiveAccessor</code>, which is
 * obtained from the internal manager.
 */
public class DiDCDefinitionArchiveImpl extends DiDCAssemblyImpl 
 implements DiDCDefinitionArchive {
    
    /**
     * Constructor for class <code>DiDCDefinitionArchiveImpl</code>.
     * @param mgr a reference to the <code>DiManager</code> instance which
     * created this instance.
     */
    public DiDCDefinitionArchiveImpl(DiManager mgr) {
        super(mgr) ;
    }
        
    /**
     * Returns a reference to the
     *  <code>DCDefinitionArchiveAccessor</code> implementation of the provider,
     *  which is attached to this instance of <code>DiDCDefinitionArchiveImpl</code>.
     *  @return the provider's <code>DCDefinitionArchiveAccessor</code> implementation
     */
    private DCDefinitionArchiveAccessor getAccessor() {
        // Does not override the superclass's private getAccessor, so only methods declared in this
        // class reach the definition-archive accessor.
        return (DCDefinitionArchiveAccessor)_internalManager.getAccessor(DiDCDefinitionArchive.class) ;
    }

    /**
     * @see DiDCDefinitionArchive#getPublicPartStreams()
     */
    public InputStream[] getPublicPartStreams()
            throws DiException {
        TransactionManager transactionMgr = getTransactionManager() ;
        TransactionTicket transaction = transactionMgr.startTransaction() ;
        // The streams are handed back only after handleTransactionEnd has run in the finally
        // block, so any reading of them happens outside the ticket opened here.
        boolean            commit = false ;

        try {
            InputStream[] streams  =  getAccessor().getPublicPartStreams(this) ;
            commit = true ;
            return streams ;
        }
        finally {
            handleTransactionEnd(transaction, commit) ;
        }
    }
        
    /**
     * @see DiDCDefinitionArchive#getDCDefinitionStream()
     */
    public InputStream getDCDefinitionStream()
            throws DiException {
        TransactionManager transactionMgr = getTransactionManager() ;
        TransactionTicket transaction = transactionMgr.startTransaction() ;
        boolean            commit = false ;

        try {
            InputStream stream  =  getAccessor().getDCDefinitionStream(this) ;
            commit = true ;
            return stream ;
        }
        finally {
            handleTransactionEnd(transaction, commit) ;
        }
    }

    /**
     * @see DiDCDefinitionArchive#getPublicPartStream(String)
     */
    public InputStream getPublicPartStream(String ppName)
            throws DiException {
        TransactionManager transactionMgr = getTransactionManager() ;
        TransactionTicket transaction = transactionMgr.startTransaction() ;
        boolean            commit = false ;

        try {
            // The name is passed through to the accessor as given; no lookup or check happens in
            // this class.
            InputStream stream  =  getAccessor().getPublicPartStream(this, ppName) ;
            commit = true ;
            return stream ;
        }
        finally {
            handleTransactionEnd(transaction, commit) ;
        }
    }

    /**
     * @see DiDCDefinitionArchive#download(OutputStream)
     */
    public long download(OutputStream os)                       
            throws DiException {
        TransactionManager transactionMgr = getTransactionManager() ;
        TransactionTicket transaction = transactionMgr.startTransaction() ;
        boolean            commit = false ;
        
        try {
            // The returned long comes straight from the accessor; unlike DiDCArchiveImpl, no
            // counting wrapper is put around the caller's stream.
            long value =  getAccessor().download(this, os) ;
            commit = true ;
            return value ;
        }
        finally {
            handleTransactionEnd(transaction, commit) ;
        }
    }

    /**
     * @see DiDCDefinitionArchive#getAssemblyName()
     */
    public String getAssemblyName() {
        // The assembly name is the only value here read without a transaction ticket.
        return getAccessor().getAssemblyName(this) ;
    }

    /**
     * @see DiDCDefinitionArchive#inSync()
     */
    public boolean inSync()
            throws DiException, DiInvalidStateException {
        TransactionManager transactionMgr = getTransactionManager() ;
        TransactionTicket transaction = transactionMgr.startTransaction() ;
        boolean            commit = false ;
        
        try {
            // A DiInvalidStateException from the accessor passes through the finally block
            // unchanged after the ticket is ended with commit false.
            boolean value =  getAccessor().inSync(this) ;
            commit = true ;
            return value ;
        }
        finally {
            handleTransactionEnd(transaction, commit) ;
        }
    }

    /**
     * @see DiDCDefinitionArchive#sync(boolean)
     */
    public void sync(boolean force)
            throws DiException {
        TransactionManager transactionMgr = getTransactionManager() ;
        TransactionTicket transaction = transactionMgr.startTransaction() ;
        boolean            commit = false ;
        
        try {
            // The force flag is forwarded unchanged; its effect is decided by the accessor.
            getAccessor().sync(this, force) ;
            commit = true ;
        }
        finally {
            handleTransactionEnd(transaction, commit) ;
        }
    }
}
