package com.sap.di.sdic.repository.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.di.sdic.repository.DiActivity;
import com.sap.di.sdic.repository.DiLocalResource;
import com.sap.di.sdic.repository.DiResource;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.di.sdic.repository.DiVersionedResourceStateEnum;
import com.sap.di.sdic.repository.DiWorkspace;
import com.sap.di.sdic.repository.access.LocalResourceAccessor;
import com.sap.di.sdic.transaction.TransactionManager;
import com.sap.di.sdic.transaction.TransactionTicket;

import java.util.Date;

/**
 * Implementation of a local resource.
 *
 * @see DiLocalResource
 */
public class DiLocalResourceImpl extends DiObjectImpl implements DiLocalResource {
    /**
     * Constructor.
     * @param vm the creating manager instance
     */
    public DiLocalResourceImpl( DiManager vm ) {
        // The manager is passed up to DiObjectImpl, which supplies getTransactionManager and
        // handleTransactionEnd.
        super( vm );
    }

    /**
     * This helper method returns a reference to a <code>LocalResourceAccessor</code> instance.
     * @return the LocalResourceAccessor instance
     */
    private LocalResourceAccessor getAccessor() {
        // The accessor is keyed by the DiLocalResource interface and looked up again on each call.
        return (LocalResourceAccessor) DiInternalManager.getInstance().getAccessor( DiLocalResource.class );
    }

    /**
     * Directly add this resource to the repository.
     * @return the repository resource
     * @throws DiException if the resource could not be added to the repository
     */
    public DiResource addToRepository() throws DiException {
        TransactionManager tm = getTransactionManager();
        TransactionTicket tt = tm.startTransaction();
        boolean success = false;
        try {
            // addToRepository and addToVersionControl each run in a separate transaction. Calling
            // one after the other does not make the pair atomic.
            DiResource resource = getAccessor().addToRepository( this );
            success = true;
            return resource;
        } finally {
            handleTransactionEnd( tt, success );
        }
    }

    /**
     * Directly add this resource to the DTR version control.
     * @param activity the activity to associate the uploaded changes with
     *
     * @return the created VersionedResource.
     * @throws DiException if there was a problem adding the resource under version control.
     */
    public DiVersionedResource addToVersionControl( DiActivity activity )
            throws DiException {
        TransactionManager tm = getTransactionManager();
        TransactionTicket tt = tm.startTransaction();
        boolean success = false;
        try {
            // The null is overwritten on the next line; the returned value is always whatever the
            // accessor yields.
            DiVersionedResource versionedResource = null;
            versionedResource = getAccessor().addToVersionControl( this, activity );
            success = true;
            return versionedResource;
        } finally {
            handleTransactionEnd( tt, success );
        }
    }

    //-----------------------------------
    // Delegated methods.
    //-----------------------------------
    /**
     * @return the creation date of this object
     */
    public Date getCreationDate() {
        // This getter and the delegated ones below, except getRelatedWorkspace, run without a
        // transaction ticket and declare no DiException.
        return getAccessor().getCreationDate( this );
    }

    /**
     * @return the name of the user who created this object
     */
    public String getCreatorName() {
        return getAccessor().getCreatorName( this );
    }

    /**
     * @return the name of this resource
     */
    public String getName() {
        return getAccessor().getName( this );
    }

    /**
     * @return <code>true</code> if this resource is a file, false otherwise
     */
    public boolean isFile() {
        return getAccessor().isFile( this );
    }

    /**
     * @return <code>true</code> if this resource is a collection, false otherwise
     */
    public boolean isCollection() {
        return getAccessor().isCollection( this );
    }

    /**
     * @return the absolute remote path of this resource
     */
    public String getAbsoluteRemotePath() {
        return getAccessor().getAbsoluteRemotePath( this );
    }

    /**
     * @return the workspace the resource is related to
     * @throws DiException if the workspace could not be returned
     */
    public DiWorkspace getRelatedWorkspace() throws DiException {
        TransactionManager tm = getTransactionManager();
        TransactionTicket tt = tm.startTransaction();
        boolean success = false;
        try {
            // Of the delegated methods, only this lookup is wrapped in a transaction.
            DiWorkspace workspace = getAccessor().getRelatedWorkspace( this );
            success = true;
            return workspace;
        } finally {
            handleTransactionEnd( tt, success );
        }
    }

    /**
     * Return the VersionState of this resource in the SDIC repository.
     * @return the VersionState of this resource
     */
    public DiVersionedResourceStateEnum getVersionState() {
        // getVersionState opens no transaction, like the other plain getters.
        return getAccessor().getVersionState( this );
    }
}
