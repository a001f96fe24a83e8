/*
 * Exposes a versioned repository resource by forwarding each operation to the
 * VersionedResourceAccessor registered with DiInternalManager, passing itself as the target. Most
 * operations first run checkValidity, then open a transaction from the inherited transaction
 * manager, call the accessor, and in a finally block hand the ticket to handleTransactionEnd with
 * a flag that is true only when the accessor returned normally. Simple attribute getters call the
 * accessor directly, with no validation and no transaction. getUsedActivities can instead answer
 * from the manager's activity cache when that cache was built for this resource's workspace.
 */
package com.sap.di.sdic.repository.impl;

import com.sap.di.sdic.DiGUID;
import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.DiObjectCreationContext;
import com.sap.di.sdic.DiSyncStateEnum;
import com.sap.di.sdic.callback.DiRepositoryOperationTypeEnum;
import com.sap.di.sdic.component.DiDCTypeEnum;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.repository.DiActivity;
import com.sap.di.sdic.repository.DiObjectStateEnum;
import com.sap.di.sdic.repository.DiVersionGraph;
import com.sap.di.sdic.repository.DiVersionHistory;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.di.sdic.repository.DiVersionedResourceStateEnum;
import com.sap.di.sdic.repository.DiWorkspace;
import com.sap.di.sdic.repository.access.ActivityAccessor;
import com.sap.di.sdic.repository.access.VersionedResourceAccessor;
import com.sap.di.sdic.transaction.TransactionManager;
import com.sap.di.sdic.transaction.TransactionTicket;
import com.sap.tc.logging.Location;
import com.tssap.dtr.client.lib.deltavlib.IActivity;
import com.tssap.dtr.client.lib.deltavlib.ICheckedOutResource;
import com.tssap.dtr.client.lib.deltavlib.VcmFailure;
import com.tssap.dtr.client.lib.deltavlib.xcm.IActivityComposite;
import com.tssap.dtr.client.lib.deltavlib.xcm.IActivityContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Declares no instance fields; the manager, transaction manager, validity check, remote path and
 * class-keyed accessor lookup it relies on are all inherited.
 */
public class DiVersionedResourceImpl extends DiResourceImpl implements DiVersionedResource {
	
	/**
	 * Trace location given to DiException when a VcmFailure from the cached lookup in
	 * getUsedActivities is wrapped.
	 */
	private static final Location TRACE = Location.getLocation(DiVersionedResourceImpl.class);
	
	public DiVersionedResourceImpl(DiManager mgr) {
		super(mgr);

	}

	/**
	 * Looks the accessor up on the DiInternalManager singleton on every call, keyed by the
	 * DiVersionedResource interface, instead of keeping it in a field. The cast assumes the
	 * accessor registered under that key is a VersionedResourceAccessor.
	 */
	private VersionedResourceAccessor getAccessor() {
		return (VersionedResourceAccessor) DiInternalManager.getInstance().getAccessor(DiVersionedResource.class);
	}
	public void checkOutForDelete(DiActivity activity) throws DiException {
		
	}
	public void checkoutForEdit(DiActivity activity, boolean exclusive) throws DiException {
		checkValidity();
		TransactionManager manager = this.getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		// Stays false unless the accessor call returns. The finally block passes it to
		// handleTransactionEnd, so an exception from the accessor ends the transaction without the
		// commit flag. Every transactional method in this class repeats this pattern.
		boolean commitTransaction = false;
		try {
			getAccessor().checkoutForEdit(this, activity, exclusive);
			commitTransaction = true;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
		
	}
	/**
	 * Always passes true as the accessor's second argument; callers have no way to pass anything
	 * else.
	 */
	public void uncheckOut() throws DiException {
		checkValidity();
		TransactionManager manager = this.getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		boolean commitTransaction = false;
		try {
			getAccessor().uncheckOut(this, true);
			commitTransaction = true;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
		
	}
	/**
	 * Reads the state straight from the accessor, with no validity check and no transaction,
	 * unlike the check-out operations above.
	 */
	public DiVersionedResourceStateEnum getVersionState() {
		return this.getAccessor().getVersionState(this);
	}

	public DiVersionGraph getVersionGraph() throws DiException {
		checkValidity();
		TransactionManager manager = this.getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		boolean commitTransaction = false;
		try {
			DiVersionGraph graph = getAccessor().getVersionGraph(this);
			commitTransaction = true;
			return graph;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
		
	}
	public DiActivity getCreatingActivity() throws DiException {
		checkValidity();
		TransactionManager manager = this.getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		boolean commitTransaction = false;
		try {
			DiActivity activity = getAccessor().getCreatingActivity(this);
			commitTransaction = true;
			return activity;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
		
	}
	/**
	 * Returns the activities whose content lists a checked-out resource with this resource's
	 * absolute remote path. It uses the manager's cache when caching is on, the cache holds
	 * composites, and the cache was built for this resource's workspace. Otherwise it asks the
	 * accessor inside a transaction.
	 */
	public DiActivity[] getUsedActivities() throws DiException {
		checkValidity();
		
		DiManager man = this.getManager();
		IActivityComposite[] oldReportComposite = null;
		
		//cache version available?
		if (man.isActivitiesCached()) {
			oldReportComposite = man.getActivityCacheInfo().activityComposites;
			
			// Comparing remote paths means a cache built for another workspace is ignored and the
			// code falls through to the accessor. getWorkspace opens its own short transaction for
			// this comparison.
			if ( oldReportComposite != null
					&& getWorkspace().getAbsoluteRemotePath().equals(man.getActivityCacheInfo().workspaceAbsoluteRemotePath)) {
				
				//yes, use the cached version for faster access
				List<DiActivity> resList = new ArrayList<DiActivity>();
				
				try {
					// Example: with three cached composites where only the first and third list
					// this resource's path, the result holds those two activities in cache order.
					// A composite that lists the path twice contributes two entries.
					for (int i = 0; i < oldReportComposite.length; i++) {
						
						IActivity activity = oldReportComposite[i].getActivity();
						IActivityContent content = oldReportComposite[i].getActivityContentComponent();
						
						ICheckedOutResource res = null;
						
						// Rewinds the shared content iterator before scanning, since another
						// reader of the cache may have left it part-way through.
						content.reset();
						
						ICheckedOutResource cor = null;
						
						while ( (cor = content.nextCheckOutResource()) != null ) {
						
							if(cor.getDecodedPath().equals(getAbsoluteRemotePath())) {
								
								ActivityAccessor actAcc = (ActivityAccessor) getAccessor(DiActivity.class);
								// Resolves the repository activity to its DiActivity in this
								// workspace, calling getWorkspace again for each match. A null
								// result is skipped rather than added.
								DiActivity diAct = actAcc.getDiActivity(getWorkspace(), activity);
								
								if (diAct != null) {
									resList.add(diAct);
								}
							}
						}
						// Rewinds again after the scan so the cached content is left at its start
						// for the next reader.
						content.reset();
					}
							
					// An empty cache array or no matching path yields an empty array, not null,
					// and does not fall back to the accessor.
					return resList.toArray(new DiActivity[0]);
		
				} catch (VcmFailure e) {
					
					// A VcmFailure raised while iterating the cache is wrapped in DiException with
					// this class's trace location. The cache path opens no transaction of its own.
					throw new DiException(TRACE, e);
				}
			}
		}
		
		// not cached, use old way
		TransactionManager manager = this.getTransactionManager();
		// Reached when caching is off, the cache has no composites, or the cache belongs to a
		// different workspace.
		TransactionTicket ticket = manager.startTransaction();
		boolean commitTransaction = false;
		try {
			DiActivity[] activities = getAccessor().getUsedActivities(this);
			commitTransaction = true;
			return activities;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	public int getSequenceNumber() throws DiException {
		checkValidity();
		TransactionManager manager = this.getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		boolean commitTransaction = false;
		try {
			int i = getAccessor().getSequenceNumber(this);
			commitTransaction = true;
			return i;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
		
	}

	/**
	 * Skips checkValidity, unlike most operations here. getUsedActivities calls it on the cache
	 * path: once for the workspace comparison and again for every matching resource.
	 */
	public DiWorkspace getWorkspace() throws DiException {
		TransactionManager manager = this.getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		boolean commitTransaction = false;
		try {
			DiWorkspace workspace = getAccessor().getWorkspace(this);
			commitTransaction = true;
			return workspace;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}	
	}

	public DiObjectStateEnum getObjectState() throws DiException {
		return null;
	}

	public String[] getForeignCheckouters() throws DiException {
		checkValidity();
		TransactionManager manager = this.getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		boolean commitTransaction = false;
		try {
			String [] strings = getAccessor().getForeignCheckouters(this);
			commitTransaction = true;
			return strings;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
		
	}

	/**
	 * The target activity is handed to the accessor as given; this method does no null check on
	 * it.
	 */
	public void move(DiActivity target) throws DiException {
		checkValidity();
		TransactionManager manager = this.getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		boolean commitTransaction = false;
		try {
			getAccessor().move(this, target);
			commitTransaction = true;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}	
	}

	/**
	 * This getter and the ones below it, up to getResourceSyncState, read straight from the
	 * accessor with no validity check and no transaction.
	 */
	public String getDocumentType() {
	    return this.getAccessor().getDocumentType(this);
	}

	public String getFormatVersion() {
	    return this.getAccessor().getFormatVersion(this);
	}
	
	public String getDCType() {
	    return this.getAccessor().getDCType(this);
	}

	public DiDCTypeEnum getAssociatedDevelopmentComponentType() {
		return this.getAccessor().getAssociatedDevelopmentComponentType(this);
	}
	
	public DiSyncStateEnum getResourceSyncState() {
		return this.getAccessor().getResourceSyncState(this);
	}
	
	public void removeFromClient() throws DiException {
		checkValidity();
		TransactionManager manager = this.getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		boolean commitTransaction = false;
		try {
			getAccessor().removeFromClient(this);
			commitTransaction = true;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
		
	}

	public DiVersionHistory getVersionHistory() throws DiException {
		checkValidity();
		TransactionManager manager = this.getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		boolean commitTransaction = false;
		try {
			DiVersionHistory diVersionHistory = getAccessor().getVersionHistory(this);
			commitTransaction = true;
			return diVersionHistory;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
		
	}

	/**
	 * Unlike getCheckedOutVersionID, this opens the transaction without running checkValidity
	 * first.
	 */
	public DiGUID getVersionID() throws DiException {
		TransactionManager manager = this.getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		boolean commitTransaction = false;
		try {
			DiGUID versionID = getAccessor().getVersionID(this);
			commitTransaction = true;
			return versionID;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
		
	}

	public DiGUID getCheckedOutVersionID() throws DiException {
		checkValidity();
		TransactionManager manager = this.getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		boolean commitTransaction = false;
		try {
			DiGUID versionID = getAccessor().getCheckedOutVersionID(this);
			commitTransaction = true;
			return versionID;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
		
	}

	/**
	 * Calls the accessor directly, with no validity check and no transaction, even though it
	 * declares DiException.
	 */
	public boolean isExclusivelyCheckedOut() throws DiException {
		return getAccessor().isExclusivelyCheckedOut(this);
	}

	public String[] getForeignCheckouterClientNames() throws DiException {
		checkValidity();
		TransactionManager manager = this.getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		boolean commitTransaction = false;
		try {
			String[] foreignCOClients = getAccessor().getForeignCheckouterClientNames(this);
			commitTransaction = true;
			return foreignCOClients;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
		
	}
	
	/**
	 * Alias for getAssociatedDevelopmentComponent, which calls the accessor's getRelatedDC, so
	 * both names share one transaction wrapper.
	 */
	public DiDevelopmentComponent getRelatedDC() throws DiException {
	    return this.getAssociatedDevelopmentComponent();
	}

	/**
	 * Gets the relative path to the associated development component.
	 *  
	 * @return the relative path to the associated development component.
	 */
	public String getDCRelativePath() throws DiException {
	    // Like isDeleted and the creation-context getters, this runs inside a transaction but
	    // never calls checkValidity.
	    TransactionManager manager = this.getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		boolean commitTransaction = false;
		try {
			String dcRelativePath = getAccessor().getDCRelativePath(this);
			commitTransaction = true;
			return dcRelativePath;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	/**
	 * Checks whether this resource is deleted.
	 *  
	 * @return whether the resource is deleted
	 */
	public boolean isDeleted() throws DiException {
	    TransactionManager manager = this.getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		boolean commitTransaction = false;
		try {
			boolean b = getAccessor().isDeleted(this);
			commitTransaction = true;
			return b;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	public void upload() throws DiException {
		checkValidity();
		TransactionManager manager = this.getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		boolean commitTransaction = false;

		try {
			// Tags the call with REPOSITORY_RESOURCE_UPLOAD as the operation type and always
			// passes true as the last argument.
			this.getAccessor().upload(this, DiRepositoryOperationTypeEnum.REPOSITORY_RESOURCE_UPLOAD, true);
			commitTransaction = true;
		} finally {

			this.handleTransactionEnd(ticket, commitTransaction);

		}
	}
	
	public DiDevelopmentComponent getAssociatedDevelopmentComponent() throws DiException {
	    TransactionManager manager = this.getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		boolean commitTransaction = false;
		try {
			DiDevelopmentComponent diDC = this.getAccessor().getRelatedDC(this);
			commitTransaction = true;
			return diDC;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}
	
    public DiObjectCreationContext getCreationContext() throws DiException {
	    TransactionManager manager = this.getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		boolean commitTransaction = false;
		try {
			DiObjectCreationContext diObjectCreationContext = this.getAccessor().getCreationContext(this);
			commitTransaction = true;
			return diObjectCreationContext;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}

    }

    public DiObjectCreationContext[] getCheckedoutResourceContexts() throws DiException {
	    TransactionManager manager = this.getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		boolean commitTransaction = false;
		try {
			// Returns the accessor's array as it comes back; this method adds no copy and no null
			// handling.
			DiObjectCreationContext[] diObjectCreationContexts = this.getAccessor().getCheckedoutResourceContexts(this);
			commitTransaction = true;
			return diObjectCreationContexts;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
  
    }

	/**
	 * Makes the same accessor call as getAssociatedDevelopmentComponentType. The only difference
	 * is that this method declares DiException.
	 */
	public DiDCTypeEnum getAssociatedDCType() throws DiException {
		return this.getAccessor().getAssociatedDevelopmentComponentType(this);
	}
}
