/*
 * Exports and imports development components through the development component accessor, each call
 * inside its own transaction. The constructor checks the caller's environment for the SIDE code
 * and release, copies it, and adds a default client id when none is given. Both exports and
 * imports pass that copy, not the caller's table, to the accessor. Each operation starts a
 * transaction, sets a flag only once the accessor has returned, and lets the finally block commit
 * or roll back by that flag, so any exception from the accessor leads to a rollback.
 */
package com.sap.di.sdic.impl;

import com.sap.di.sdic.DiInternalFactoryProvider;
import com.sap.di.sdic.DiPropagationManager;
import com.sap.di.sdic.DiReasonCode;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.component.access.DevelopmentComponentAccessor;
import com.sap.di.sdic.configuration.DiSourceCompartment;
import com.sap.di.sdic.exception.DiConditionalException;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.repository.DiIntegrateCollision;
import com.sap.di.sdic.repository.DiIntegrationModeEnum;
import com.sap.di.sdic.transaction.TransactionManager;
import com.sap.di.sdic.transaction.TransactionTicket;
import com.sap.tc.logging.Location;

import java.io.InputStream;
import java.util.Hashtable;

public class DiPropagationManagerImpl implements DiPropagationManager 
{
    private static Location TRACE = Location.getLocation(DiPropagationManagerImpl.class);
    /**
     * Private copy of the caller's environment, so adding the default client id never alters the
     * table the caller passed in.
     */
    private Hashtable <String, Object> _environment = null;
    private String                      _sideID;
    private String                      _sideRelease;
    /**
     * Client id used when the environment has no sdic.control.clientid entry; an empty string in
     * the environment is kept as given.
     */
    private String                      _clientId = "default.client";
    
    /**
     * Creates the manager from the given environment
     * @param env
     * @throws DiException
     */
    public DiPropagationManagerImpl(Hashtable<String, Object> env) throws DiException 
    {
        String sideId = (String)env.get("sdic.control.side.component.code");
        String sideRelease = (String)env.get("sdic.control.side.component.release");
        String clientId = (String)env.get("sdic.control.clientid");
        
        // SIDE code and release are mandatory; a missing one ends construction with a conditional
        // exception before any field is set.
        if (sideId == null) {
            throw new DiConditionalException(TRACE, DiReasonCode.MISSING_SIDE_ID);
        }
        
        if (sideRelease == null){
            throw new DiConditionalException(TRACE, DiReasonCode.MISSING_SIDE_RELEASE);
        }
        _sideID = sideId;
        _sideRelease = sideRelease;
        
        // The copy is made before the client id check, so the default below lands in the copy
        // only.
        _environment = new Hashtable <String, Object>(env);
    
        if (clientId != null) {
            _clientId = clientId;
        }
        else {
            // Puts the default into the copy so the accessor always sees a client id, matching
            // what getClientID reports.
            _environment.put("sdic.control.clientid", this._clientId);
        }
    }

    /**
     * Exports the given development components within a transaction.
     */
    public InputStream exportDC(DiDevelopmentComponent[] dcs) throws DiException {
        DevelopmentComponentAccessor dcAcc = (DevelopmentComponentAccessor) DiInternalManager.getInstance().getAccessor(DiDevelopmentComponent.class);
        TransactionManager manager = DiInternalFactoryProvider.getTransactionManager();
        TransactionTicket ticket = manager.startTransaction();
        // Stays false unless the accessor returns normally, so the finally block rolls back on any
        // exception.
        boolean commitTransaction = false;        
        try {
            InputStream stream = dcAcc.exportDC(this._environment, dcs);
            commitTransaction = true;
            // The finally block runs before the caller receives the stream, so the transaction has
            // already ended by the time the stream is read.
            return stream;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
    }

    public DiIntegrateCollision [] importDC(InputStream stream, DiSourceCompartment sc, DiIntegrationModeEnum mode) throws DiException
    {
        DevelopmentComponentAccessor dcAcc = (DevelopmentComponentAccessor)DiInternalManager.getInstance().getAccessor(DiDevelopmentComponent.class);
        TransactionManager manager = DiInternalFactoryProvider.getTransactionManager();
        TransactionTicket ticket = manager.startTransaction();
        boolean commitTransaction = false;        
        try {            
            DiIntegrateCollision[] coll = dcAcc.importDC(this._environment, stream, sc, mode);
            // Set only after importDC returns its collisions; a returned collision array still
            // counts as success and is committed.
            commitTransaction = true;
            return coll;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
    }

    /**
     * @return SIDE ID
     */
    public String getSIDEID(){
        return this._sideID;
    }

    /**
     * @return SIDE Release
     */
    public String getSIDERelease(){
        return this._sideRelease;
    }

    public String getClientID(){
        return this._clientId;
    }
    
    // commits the transaction on success, rolls it back otherwise
    private void handleTransactionEnd(TransactionTicket ticket, boolean commitTransaction)throws DiException
    {
        if (commitTransaction) {
            getTransactionManager().endTransaction(ticket);
        } else {
            getTransactionManager().rollbackTransaction(ticket);
        }
    }
    
    private TransactionManager getTransactionManager()throws DiException
    {
        return DiInternalFactoryProvider.getTransactionManager();
    }
    
}//end of class DiPropagationManagerImpl
