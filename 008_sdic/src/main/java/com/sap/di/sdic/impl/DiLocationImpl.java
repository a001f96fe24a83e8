package com.sap.di.sdic.impl;

import com.sap.di.sdic.DiInternalFactoryProvider;
import com.sap.di.sdic.DiLocation;
import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.access.LocationAccessor;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.configuration.DiDevConfig;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.landscape.DiDomain;
import com.sap.di.sdic.repository.DiActivity;
import com.sap.di.sdic.repository.DiFile;
import com.sap.di.sdic.repository.DiFolder;
import com.sap.di.sdic.repository.DiResource;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.di.sdic.repository.DiWorkspace;
import com.sap.di.sdic.repository.access.impl.DiVersionedResourceInfoProviderImpl;
import com.sap.di.sdic.transaction.TransactionManager;
import com.sap.di.sdic.transaction.TransactionTicket;

/**
 * Thin facade over the LocationAccessor. Every lookup except getDiVersionedResourceInfoProvider
 * runs inside its own transaction, which is committed if the accessor returns and rolled back if
 * it throws.
 */
public class DiLocationImpl 
    implements DiLocation {

    private DiManager _manager;
    private DiInternalManager _internalManager;

    /**
     * Both flags are true, so "!ACCESS_CONTEXT_NAV" passes false. The private
     * getDevelopmentComponent overload takes them as its last two arguments, in this order.
     */
    private static final boolean  FROM_ACTIVE_WS = true;
    private static final boolean  ACCESS_CONTEXT_NAV = true;

    /**
     *
     *@param mgr
     */
    public DiLocationImpl(DiManager mgr) {
        // The manager is kept only to be handed on to the info provider and exposed through
        // getManager; lookups go through the accessor instead.
        _manager = mgr;
        // The internal manager is resolved once, here; the accessor itself is fetched from it
        // again on every call.
        _internalManager = DiInternalManager.getInstance();
    }

    /**
     * Gets the initialized LocationAccessor
     *
     * @return LocationAccessor
     */
    protected final LocationAccessor getLocationAccessor() {
        // The accessor registered under DiLocation.class must be a LocationAccessor, or this cast
        // throws ClassCastException.
        return (LocationAccessor)_internalManager.getAccessor(DiLocation.class);
    }

    /**
     * Gets the Activity represented by scName, scVendor
     * @param scName - String
     * @param scVendor - String
     * @param activityName - String
     * @return DiActivity - the activity.
     * @throws DiException
     */
    public DiActivity getActivity(String scName, String scVendor, String activityName) throws DiException {
        // The pattern below is shared by every lookup: start a ticket, call the accessor, set the
        // flag, and end the ticket in finally.
        TransactionManager transactionManager = getTransactionManager();
        TransactionTicket ticket = transactionManager.startTransaction();
        boolean commitTransaction = false;
        try {
            DiActivity diActivity;
            diActivity = getLocationAccessor().activity(this, scName, scVendor, activityName);
            // The flag is set only after the accessor has returned. Any exception leaves it false,
            // so the finally block rolls back instead of committing.
            commitTransaction = true;
            return diActivity;
        } finally {
            // This runs in finally, so a DiException thrown while ending the transaction
            // propagates in place of any exception from the try block.
            handleTransactionEnd(ticket, commitTransaction);
        }
    }

    /**
     * Creates a DiFolder object represented by dcName dcVendor
     * @param scName - String
     * @param scVendor - String
     * @param dcName - String
     * @param dcVendor - String
     * @param resourcePath - String
     * @return DiFolder - the resource representing the local folder.
     * @throws DiException
     */
    public DiFolder createFolder(String scName, String scVendor, String dcName, String dcVendor, String resourcePath) throws DiException {
        TransactionManager transactionManager = getTransactionManager();
        TransactionTicket ticket = transactionManager.startTransaction();
        boolean commitTransaction = false;
        try {
            DiFolder diFolder;
            diFolder = getLocationAccessor().localFolder(this, scName, scVendor, dcName, dcVendor, resourcePath);
            commitTransaction = true;
            return diFolder;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
    }

    /**
     * Creates a DiFile object represented by dcName dcVendor
     * @param scName - String
     * @param scVendor - String
     * @param dcName - String
     * @param dcVendor - String
     * @param filePath - String
     * @return DiFile - the resource representing the local file.
     * @throws DiException
     */
    public DiFile createFile(String scName, String scVendor, String dcName, String dcVendor, String filePath) throws DiException {
        TransactionManager transactionManager = getTransactionManager();
        TransactionTicket ticket = transactionManager.startTransaction();
        boolean commitTransaction = false;
        try {
            DiFile diFile;
            diFile = getLocationAccessor().localFile(this, scName, scVendor, dcName, dcVendor, filePath);
            commitTransaction = true;
            return diFile;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
    }

    /**
     * @param scName - String
     * @param scVendor - String
     * @param dcName - String
     * @param dcVendor - String
     * @param repositoryRelativePath - String
     * @return DiResource - the repository resource.
     * @throws DiException
     */
    public DiResource getRepositoryResource(String scName, String scVendor, String dcName, String dcVendor, String repositoryRelativePath) throws DiException {
        TransactionManager transactionManager = getTransactionManager();
        TransactionTicket ticket = transactionManager.startTransaction();
        boolean commitTransaction = false;
        try {
            DiResource diResource;
            diResource = getLocationAccessor().repositoryResource(this, scName, scVendor, dcName, dcVendor, repositoryRelativePath);
            commitTransaction = true;
            return diResource;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
    }

    /**
     * @param scName - String
     * @param scVendor - String
     * @param dcName - String
     * @param dcVendor - String
     * @param workspaceRelativePath - String
     * @return DiVersionedResource - the versioned resource.
     * @throws DiException
     */
    public DiVersionedResource getVersionedResource(String scName, String scVendor, String dcName, String dcVendor, String workspaceRelativePath) throws DiException {
        TransactionManager transactionManager = getTransactionManager();
        TransactionTicket ticket = transactionManager.startTransaction();
        boolean commitTransaction = false;
        try {
            DiVersionedResource diVersionedResource;
            diVersionedResource = getLocationAccessor().getVersionedResource(this, scName, scVendor, dcName, dcVendor, workspaceRelativePath);
            commitTransaction = true;
            return diVersionedResource;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
    }

    /**
     * @return DiVersionedResourceInfoProvider  the implementaion of DiVersionedResourceInfoProvider Methods
     */
	public DiVersionedResourceInfoProviderImpl getDiVersionedResourceInfoProvider() {
		// A new provider is built on every call, and no transaction is opened for it.
		return new DiVersionedResourceInfoProviderImpl(_manager);
	}

    /**
     * @param scName - String
     * @param scVendor - String
     * @param inactive - boolean
     * @return DiWorkspace - the workspace.
     * @throws DiException
     */
    public DiWorkspace getWorkspace(String scName, String scVendor, boolean inactive) throws DiException {
        TransactionManager transactionManager = getTransactionManager();
        TransactionTicket ticket = transactionManager.startTransaction();
        boolean commitTransaction = false;
        try {
            DiWorkspace diWorkspace;
            diWorkspace = getLocationAccessor().workspace(this, scName, scVendor, inactive);
            commitTransaction = true;
            return diWorkspace;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
    }

    /**
     * @param DevScapeName
     * @param DevSysName
     * @return DiDevConfig
     * @throws DiException
     */
    public DiDevConfig getDevelopmentConfig(String DevScapeName, String DevSysName) throws DiException {
        TransactionManager transactionManager = getTransactionManager();
        TransactionTicket ticket = transactionManager.startTransaction();
        boolean commitTransaction = false;
        try {
            DiDevConfig diDevConfig;
            diDevConfig = getLocationAccessor().developmentConfig(this, DevScapeName, DevSysName);
            commitTransaction = true;
            return diDevConfig;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
    }

    /**
     * Gets the development view of the Development Component specified by the 
     * given software component name, vendor, and development component name and vendor.
     *
     * @param spcName The software component name
     * @param spcVendor The software component vendor
     * @param devCompName The development component name
     * @param devCompVendor The development component vendor
     *
     * @return The DiDevelopmentComponent object
     *
     * @throws DiException
     */
    public DiDevelopmentComponent getDevComponent(String spcName, String spcVendor, String devCompName, String devCompVendor) throws DiException {
    	// This reads from the active workspace without access-context navigation; it is equivalent
    	// to getDevelopmentComponent(..., true).
    	return getDevelopmentComponent(spcName, spcVendor, devCompName, devCompVendor, FROM_ACTIVE_WS, !ACCESS_CONTEXT_NAV);
    }

    public DiManager getManager() {
        return _manager;
    }

    public DiVersionedResource getActiveVersionedResource(String name, String vendor, String type, String variant, String aliasId) throws DiException {
        TransactionManager transactionManager = getTransactionManager();
        TransactionTicket ticket = transactionManager.startTransaction();
        boolean commitTransaction = false;
        try {
            DiVersionedResource diVersionedResource;
            diVersionedResource = getLocationAccessor().getActiveVersionedResource(this, name, vendor, type, variant, aliasId);
            commitTransaction = true;
            return diVersionedResource;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
    }

    public DiVersionedResource getVersionedResource(String name, String vendor, String type, String variant, String aliasId, String userId) throws DiException {
        TransactionManager transactionManager = getTransactionManager();
        TransactionTicket ticket = transactionManager.startTransaction();
        boolean commitTransaction = false;
        try {
            DiVersionedResource diVersionedResource;
            diVersionedResource = getLocationAccessor().getVersionedResource(this, name, vendor, type, variant, aliasId, userId);
            commitTransaction = true;
            return diVersionedResource;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
    }

    public com.sap.di.sdic.landscape.DiDomain getDomain(String cmsDomainID) throws DiException {
        TransactionManager transactionManager = getTransactionManager();
        TransactionTicket ticket = transactionManager.startTransaction();
        boolean commitTransaction = false;
        try {
            DiDomain diDomain;
            diDomain = getLocationAccessor().getDomain(this, cmsDomainID);
            commitTransaction = true;
            return diDomain;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
    }

	/**
	 * Commits when commit is true and rolls back otherwise. Each ticket must reach exactly one of
	 * these two calls, which is why every caller invokes this from finally.
	 */
	protected final void handleTransactionEnd(TransactionTicket ticket, boolean commit)
		throws DiException 
	{
		if (commit) {
			getTransactionManager().endTransaction(ticket);
		} else {
			getTransactionManager().rollbackTransaction(ticket);
		}
	}
	
	/**
	 * The manager is looked up through the static provider on every call, not cached, so start and
	 * end each do their own lookup.
	 */
	private TransactionManager getTransactionManager() throws DiException {
		return DiInternalFactoryProvider.getTransactionManager();
	}

	public DiVersionedResource getVersionedResource(String systemName, String workspaceRelativePath) throws DiException {
		
        TransactionManager transactionManager = getTransactionManager();
        TransactionTicket ticket = transactionManager.startTransaction();
        boolean commitTransaction = false;
        try {
            DiVersionedResource diVersionedResource;
            diVersionedResource = getLocationAccessor().getVersionedResource(this, systemName, workspaceRelativePath);
            commitTransaction = true;
            return diVersionedResource;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
	}
/**
     * Overloaded method. By setting last parameter to false we can search in inactive workspace also.
     */
    public DiDevelopmentComponent getDevelopmentComponent(String spcName, String spcVendor, String devCompName, String devCompVendor, boolean fromActiveWS) throws DiException {
    	// fromActiveWS is passed through unchanged. Access-context navigation is always off here.
    	return getDevelopmentComponent(spcName, spcVendor, devCompName, devCompVendor, fromActiveWS, !ACCESS_CONTEXT_NAV);
    }

    /**
     * Overloaded method. Searches for the specified development component by accessing the Access Context workspace.
     */
    public DiDevelopmentComponent getAccessContextDevComponent(String spcName, String spcVendor, String devCompName, String devCompVendor) throws DiException {
    	// Access-context navigation is on and the active workspace is used.
    	return getDevelopmentComponent(spcName, spcVendor, devCompName, devCompVendor, FROM_ACTIVE_WS, ACCESS_CONTEXT_NAV);
    }

    /**
     * Overloaded method. Searches for the specified development component by accessing the Access Context workspace.
     */
    public DiDevelopmentComponent getAccessContextDevelopmentComponent(String spcName, String spcVendor, String devCompName, String devCompVendor, boolean fromActiveWS) throws DiException {
    	// Access-context navigation is on; the caller chooses the workspace through fromActiveWS.
    	return getDevelopmentComponent(spcName, spcVendor, devCompName, devCompVendor, fromActiveWS, ACCESS_CONTEXT_NAV);
    }

    /**
     * All four public development component lookups funnel into this method, so the transaction
     * handling for them lives only here.
     */
    private DiDevelopmentComponent getDevelopmentComponent(String spcName, String spcVendor, String devCompName, String devCompVendor, boolean fromActiveWS, boolean isAccessContext) 
    	throws DiException
    {
        TransactionManager transactionManager = getTransactionManager();
        TransactionTicket ticket = transactionManager.startTransaction();
        boolean commitTransaction = false;
        try {
            DiDevelopmentComponent diDevelopmentComponent;
            diDevelopmentComponent = getLocationAccessor().getDevelopmentComponent(this, spcName, spcVendor, devCompName, devCompVendor, fromActiveWS, isAccessContext);
            commitTransaction = true;
            return diDevelopmentComponent;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
    }
}
