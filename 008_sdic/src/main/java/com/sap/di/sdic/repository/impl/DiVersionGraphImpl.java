/*
 * Implements a version graph whose versions, revisions, relations and history all come from a
 * VersionGraphAccessor registered under DiVersionGraph. Every method has one transactional shape:
 * start a ticket, make a single accessor call, set the success flag, and end the ticket in finally
 * with that flag. A thrown accessor error therefore ends the ticket with false. Active version,
 * active revision and version history each come in two forms, one of which takes a DiWorkspace and
 * forwards it to the accessor. No method checks validity first.
 */
package com.sap.di.sdic.repository.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.di.sdic.repository.DiRevision;
import com.sap.di.sdic.repository.DiRevisionRelation;
import com.sap.di.sdic.repository.DiVersionGraph;
import com.sap.di.sdic.repository.DiVersionGraphRevision;
import com.sap.di.sdic.repository.DiVersionHistory;
import com.sap.di.sdic.repository.DiVersionRelation;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.di.sdic.repository.DiWorkspace;
import com.sap.di.sdic.repository.access.VersionGraphAccessor;
import com.sap.di.sdic.transaction.TransactionManager;
import com.sap.di.sdic.transaction.TransactionTicket;

public class DiVersionGraphImpl extends DiObjectImpl implements DiVersionGraph {

	public DiVersionGraphImpl(DiManager mgr) {
		super(mgr);
	}

	/**
	 * Fetched again from the DiInternalManager singleton on every call; refresh uses the inherited
	 * getAccessor(Class) overload with the same key instead.
	 */
	private VersionGraphAccessor getAccessor() {
		return (VersionGraphAccessor)  DiInternalManager.getInstance().getAccessor(DiVersionGraph.class);
	}

	/**
	 * 
	 * @return Version Relations
	 */
	public DiVersionRelation[] getVersionRelations() throws DiException {
		// Starts false, so an exception from the accessor leaves it false when
		// handleTransactionEnd runs.
		boolean commitTransaction = false;
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		try {
			// The result is held in a local so the flag can be set after the call and before the
			// return.
			DiVersionRelation[] retVal = getAccessor().getVersionRelations(this);
			commitTransaction = true;
			return retVal;
		} finally {
			// Runs after the return value is computed but before it reaches the caller; an
			// exception thrown here takes the place of the result.
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	/**
	 * 
	 * @return the contained versions of a version graph
	 */
	public DiVersionedResource[] getContainedVersions() throws DiException {
		boolean commitTransaction = false;
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		try {
			// Returns versioned resources; getContainedRevisions below returns
			// DiVersionGraphRevision objects instead.
			DiVersionedResource[] retVal = getAccessor().getContainedVersions(this);
			commitTransaction = true;
			return retVal;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	/**
	 * 
	 * @return the active version of a version graph
	 */
	public DiVersionedResource getActiveVersion() throws DiException {
		boolean commitTransaction = false;
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		try {
			// Form without a workspace; the overload taking a DiWorkspace passes it as the
			// accessor's second argument.
			DiVersionedResource retVal = getAccessor().getActiveVersion(this);
			commitTransaction = true;
			return retVal;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	/**
	 * 
	 * @return the Revision Relations of a version graph
	 */
	public DiRevisionRelation[] getRevisionRelations() throws DiException {
		boolean commitTransaction = false;
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		try {
			// Relations between revisions, as opposed to the DiVersionRelation array from
			// getVersionRelations.
			DiRevisionRelation[] revRels = getAccessor().getRevisionRelations(this);
			commitTransaction = true;
			return revRels;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	/**
	 * 
	 * @return all contained revisions of a version graph
	 */
	public DiVersionGraphRevision[] getContainedRevisions() throws DiException {
		boolean commitTransaction = false;
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		try {
			DiVersionGraphRevision[] retVal = getAccessor().getContainedRevisions(this);
			commitTransaction = true;
			return retVal;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	/**
	 * 
	 * @return the active revision of a version graph
	 */
	public DiRevision getActiveRevision() throws DiException {
		boolean commitTransaction = false;
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		try {
			// Typed as DiRevision, whereas getRootRevision and getContainedRevisions return
			// DiVersionGraphRevision.
			DiRevision revision = getAccessor().getActiveRevision(this);
			commitTransaction = true;
			return revision;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	/**
	 * 
	 * @return Version History of a version graph
	 */
	public DiVersionHistory getVersionHistory() throws DiException {
		boolean commitTransaction = false;
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		try {
			DiVersionHistory verHis = getAccessor().getVersionHistory(this);
			commitTransaction = true;
			return verHis;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	/**
	 * Workspace-specific active version. The diWorkspace argument is forwarded unchanged with no
	 * check here, so a null value reaches the accessor as is.
	 */
	public DiVersionedResource getActiveVersion(DiWorkspace diWorkspace)
			throws DiException {
		boolean commitTransaction = false;
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		try {
			DiVersionedResource verRes = getAccessor().getActiveVersion(this,
					diWorkspace);
			commitTransaction = true;
			return verRes;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	/**
	 * Returns a DiVersionGraphRevision, while DiVersionHistoryImpl.getRootRevision returns a
	 * DiRevision.
	 */
	public DiVersionGraphRevision getRootRevision() throws DiException {
		boolean commitTransaction = false;
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		try {
			DiVersionGraphRevision revision = getAccessor().getRootRevision(this);
			commitTransaction = true;
			return revision;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	public DiRevision getActiveRevision(DiWorkspace diWorkspace)
			throws DiException {
		boolean commitTransaction = false;
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		try {
			DiRevision revision = getAccessor().getActiveRevision(this, diWorkspace);
			commitTransaction = true;
			return revision;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	/**
	 * Workspace form of getVersionHistory; every call opens its own ticket.
	 */
	public DiVersionHistory getVersionHistory(DiWorkspace diWorkspace)
			throws DiException {
		boolean commitTransaction = false;
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		try {
			DiVersionHistory verHistory = getAccessor().getVersionHistory(this,
					diWorkspace);
			commitTransaction = true;
			return verHistory;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}
	
	public void refresh() throws DiException {
		boolean commitTransaction = false;
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		// Casts the result of the inherited getAccessor(Class) lookup instead of using the private
		// getAccessor, though both ask for the DiVersionGraph key.
		try {
			((VersionGraphAccessor) getAccessor(DiVersionGraph.class)).refresh(this);
			commitTransaction = true;
		} finally {
        	handleTransactionEnd(ticket, commitTransaction);
        }
    }

}
