package com.sap.di.sdic.repository.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.repository.DiIntegration;
import com.sap.di.sdic.repository.DiPropagatableVSet;
import com.sap.di.sdic.repository.DiWorkspace;
import com.sap.di.sdic.repository.access.IntegrationAccessor;
import com.sap.di.sdic.transaction.TransactionManager;
import com.sap.di.sdic.transaction.TransactionTicket;

/**
 * This class reflects an integration operation.
 * Every integration operation associates one version set as source, which
 * can be retrieved via <code>getSourceVersionSet()</code>.
 *
 * @see DiIntegration
 */
public class DiIntegrationImpl extends DiResourceImpl implements DiIntegration {
    /**
     * Constructor.
     * @param vm the manager creating this instance
     */
    public DiIntegrationImpl( DiManager vm ) {
        // The manager is passed up to DiResourceImpl, which supplies the transaction handling used
        // below.
        super( vm );
    }

    /**
     * This helper method returns a reference to a <code>IntegrationAccessor</code> instance.
     * @return the IntegrationAccessor instance
     */
    private IntegrationAccessor getAccessor() {
        // The accessor is keyed by the DiIntegration interface and looked up again on each call.
        return (IntegrationAccessor) DiInternalManager.getInstance().getAccessor( DiIntegration.class );
    }

    /**
     * Return the target workspace of this integration operation.
     * @return the targetWorkspace the integration was done at.
     * @throws DiException if the workspace could not be returned
     */
    public DiWorkspace getTargetWorkspace() throws DiException {
        TransactionManager tm = getTransactionManager();
        TransactionTicket tt = tm.startTransaction();
        boolean success = false;
        try {
            // The target is held in a local so that success is set before the return value leaves
            // the try block.
            DiWorkspace target = getAccessor().getTargetWorkspace( this );
            success = true;
            return target;
        } finally {
            handleTransactionEnd( tt, success );
        }
    }

    /**
     * Return the source version set of this integration operation.
     * @return the source version set
     * @throws DiException if the version set could not be returned
     */
    public DiPropagatableVSet getSourceVersionSet() throws DiException {
        TransactionManager tm = getTransactionManager();
        TransactionTicket tt = tm.startTransaction();
        boolean success = false;
        try {
            DiPropagatableVSet vset =  getAccessor().getSourceVersionSet( this );
            success = true;
            return vset;
        } finally {
            handleTransactionEnd( tt, success );
        }
    }

    /**
       * Returns the number of collisions that were detected at this integration operation.
       * @return the number of collisions this integration had
       * @throws DiException if the collision count could not be returned
       */
	public int getCollisionCount() throws DiException {
	    TransactionManager tm = getTransactionManager();
        TransactionTicket tt = tm.startTransaction();
        boolean success = false;
        try {
            // The count is read inside its own transaction, so it can differ from an earlier
            // getCollisionCount call on the same object.
            int ics = getAccessor().getCollisionCount( this );
            success = true;
            return ics;
        } finally {
            handleTransactionEnd( tt, success );
        }
	}

    /**
       * Returns the sequence number of this object.
       * @return the sequence number
       */
	public int getSequenceNumber() {
	    // Unlike the other getters in this class, this one opens no transaction and declares no
	    // DiException.
	    return getAccessor().getSequenceNumber( this );
	}
}
