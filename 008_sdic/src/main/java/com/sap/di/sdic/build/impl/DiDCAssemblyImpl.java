/*
 * Base class for the archive types in this package. It answers the questions every assembly shares
 * (build request, latest build request, build variant, development component, length and build
 * number) by handing this object to the DCAssemblyAccessor registered under DiDCAssembly. Each of
 * the four object-returning getters opens a ticket from the inherited transaction manager, calls
 * the accessor, and ends the ticket in a finally block with a flag that records whether the call
 * completed. The two numeric getters skip the ticket. Subclasses add their own accessor for
 * type-specific calls.
 */
package com.sap.di.sdic.build.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.build.DiBuildServerReq;
import com.sap.di.sdic.build.DiDCAssembly;
import com.sap.di.sdic.build.access.DCAssemblyAccessor;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.configuration.DiBuildVariant;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.di.sdic.transaction.TransactionManager;
import com.sap.di.sdic.transaction.TransactionTicket;

/**
 * Generic implementation of interface {@link DiDCAssembly}.
 * All method calls are simply delegated to the corresponding methods
 * of the provider's <code>DCAssemblyAccessor</code>, which is
 * obtained from the internal manager.
 */

public abstract class DiDCAssemblyImpl extends DiObjectImpl
 implements DiDCAssembly {
     
    /**
     * Constructor.
     */
    public DiDCAssemblyImpl(DiManager mgr) {
        super(mgr) ;
    }

    /**
     * Returns a reference to the
     *  <code>DCAssemblyAccessor</code> implementation of the provider,
     *  which is attached to this instance of <code>DiDCAssemblyImpl</code>.
     *  @return the provider's <code>DCAssemblyAccessor</code> implementation
     */
    private DCAssemblyAccessor getAccessor() {
        // Private, so a subclass's own getAccessor does not override it: the methods declared here
        // always reach the DCAssemblyAccessor keyed by DiDCAssembly.class, even when this object
        // is a definition or public-part archive.
        return (DCAssemblyAccessor)_internalManager.getAccessor(DiDCAssembly.class) ;
    }

    /**
     * @see DiDCAssembly#getBuildRequest()
     */
    public DiBuildServerReq getBuildRequest() throws DiException {
        TransactionManager transactionMgr = getTransactionManager() ;
        TransactionTicket transaction = transactionMgr.startTransaction() ;
        // Set only after the accessor returns, so any exception it throws leaves the flag false
        // when the finally block passes it to handleTransactionEnd; the same pattern repeats in
        // each wrapped getter below.
        boolean            commit = false ;
        
        try {
            DiBuildServerReq request =  getAccessor().getBuildRequest(this) ;
            commit = true ;
            return request ;
        }
        finally {
            handleTransactionEnd(transaction, commit) ;
        }
    }


    /**
     * @see DiDCAssembly#getBuildVariant()
     */
    public DiBuildVariant getBuildVariant() throws DiException {
        TransactionManager transactionMgr = getTransactionManager() ;
        TransactionTicket transaction = transactionMgr.startTransaction() ;
        boolean            commit = false ;
        
        try {
            DiBuildVariant variant =  getAccessor().getBuildVariant(this) ;
            commit = true ;
            return variant ;
        }
        finally {
            handleTransactionEnd(transaction, commit) ;
        }
    }

        
    /**
     * @see DiDCAssembly#getLength()
     */
    public long getLength() {
        // Length and build number are read without starting a transaction, unlike the
        // object-returning getters.
        return getAccessor().getLength(this) ;
    }

    /**
     * @see DiDCAssembly#getLatestBuildRequest()
     */
    public DiBuildServerReq getLatestBuildRequest() 
            throws DiException {
        TransactionManager transactionMgr = getTransactionManager() ;
        TransactionTicket transaction = transactionMgr.startTransaction() ;
        boolean            commit = false ;
        
        try {
            DiBuildServerReq request =  getAccessor().getLatestBuildRequest(this) ;
            commit = true ;
            return request ;
        }
        finally {
            handleTransactionEnd(transaction, commit) ;
        }
    }
    
    /**
     * Same ticket-and-flag pattern as getBuildRequest, here fetching the development component
     * from the accessor.
     */
    public DiDevelopmentComponent getDevComp() throws DiException {
        TransactionManager transactionMgr = getTransactionManager() ;
        TransactionTicket transaction = transactionMgr.startTransaction() ;
        boolean            commit = false ;

        try {
            DiDevelopmentComponent devComp =  getAccessor().getDevComp(this) ;
            commit = true ;
            return devComp ;
        }
        finally {
            handleTransactionEnd(transaction, commit) ;
        }
    }
    
    /**
     * @see DiDCAssembly#getBuildNumber()
     */
    public long getBuildNumber() {
        return getAccessor().getBuildNumber(this) ;
    }
}
