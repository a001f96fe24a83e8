/*
 * Represents a development component's build variant and returns its name, log URL, associated
 * component and build variant, public-part archives and DC archive by passing this object to the
 * DCBuildVariantAccessor registered under DiDCBuildVariant. The archive getters come in pairs, one
 * without an argument and one taking a DiBuildServerReq that is forwarded unchanged to the
 * accessor. Every getter that returns an object opens a ticket from the inherited transaction
 * manager and ends it in a finally block. The two string getters call the accessor directly.
 */
package com.sap.di.sdic.build.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.build.DiBuildServerReq;
import com.sap.di.sdic.build.DiDCArchive;
import com.sap.di.sdic.build.DiDCBuildVariant;
import com.sap.di.sdic.build.DiPublicPartArchive;
import com.sap.di.sdic.build.access.DCBuildVariantAccessor;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.configuration.DiBuildVariant;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.di.sdic.transaction.TransactionManager;
import com.sap.di.sdic.transaction.TransactionTicket;

/**
 * Generic implementation of interface {@link DiDCBuildVariant}.
 * All method calls are simply delegated to the corresponding methods
 * of the provider's <code>DCBuildVariantAccessor</code>, which is
 * obtained from the internal manager.
 */

public class DiDCBuildVariantImpl extends DiObjectImpl 
 implements DiDCBuildVariant {
     
   /**
    * Constructor.
    */
    public DiDCBuildVariantImpl(DiManager mgr) {
        super(mgr) ;
    }
    
    private DCBuildVariantAccessor getAccessor() {
        // The accessor is fetched anew for every call, so each method uses whatever the internal
        // manager returns for DiDCBuildVariant.class at that moment; a mismatched type surfaces as
        // ClassCastException here.
        return (DCBuildVariantAccessor)_internalManager.getAccessor(DiDCBuildVariant.class) ;
    }
    
    /**
     * @see DiDCBuildVariant#getVariantName()
     */
    public String getVariantName() {
        return getAccessor().getVariantName(this) ;
    }
    
    /**
     * The log URL, like the variant name, is read with no transaction ticket.
     */
    public String getLogURL() {
        return getAccessor().getLogURL(this) ;
    }
     
    /**
     * @see DiDCBuildVariant#getAssociatedComponent()
     */
    public DiDevelopmentComponent getAssociatedComponent() 
            throws DiException {
        TransactionManager transactionMgr = getTransactionManager() ;
        TransactionTicket transaction = transactionMgr.startTransaction() ;
        // Becomes true only if the accessor returns; an exception leaves it false for
        // handleTransactionEnd, which runs in the finally block either way.
        boolean            commit = false ;
        
        try {
            DiDevelopmentComponent comp =  getAccessor().getAssociatedComponent(this) ;
            commit = true ;
            return comp ;
        }
        finally {
            handleTransactionEnd(transaction, commit) ;
        }
    }

    /**
     * @see DiDCBuildVariant#getAssociatedBuildVariant()
     */
    public DiBuildVariant getAssociatedBuildVariant() 
            throws DiException {
        TransactionManager transactionMgr = getTransactionManager() ;
        TransactionTicket transaction = transactionMgr.startTransaction() ;
        boolean            commit = false ;
        
        try {
            DiBuildVariant variant =  getAccessor().getAssociatedBuildVariant(this) ;
            commit = true ;
            return variant ;
        }
        finally {
            handleTransactionEnd(transaction, commit) ;
        }
    }

    /**
     * @see DiDCBuildVariant#getPublicPartArchives()
     */
    public DiPublicPartArchive[] getPublicPartArchives() throws DiException {
        TransactionManager transactionMgr = getTransactionManager() ;
        TransactionTicket transaction = transactionMgr.startTransaction() ;
        boolean            commit = false ;
        
        try {
            // The no-argument form calls the one-parameter accessor method, while the overload
            // below passes its build request as a second argument; the two open separate tickets.
            DiPublicPartArchive[] archives =  getAccessor().getPublicPartArchives(this) ;
            commit = true ;
            return archives ;
        }
        finally {
            handleTransactionEnd(transaction, commit) ;
        }
    }
    
    /**
     * @see DiDCBuildVariant#getPublicPartArchives(DiBuildServerReq)
     */
    public DiPublicPartArchive[] getPublicPartArchives(DiBuildServerReq buildRequest) throws DiException {
        TransactionManager transactionMgr = getTransactionManager() ;
        TransactionTicket transaction = transactionMgr.startTransaction() ;
        boolean            commit = false ;
        
        try {
            // The build request is passed on as given; a null is not checked here and reaches the
            // accessor unchanged.
            DiPublicPartArchive[] archives =  getAccessor().getPublicPartArchives(this, buildRequest) ;
            commit = true ;
            return archives ;
        }
        finally {
            handleTransactionEnd(transaction, commit) ;
        }
    }
        
    /**
     * @see DiDCBuildVariant#getDCArchive()
     */
    public DiDCArchive getDCArchive() throws DiException {
        TransactionManager transactionMgr = getTransactionManager() ;
        TransactionTicket transaction = transactionMgr.startTransaction() ;
        boolean            commit = false ;
        
        try {
            // Same ticket-and-flag pattern for the single DC archive; the overload below differs
            // only by passing buildRequest.
            DiDCArchive archive =  getAccessor().getDCArchive(this) ;
            commit = true ;
            return archive ;
        }
        finally {
            handleTransactionEnd(transaction, commit) ;
        }
    }

    /**
     * @see DiDCBuildVariant#getDCArchive(com.sap.di.sdic.build.DiBuildServerReq)
     */
    public DiDCArchive getDCArchive(DiBuildServerReq buildRequest) throws DiException {
        TransactionManager transactionMgr = getTransactionManager() ;
        TransactionTicket transaction = transactionMgr.startTransaction() ;
        boolean            commit = false ;
        
        try {
            // If the accessor throws, the ticket is still ended with commit false before the
            // exception leaves this method.
            DiDCArchive archive =  getAccessor().getDCArchive(this, buildRequest) ;
            commit = true ;
            return archive ;
        }
        finally {
            handleTransactionEnd(transaction, commit) ;
        }
    }
}
