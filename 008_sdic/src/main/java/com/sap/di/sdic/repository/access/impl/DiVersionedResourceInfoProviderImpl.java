/*
 * Answers sequence-number queries for versioned resources by delegating to the versioned resource
 * accessor inside a transaction. The single-resource form wraps its identifier in a list and
 * reuses the batch form. Each call commits only if the accessor returned normally and rolls back
 * otherwise.
 */
package com.sap.di.sdic.repository.access.impl;

import com.sap.di.sdic.DiInternalFactoryProvider;
import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.di.sdic.repository.DiVersionedResourceIdentifier;
import com.sap.di.sdic.repository.DiVersionedResourceInfoProvider;
import com.sap.di.sdic.transaction.TransactionManager;
import com.sap.di.sdic.transaction.TransactionTicket;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *  This is the implementation of the {@link DiVersionedResourceInfoProvider} interface.
 */

public class DiVersionedResourceInfoProviderImpl implements DiVersionedResourceInfoProvider {

	private DiManager	  _manager;

	private DiInternalManager	_internalManager;

	
	public DiVersionedResourceInfoProviderImpl(DiManager mgr) {
		_manager = mgr;
		// The internal manager is the shared singleton, while the DiManager given here is passed
		// to the accessor on every query.
		_internalManager = DiInternalManager.getInstance();
	}
	
	/**
	 * {@inheritDoc}
	 */
	public Map<DiVersionedResourceIdentifier, Integer> getSequenceNumbers(List<DiVersionedResourceIdentifier> resources) throws DiException {
		// The finally block rolls the transaction back when the accessor throws.
		TransactionManager transactionManager = getTransactionManager();
		TransactionTicket ticket = transactionManager.startTransaction();
		boolean commitTransaction = false;
		try {
			// The accessor registered for DiVersionedResource must be a
			// VersionedResourceAccessorImpl; any other implementation fails this cast.
			VersionedResourceAccessorImpl acc = (VersionedResourceAccessorImpl)_internalManager.getAccessor(DiVersionedResource.class);
			Map<DiVersionedResourceIdentifier, Integer> ret = acc.getSequenceNumbers(_manager, resources);
			commitTransaction = true;
			return ret;
		}
		finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public int getSequenceNumber(DiVersionedResourceIdentifier resource) throws DiException {
		List<DiVersionedResourceIdentifier> resources = new ArrayList<DiVersionedResourceIdentifier>(1);
		resources.add(resource);
		Map<DiVersionedResourceIdentifier, Integer> ret = getSequenceNumbers(resources);
		// Each call runs in its own transaction; if the returned map has no entry for the
		// resource, unboxing null throws NullPointerException.
		return ret.get(resource).intValue();
	}

	protected final void handleTransactionEnd(TransactionTicket ticket, boolean commitTransaction) throws DiException {
        if (commitTransaction) {
        	getTransactionManager().endTransaction(ticket);
        } else {
        	getTransactionManager().rollbackTransaction(ticket);
        }
	}
	
	/**
	 * The transaction manager is looked up from the factory provider on each use rather than kept
	 * in a field.
	 */
	private TransactionManager getTransactionManager() throws DiException {
		return DiInternalFactoryProvider.getTransactionManager();
	}

}
