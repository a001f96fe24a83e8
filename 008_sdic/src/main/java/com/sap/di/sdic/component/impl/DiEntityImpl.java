/*
 * Implements a component entity on top of an EntityAccessor obtained through the inherited
 * getAccessor under the DiEntity key. Each read and write is handed to that accessor with this
 * object as the first argument. setCaption and setDescription each run inside a transaction opened
 * from getTransactionManager, and commit is requested only if the accessor call returns normally.
 * The include and exclude list methods are placeholders: the getters return fresh empty lists and
 * the setters ignore their argument, while includeFileSet and excludeFileSet reach the accessor.
 */
package com.sap.di.sdic.component.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.component.DiEntity;
import com.sap.di.sdic.component.DiEntitySubTypeEnum;
import com.sap.di.sdic.component.DiEntityTypeEnum;
import com.sap.di.sdic.component.access.EntityAccessor;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.di.sdic.transaction.TransactionManager;
import com.sap.di.sdic.transaction.TransactionTicket;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class DiEntityImpl.
 */
public class DiEntityImpl extends DiObjectImpl implements DiEntity {
	/**
	 * Instantiates a new DI entity impl.
	 * 
	 * @param mgr the manager.
	 */
	public DiEntityImpl(DiManager mgr) {
		super(mgr);
	}

	/**
	 * @see com.sap.di.sdic.component.DiEntity#getName()
	 */
	public String getName() {
		return getAccessor().getName(this);
	}

	/**
	 * @see com.sap.di.sdic.component.DiEntity#getCaption()
	 */
	public String getCaption() {
		return getAccessor().getCaption(this);
	}

	/**
	 * @see com.sap.di.sdic.component.DiEntity#getDescription()
	 */
	public String getDescription() {
		return getAccessor().getDescription(this);
	}

	/**
	 * @see com.sap.di.sdic.component.DiEntity#getType()
	 */
	public DiEntityTypeEnum getType() {
		return getAccessor().getType(this);
	}

	/**
	 * @see com.sap.di.sdic.component.DiEntity#getSubType()
	 */
	public DiEntitySubTypeEnum getSubType() {
		return getAccessor().getSubType(this);
	}

	/**
	 * @see com.sap.di.sdic.component.DiEntity#setCaption(java.lang.String)
	 */
	public void setCaption(String caption) throws DiException {
		// The ticket from startTransaction reaches handleTransactionEnd in the finally block, so
		// the transaction is always ended. If the accessor throws, commitTransaction is still
		// false when it is passed on.
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		boolean commitTransaction = false;
		try {
			getAccessor().setCaption(this, caption);
			// Set only after the accessor returns, so the flag records whether the update
			// finished.
			commitTransaction = true;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	/**
	 * @see com.sap.di.sdic.component.DiEntity#setDescription(java.lang.String)
	 */
	public void setDescription(String description) throws DiException {
		// Follows the same transaction pattern as setCaption, with the description passed to the
		// accessor.
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		boolean commitTransaction = false;
		try {
			getAccessor().setDescription(this, description);
			commitTransaction = true;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	/**
	 * Casts whatever is registered for DiEntity.class to EntityAccessor; a differently typed
	 * registration fails here with ClassCastException.
	 */
	private EntityAccessor getAccessor() {
		return (EntityAccessor) getAccessor(DiEntity.class);
	}

	/**
	 * @see com.sap.di.sdic.component.DiEntity#getExcludes()
	 */
	public List<Object> getExcludes() {
		// A new empty list on each call, so changes a caller makes to it are not kept and never
		// reach the accessor.
		return new ArrayList<>();
	}

	/**
	 * @see com.sap.di.sdic.component.DiEntity#getIncludes()
	 */
	public List<Object> getIncludes() {
		return new ArrayList<>();
	}

	/**
	 * @see com.sap.di.sdic.component.DiEntity#setIncludes(java.lang.String)
	 */
	public void setIncludes(String includes) {
		// do nothing (dummy method)
	}

	/**
	 * @see com.sap.di.sdic.component.DiEntity#setExcludes(java.lang.String)
	 */
	public void setExcludes(String excludes) {
		// do nothing (dummy method)
	}

	/**
	 * Returns null for every entity, so callers must handle a missing package name.
	 */
	public String getPackageName() {
		return null;
	}

	/**
	 * @see com.sap.di.sdic.component.DiEntity#includeFileSet(java.lang.String)
	 */
	public void includeFileSet(String includes) throws DiException {
		// Calls the accessor directly, without opening a transaction of its own as the setters do.
		getAccessor().includeFileSet(this, includes);
	}

	/**
	 * @see com.sap.di.sdic.component.DiEntity#excludeFileSet(java.lang.String)
	 */
	public void excludeFileSet(String excludes) throws DiException {
		getAccessor().excludeFileSet(this, excludes);
	}
}
