/*
 * Reads a DC build request's ID, result, follow-up requests and produced DC archives, and issues
 * build, cancel, suspend, resume and discard-result commands. All of these pass this object to the
 * DCBuildRequestAccessor registered under DiDCBuildRequest, while the remaining
 * build-server-request behaviour is inherited from DiBuildServerReqImpl. Every command, and every
 * object-returning getter except getFollowUpRequests, wraps the accessor call in a ticket from the
 * inherited transaction manager. The ticket is ended in a finally block with a flag saying whether
 * the call finished normally.
 */
package com.sap.di.sdic.build.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.build.DiBuildResult;
import com.sap.di.sdic.build.DiBuildServerReq;
import com.sap.di.sdic.build.DiDCArchive;
import com.sap.di.sdic.build.DiDCBuildRequest;
import com.sap.di.sdic.build.access.DCBuildRequestAccessor;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.transaction.TransactionManager;
import com.sap.di.sdic.transaction.TransactionTicket;

/**
 * Generic implementation of interface {@link DiDCBuildRequest}.
 * All method calls are simply delegated to the corresponding methods
 * of the provider's <code>DCBuildRequestAccessor</code>, which is
 * obtained from the internal manager.
 */

public class DiDCBuildRequestImpl extends DiBuildServerReqImpl 
 implements DiDCBuildRequest {
     
   /**
    * Constructor.
    */
    public DiDCBuildRequestImpl(DiManager mgr) {
        super(mgr) ;
    }
    
    private DCBuildRequestAccessor getAccessor() {
        // Looked up on every call by DiDCBuildRequest.class; being private, it neither overrides
        // nor is reachable from any method inherited from DiBuildServerReqImpl.
        return (DCBuildRequestAccessor)_internalManager.getAccessor(DiDCBuildRequest.class) ;
    }
    
    /**
     * @see DiDCBuildRequest#getRequestID()
     */
    public long getRequestID() throws DiException {
        // Called without a transaction ticket, so the ID comes straight from the accessor even
        // though the method declares DiException.
        return getAccessor().getRequestID(this) ;
    }
    
    /**
     * @see DiDCBuildRequest#getResult()
     */
    public DiBuildResult getResult() throws DiException {
        TransactionManager transactionMgr = getTransactionManager() ;
        TransactionTicket transaction = transactionMgr.startTransaction() ;
        // Flips to true only once the accessor call returns; if it throws, handleTransactionEnd
        // still runs in the finally block but receives false, and the exception propagates to the
        // caller.
        boolean            commit = false ;
        
        try {
            DiBuildResult result =  getAccessor().getResult(this) ;
            commit = true ;
            return result ;
        }
        finally {
            handleTransactionEnd(transaction, commit) ;
        }
    }
    
    /**
     * @see DiDCBuildRequest#discardResult()
     */
    public void discardResult() throws DiException {
        TransactionManager transactionMgr = getTransactionManager() ;
        TransactionTicket transaction = transactionMgr.startTransaction() ;
        boolean            commit = false ;
        
        try {
            getAccessor().discardResult(this) ;
            commit = true ;
        }
        finally {
            handleTransactionEnd(transaction, commit) ;
        }
    }

    /**
     * @see DiDCBuildRequest#cancel()
     */
    public void cancel() throws DiException {
        TransactionManager transactionMgr = getTransactionManager() ;
        TransactionTicket transaction = transactionMgr.startTransaction() ;
        boolean            commit = false ;
        
        try {
            // Cancel, suspend and resume differ only in the accessor method they call; each opens
            // its own ticket, so two such calls in a row are ended separately.
            getAccessor().cancel(this) ;
            commit = true ;
        }
        finally {
            handleTransactionEnd(transaction, commit) ;
        }
    }

    /**
     * @see com.sap.di.sdic.build.DiDCBuildRequest#suspend()
     */
    public void suspend() throws DiException {
        TransactionManager transactionMgr = getTransactionManager() ;
        TransactionTicket transaction = transactionMgr.startTransaction() ;
        boolean            commit = false ;
        
        try {
            getAccessor().suspend(this) ;
            commit = true ;
        }
        finally {
            handleTransactionEnd(transaction, commit) ;
        }
    }
    
    /**
     * @see com.sap.di.sdic.build.DiDCBuildRequest#resume()
     */
    public void resume() throws DiException {
        TransactionManager transactionMgr = getTransactionManager() ;
        TransactionTicket transaction = transactionMgr.startTransaction() ;
        boolean            commit = false ;
        
        try {
            getAccessor().resume(this) ;
            commit = true ;
        }
        finally {
            handleTransactionEnd(transaction, commit) ;
        }
    }

    /**
     * @see DiDCBuildRequest#getFollowUpRequests()
     */
    public DiBuildServerReq[] getFollowUpRequests() throws DiException {
        // Unlike the other array getter, follow-up requests are fetched with no transaction ticket
        // around the accessor call.
        return getAccessor().getFollowUpRequests(this) ;
    }
    
    /**
     * @see DiDCBuildRequest#getDCArchives()
     */
    public DiDCArchive[] getDCArchives() throws DiException {
        TransactionManager transactionMgr = getTransactionManager() ;
        TransactionTicket transaction = transactionMgr.startTransaction() ;
        boolean            commit = false ;
        
        try {
            DiDCArchive[] archives =  getAccessor().getDCArchives(this) ;
            commit = true ;
            return archives ;
        }
        finally {
            handleTransactionEnd(transaction, commit) ;
        }
    }

    /**
     * @see DiDCBuildRequest#build()
     */
    public void build() throws DiException {
        TransactionManager transactionMgr = getTransactionManager() ;
        TransactionTicket transaction = transactionMgr.startTransaction() ;
        boolean            commit = false ;
        
        try {
            // Starting the build is also ticketed; commit stays false if the accessor throws.
            getAccessor().build(this) ;
            commit = true ;
        }
        finally {
            handleTransactionEnd(transaction, commit) ;
        }
    }
}
