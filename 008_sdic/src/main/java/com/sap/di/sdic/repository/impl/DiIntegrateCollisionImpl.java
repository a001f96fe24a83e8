package com.sap.di.sdic.repository.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.repository.DiActivity;
import com.sap.di.sdic.repository.DiCollisionCategoryEnum;
import com.sap.di.sdic.repository.DiCollisionStateEnum;
import com.sap.di.sdic.repository.DiIntegrateCollision;
import com.sap.di.sdic.repository.DiVersionedFile;
import com.sap.di.sdic.repository.DiWorkspace;
import com.sap.di.sdic.repository.access.IntegrateCollisionAccessor;
import com.sap.di.sdic.transaction.TransactionManager;
import com.sap.di.sdic.transaction.TransactionTicket;

import java.util.Date;

/**
 * Implementation of a collision occurring during an integrate operation.
 * Each call is delegated to the <code>IntegrateCollisionAccessor</code> within its own transaction.
 *
 * @see DiIntegrateCollision
 */
public class DiIntegrateCollisionImpl extends DiCollisionImpl implements DiIntegrateCollision {

	/**
	 * Constructor.
	 * @param mgr the manager creating this instance
	 */
	public DiIntegrateCollisionImpl( DiManager mgr ) {
		// The manager is passed up to DiCollisionImpl; getTransactionManager and
		// handleTransactionEnd, used by every method below, are inherited.
		super( mgr );
	}

    /**
     * This helper method returns a reference to a <code>IntegrateCollisionAccessor</code> instance.
     * @return the IntegrateCollisionAccessor instance
     */
    private IntegrateCollisionAccessor getAccessor() {
        // The accessor is looked up again on every call and never cached. It is keyed by the
        // DiIntegrateCollision interface, so the cast throws ClassCastException if another
        // accessor type is registered under that key.
        return (IntegrateCollisionAccessor) DiInternalManager.getInstance().getAccessor( DiIntegrateCollision.class );
    }

	/**
	 * Accept the active version at the target workspace.
	 * @param activity the activity to associate the accepting of the active version with
	 * @param targetWorkspace the workspace the active version is accepted at
	 * @throws DiException if accepting the active version failed
	 */
	public void acceptActiveVersion( DiActivity activity, DiWorkspace targetWorkspace )
			throws DiException {
	    TransactionManager tm = getTransactionManager();
        // Every public method opens its own transaction. Two calls on this object, such as
        // getCollisionState followed by acceptActiveVersion, are not atomic together.
        TransactionTicket tt = tm.startTransaction();
		boolean success = false;
		try {
            getAccessor().acceptActiveVersion( this, activity, targetWorkspace );
            // The flag is set only after the accessor returns normally. If the accessor throws,
            // the finally block still ends the ticket, but with false.
            success = true;
		} finally {
		    // This runs on both normal return and exception, so every ticket started above is
		    // ended exactly once.
		    handleTransactionEnd( tt, success );
		}
	}

	/**
	 * Accept the colliding version at the target workspace.
	 * @param activity the activity to associate the accepting of the colliding version with
	 * @param targetWorkspace the workspace the colliding version is accepted at
	 * @throws DiException if accepting the colliding version failed
	 */
	public void acceptCollidingVersion( DiActivity activity, DiWorkspace targetWorkspace)
			throws DiException {
	    TransactionManager tm = getTransactionManager();
        TransactionTicket tt = tm.startTransaction();
		boolean success = false;
		try {
            // This has the same transaction shape as acceptActiveVersion; only the accessor call
            // differs.
            getAccessor().acceptCollidingVersion( this, activity, targetWorkspace );
            success = true;
		} finally {
		    handleTransactionEnd( tt, success );
		}
	}

	/**
	 * Returns the activity that integrated the source version causing this collision.
	 * @return the DTR activity associated with the source version causing this collision.
	 * @throws DiException if the integrated activity could not be returned for technical reasons
	 */
	public DiActivity getIntegratedActivity()
			throws DiException {
	    TransactionManager tm = getTransactionManager();
        TransactionTicket tt = tm.startTransaction();
		boolean success = false;
		try {
            // The result is held in a local so that success can be set between the call and the
            // return. Returning the call directly would leave success false on every path.
            DiActivity acti = getAccessor().getIntegratedActivity( this ); 
            success = true;
            return acti;
		} finally {
		    handleTransactionEnd( tt, success );
		}
	}

	/**
	 * Returns the activity that was the resolving activity for this collision.
	 * @return the activity associated with the resolved collision
	 * @throws DiException if the resolving activity could not be returned for technical reasons
	 */
	public DiActivity getResolvingActivity()
			throws DiException {
	    TransactionManager tm = getTransactionManager();
        TransactionTicket tt = tm.startTransaction();
		boolean success = false;
		try {
            DiActivity acti = getAccessor().getResolvingActivity( this ); 
            success = true;
            return acti;
		} finally {
		    handleTransactionEnd( tt, success );
		}
	}

	/**
	 * Returns the merged VersionedFile.
	 * @return the merged VersionedFile resource
	 * @throws DiException if the merged version could not be returned for technical reasons
	 */
	public DiVersionedFile getMergedVersion()
			throws DiException {
	    TransactionManager tm = getTransactionManager();
        TransactionTicket tt = tm.startTransaction();
		boolean success = false;
		try {
            DiVersionedFile file = getAccessor().getMergedVersion( this );
            success = true;
            return file;
		} finally {
		    handleTransactionEnd( tt, success );
		}
	}

	/**
	 * Return the resolution date of this collision.
	 * @return the date this collision was solved.
	 * @throws DiException if the resolution date could not be returned for technical reasons
	 */
	public Date getResolutionDate()
			throws DiException {
	    TransactionManager tm = getTransactionManager();
        TransactionTicket tt = tm.startTransaction();
		boolean success = false;
		try {
            // The date is passed through as the accessor returns it; this method does not check
            // it.
            Date date = getAccessor().getResolutionDate( this );
            success = true;
            return date;
		} finally {
		    handleTransactionEnd( tt, success );
		}
	}

	/**
	 * Returns the target workspace this conflict occurred on.
	 * @return the target workspace of this collision
	 * @throws DiException if the workspace could not be returned for technical reasons
	 */
	public DiWorkspace getWorkspace()
			throws DiException {
	    TransactionManager tm = getTransactionManager();
        TransactionTicket tt = tm.startTransaction();
		boolean success = false;
		try {
            DiWorkspace ws = getAccessor().getWorkspace( this );
            success = true;
            return ws;
		} finally {
		    handleTransactionEnd( tt, success );
		}
	}

	/**
	 * Get the name of the user who solved this collision
	 * @return the user who has solved this collision
	 * @throws DiException if the user name could not be returned for technical reasons
	 */
	public String getResolvedBy()
			throws DiException {
	    TransactionManager tm = getTransactionManager();
	    TransactionTicket tt = tm.startTransaction();
		boolean success = false;
		try {
            String name = getAccessor().getResolvedBy( this );
            success = true;
            return name;
		} finally {
		    handleTransactionEnd( tt, success );
		}
	}

	/**
	 * @see DiCollision#getCollisionCategory()
	 * @return the collision category
	 */
	public DiCollisionCategoryEnum getCollisionCategory()
			throws DiException {
	    TransactionManager tm = getTransactionManager();
        TransactionTicket tt = tm.startTransaction();
		boolean success = false;
		try {
            DiCollisionCategoryEnum cce = getAccessor().getCollisionCategory( this );
            success = true;
            return cce;
		} finally {
		    handleTransactionEnd( tt, success );
		}
	}

	/**
	 * @return the state of this collision
	 * @see DiIntegrateCollision#getCollisionState()
	 */
	public DiCollisionStateEnum getCollisionState()
			throws DiException {
	    TransactionManager tm = getTransactionManager();
        TransactionTicket tt = tm.startTransaction();
		boolean success = false;
		try {
            DiCollisionStateEnum cse = getAccessor().getCollisionState( this );
            success = true;
            return cse;
		} finally {
		    handleTransactionEnd( tt, success );
		}
	}

	/**
	 * Creates a merge version for this collision.
	 * @param mergedFileActivity the activity the merge version is created in
	 * @param mergedFileWorkspace the workspace at which the merge version is created
	 * @return the created merge version
	 */
	public DiVersionedFile createMergeVersion( DiActivity mergedFileActivity, DiWorkspace mergedFileWorkspace )
			throws DiException {
	    TransactionManager tm = getTransactionManager();
        TransactionTicket tt = tm.startTransaction();
		boolean success = false;
		try {
            // createMergeVersion and markAsResolved each open their own ticket. Calling them back
            // to back gives two transactions, not one.
            DiVersionedFile file = getAccessor().createMergeVersion( this, mergedFileActivity, mergedFileWorkspace );
            success = true;
            return file;
		} finally {
		    handleTransactionEnd( tt, success );
		}
	}

	/**
	 * Marks this collision as solved, setting the given resource as the merged version.
	 * @param mergedResource the updated resource to be marked as merged
	 * @throws DiException if the mark-for-resolve was not possible for technical reasons
	 */
	public void markAsResolved( DiVersionedFile mergedResource ) throws DiException {
	    TransactionManager tm = getTransactionManager();
        TransactionTicket tt = tm.startTransaction();
		boolean success = false;
		try {
            // mergedResource is passed through unchecked; this method applies no null or ownership
            // check.
            getAccessor().markAsResolved( this, mergedResource );
            success = true;
		} finally {
		    handleTransactionEnd( tt, success );
		}
	}
}
