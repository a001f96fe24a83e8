/*
 * Exposes a build variant result's name, log URL, deployable and success flags, and its DC build
 * variant by passing this object to the provider accessor looked up through the inherited internal
 * manager. Only getDCVariant runs inside a transaction ticket; the other getters call the accessor
 * directly.
 */
package com.sap.di.sdic.build.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.build.DiBuildVariantResult;
import com.sap.di.sdic.build.DiDCBuildVariant;
import com.sap.di.sdic.build.access.BuildVariantResultAccessor;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.di.sdic.transaction.TransactionManager;
import com.sap.di.sdic.transaction.TransactionTicket;

/**
 * Generic implementation of interface {@link DiBuildVariantResult}.
 * All method calls are simply delegated to the corresponding methods
 * of the provider's <code>BuildVariantResultAccessor</code>, which is
 * obtained from the internal manager.
 */

public class DiBuildVariantResultImpl extends DiObjectImpl 
 implements DiBuildVariantResult {
     
   /**
    * Constructor.
    */
    public DiBuildVariantResultImpl(DiManager mgr) {
        super(mgr) ;
    }
    
    private BuildVariantResultAccessor getAccessor() {
        // The accessor is looked up by the interface class on every call rather than cached, and
        // the cast fails with ClassCastException if the manager holds a different type for that
        // key.
        return (BuildVariantResultAccessor)_internalManager.getAccessor(DiBuildVariantResult.class) ;
    }
    
    public String getLogURL() {
        return getAccessor().getLogURL(this) ;
    }
    
    public String getName() {
        return getAccessor().getName(this) ;
    }
    
    public DiDCBuildVariant getDCVariant() throws DiException {
        TransactionManager transactionMgr = getTransactionManager() ;
        TransactionTicket transaction = transactionMgr.startTransaction() ;
        // Stays false unless the accessor call returns normally, so an exception from the accessor
        // reaches handleTransactionEnd with commit false.
        boolean            commit = false ;
        
        try {
            DiDCBuildVariant variant =  getAccessor().getDCVariant(this) ;
            commit = true ;
            return variant ;
        }
        finally {
            handleTransactionEnd(transaction, commit) ;
        }
    }
    
    public boolean isDeployable() {
        return getAccessor().isDeployable(this) ;
    }
    
    public boolean isSuccessful() {
        return getAccessor().isSuccessful(this) ;
    }
}
