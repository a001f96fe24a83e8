/*
 * Exposes a workspace by forwarding each operation to the WorkspaceAccessor registered with
 * DiInternalManager. Activity lookups by ID or current set go instead to the ActivityAccessor
 * obtained through the inherited class-keyed getAccessor. Creation, sync, query and update calls
 * each run in their own transaction, and handleTransactionEnd receives a commit flag that is set
 * only when the accessor call returns. The integration sequence number and the repository URL are
 * read without a transaction. The several sync and getActivities overloads funnel into shared
 * accessor methods and fill the arguments they do not take with null or fixed flags.
 */
package com.sap.di.sdic.repository.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.DiProperty;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.repository.DiActivity;
import com.sap.di.sdic.repository.DiActivityStateEnum;
import com.sap.di.sdic.repository.DiCollisionStateEnum;
import com.sap.di.sdic.repository.DiCollisionTypeEnum;
import com.sap.di.sdic.repository.DiIntegrateCollision;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.di.sdic.repository.DiWorkspace;
import com.sap.di.sdic.repository.access.ActivityAccessor;
import com.sap.di.sdic.repository.access.WorkspaceAccessor;
import com.sap.di.sdic.state.store.client.DiClient;
import com.sap.di.sdic.transaction.TransactionManager;
import com.sap.di.sdic.transaction.TransactionTicket;
import com.sap.exception.standard.SAPUnsupportedOperationException;
import com.sap.tc.logging.Location;

import java.util.Date;

public class DiWorkspaceImpl extends DiVersionSetImpl implements DiWorkspace {

	/**
	 * Used only as the trace location of the exception thrown by the unsupported getActivities
	 * overload.
	 */
	private static final Location TRACE = Location.getLocation(DiWorkspaceImpl.class);
	
	public DiWorkspaceImpl(DiManager mgr) {
		super(mgr);

	}

	/**
	 * Resolved on every call from the DiInternalManager singleton under the DiWorkspace key; the
	 * cast assumes a WorkspaceAccessor is registered there.
	 */
	private WorkspaceAccessor getAccessor() {
		return (WorkspaceAccessor) DiInternalManager.getInstance().getAccessor(DiWorkspace.class);
	}

	/**
	 * Reads directly from the accessor, outside any transaction, and declares no exception.
	 */
	public int getLastIntegrationSeqNum() {
		return this.getAccessor().getLastIntegrationSeqNum(this);
	}

	public String getRepositoryURL() {
		return this.getAccessor().getRepositoryURL(this);
	}
	
	/**
	 * Passes the name unchanged to the accessor's createActivtiy. The overload that takes
	 * additional properties calls a separate accessor method.
	 */
	public DiActivity createActivity(String name) throws DiException {
		TransactionManager manager = this.getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		// Set only after the accessor returns; the finally block reports it to
		// handleTransactionEnd, so a thrown exception ends the transaction without the commit
		// flag.
		boolean commitTransaction = false;
		try {
			DiActivity activity = getAccessor().createActivtiy(this, name);
			commitTransaction = true;
			return activity;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
		
	}
	
	/**
	 * Syncs the whole workspace by passing null path and name patterns with the force flag false.
	 * forceSync differs only by passing true.
	 */
	public void sync() throws DiException {
		TransactionManager manager = this.getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		boolean commitTransaction = false;
		try {
			getAccessor().sync(this, null, null, false);
			commitTransaction = true;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}
	
	public void forceSync() throws DiException {
		TransactionManager manager = this.getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		boolean commitTransaction = false;
		try {
			getAccessor().sync(this, null, null, true);
			commitTransaction = true;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}
	
	/**
	 * The patterns go to the accessor unchanged, so sync(null, null) makes exactly the same
	 * accessor call as sync().
	 */
	public void sync(String pathPattern, String namePattern) throws DiException {
		TransactionManager manager = this.getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		boolean commitTransaction = false;
		try {
			getAccessor().sync(this, pathPattern, namePattern, false);
			commitTransaction = true;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}
	
	/**
	 * Same call as the pattern-based sync, with the force flag set to true.
	 */
	public void forceSync(String pathPattern, String namePattern) throws DiException {
		TransactionManager manager = this.getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		boolean commitTransaction = false;
		try {
			getAccessor().sync(this, pathPattern, namePattern, true);
			commitTransaction = true;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}
	
	/**
	 * Filters by state only; the wider overloads below add a date range, user, empty-activity and
	 * client filters.
	 */
	public DiActivity[] getActivities(DiActivityStateEnum state) throws DiException {
		TransactionManager manager = this.getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		boolean commitTransaction = false;
		try {
			DiActivity[] activities = getAccessor().getActivities(this, state);
			commitTransaction = true;
			return activities;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	public DiActivity getActivityByName(String name) throws DiException {
		TransactionManager manager = this.getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		boolean commitTransaction = false;
		try {
			DiActivity activity = getAccessor().getActivityByName(this , name);
			commitTransaction = true;
			return activity;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
		
	}

	public DiActivity[] getEmptyActivities(DiActivityStateEnum state) throws DiException {
		TransactionManager manager = this.getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		boolean commitTransaction = false;
		try {
			DiActivity[] activities = getAccessor().getEmptyActivities(this, state);
			commitTransaction = true;
			return activities;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	public DiIntegrateCollision[] getIntegrateCollisions() throws DiException {
		TransactionManager manager = this.getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		boolean commitTransaction = false;
		try {
			DiIntegrateCollision[] collisions = getAccessor().getIntegrateCollisions(this);
			commitTransaction = true;
			return collisions;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
		
		
	}

	/**
	 * Asks the ActivityAccessor for the current activity set of the workspace passed in, not of
	 * this object, while the transaction comes from this workspace's manager.
	 */
	public DiActivity[] getCurrentActivitySet(DiWorkspace obj) throws DiException {
	    
	    TransactionManager manager = this.getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		boolean commitTransaction = false;
		try {
			ActivityAccessor acc = (ActivityAccessor)this.getAccessor(DiActivity.class);
			DiActivity[] activities = acc.getCurrentActivitySet(obj);
			commitTransaction = true;
			return activities;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	public DiActivity getActivityByID(String activityGUID) throws DiException {
	    // The ActivityAccessor is fetched before the transaction opens, so a failure in that
	    // lookup never reaches handleTransactionEnd.
	    ActivityAccessor acc = (ActivityAccessor)this.getAccessor(DiActivity.class);
		TransactionManager manager = this.getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		boolean commitTransaction = false;
		try {
			DiActivity activity = acc.getActivityByID(this, activityGUID);
			commitTransaction = true;
			return activity;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}

	}

	/**
	 * Same accessor call as the overload that takes a client name, with the client fixed to null.
	 */
	public DiActivity[] getActivities(DiActivityStateEnum state, Date from, Date to, String user, boolean emptyActivities, DiProperty[] additionalprops) throws DiException {
		TransactionManager manager = this.getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		boolean commitTransaction = false;
		try {
			DiActivity[] activities = getAccessor().getActivities(this, state, from, to, user, null, emptyActivities, additionalprops);
			commitTransaction = true;
			return activities;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	public DiVersionedResource getVersionedResourceByID(String resGUID) throws DiException {
		TransactionManager manager = this.getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		boolean commitTransaction = false;
		try {
			DiVersionedResource resource = getAccessor().getVersionedResourceByID(this, resGUID);
			commitTransaction = true;
			return resource;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
		
	}


	/**
	 * Narrows collisions by type and state through a separate accessor overload; the no-argument
	 * version above asks for all collisions.
	 */
	public DiIntegrateCollision[] getIntegrateCollisions(DiCollisionTypeEnum type, DiCollisionStateEnum state)
			throws DiException {
		TransactionManager manager = this.getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		boolean commitTransaction = false;
		try {
			DiIntegrateCollision[] collisions = getAccessor().getIntegrateCollisions(this, type , state);
			commitTransaction = true;
			return collisions;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}


	public DiActivity createActivity(String name, DiProperty[] additionalProperties) throws DiException {
		TransactionManager manager = this.getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		boolean commitTransaction = false;
		try {
			DiActivity activity = getAccessor().createActivtiy(this, name, additionalProperties);
			commitTransaction = true;
			return activity;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}
	
	public DiActivity[] getActivities(DiActivityStateEnum state, Date from,
			Date to, String user, boolean emptyActivities,
			String client, DiProperty[] additionalprops) throws DiException {
		TransactionManager manager = this.getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		boolean commitTransaction = false;
		try {
			DiActivity[] activities = getAccessor().getActivities(this, state, from, to, user, client, emptyActivities, additionalprops);
			commitTransaction = true;
			return activities;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	/**
	 * Every call throws SAPUnsupportedOperationException carrying TRACE. No transaction is
	 * started, so allClusters and the other arguments are never read.
	 */
	public DiActivity[] getActivities(DiActivityStateEnum state, Date from,
			Date to, String user, boolean emptyActivities,
			String clientName, boolean allClusters, DiProperty[] additionalprops)
	throws DiException {
		
		throw new SAPUnsupportedOperationException(TRACE, "com.sap.exception.standard_0029",
			new Object[]{"getActivities(DiActivityStateEnum state, Date from, Date to, String user, boolean emptyActivities, String clientName, boolean allClusters, DiProperty[] additionalprops) not supported"});
	}

	/**
	 * Hands the whole resource array and the target client to the accessor under one ticket, so
	 * the commit flag covers the batch as a whole and not each resource.
	 */
	public void updateResources(DiVersionedResource[] diVersionedResources, DiClient targetClient) throws DiException {
		TransactionManager manager = this.getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		boolean commitTransaction = false;
		try {
			getAccessor().updateResources(this, diVersionedResources, targetClient);
			commitTransaction = true;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	/**
	 * Takes no state or date filter; the result comes from a dedicated accessor method rather than
	 * from a getActivities overload.
	 */
	public DiActivity[] getAllOpenActivities() throws DiException {
		TransactionManager manager = this.getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		boolean commitTransaction = false;
		try {
			DiActivity[] adminActivities = getAccessor().getAllOpenActivities(this);
			commitTransaction = true;
			return adminActivities;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

}
