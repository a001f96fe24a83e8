/*
 * Compartment whose attributes, build variants and used compartments are read through the accessor
 * the manager registers for DiCompartment, with this object passed as the key. Calls that resolve
 * the software component or sync archives run inside a transaction. Each starts a ticket, calls
 * the accessor, and always hands the ticket back through handleTransactionEnd together with a
 * success flag. Compartments sort by compartment name, then software component name, then vendor.
 */
package com.sap.di.sdic.configuration.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.component.DiSWComponent;
import com.sap.di.sdic.configuration.DiBuildVariant;
import com.sap.di.sdic.configuration.DiCompartment;
import com.sap.di.sdic.configuration.access.CompartmentAccessor;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.di.sdic.transaction.TransactionManager;
import com.sap.di.sdic.transaction.TransactionTicket;

/**
 * DiCompartment Implementation class
 */
public class DiCompartmentImpl extends DiObjectImpl implements DiCompartment, Comparable<DiCompartmentImpl> {
	public DiCompartmentImpl(DiManager mgr) {
		super(mgr);
	}

	/**
	 * Private, so a subclass that declares its own getAccessor does not change which accessor
	 * these methods use.
	 */
	private CompartmentAccessor getAccessor() {
		return (CompartmentAccessor) this._internalManager.getAccessor(DiCompartment.class);
	}

	public String getCaption() {
		return getAccessor().getCaption(this);
	}

	public String getDescription() {
		return getAccessor().getDescription(this);
	}

	public String getCompartmentName() {
		return getAccessor().getCompartmentName(this);
	}

	public String getSCVersion() throws DiException {
		return getAccessor().getSCVersion(this);
	}

	/**
	 * The flag turns true only after the accessor returns. If the accessor throws, the finally
	 * block still ends the ticket with false, and the exception propagates with no result.
	 */
	public DiSWComponent getActiveSoftwareComponent() throws DiException {
		TransactionTicket ticket = null;
		DiSWComponent result = null;
		boolean isTransactionOK = false;
		TransactionManager manager = getTransactionManager();

		ticket = manager.startTransaction();
		try {
			result = getAccessor().getActiveSoftwareComponent(this);
			isTransactionOK = true;
		} finally {
			handleTransactionEnd(ticket, isTransactionOK);
		}
		return result;
	}

	public boolean getHasArchiveState() {
		return getAccessor().getHasArchiveState(this);
	}

	public boolean getHasSourceState() {
		return getAccessor().getHasSourceState(this);
	}

	public boolean isDefaultCompartment() {
		return getAccessor().isDefaultCompartment(this);
	}

	public String getLocalArchiveFolder() {
		return getAccessor().getLocalArchiveFolder(this);
	}

	public String getSCAlias(String targetCompartment) {
		return getAccessor().getSCAlias(this, targetCompartment);
	}

	public String getSCVendor() {
		return getAccessor().getSCVendor(this);
	}

	public String getSCName() {
		return getAccessor().getSCName(this);
	}

	public DiBuildVariant[] getBuildVariants() {
		return getAccessor().getBuildVariants(this);
	}

	public DiBuildVariant getBuildVariant(String buildVariantName) {
		return getAccessor().getBuildVariant(this, buildVariantName);
	}

	public DiCompartment[] getUsedCompartments() {
		return getAccessor().getUsedCompartments(this);
	}

	/**
	 * Normal sync, which passes false as the force argument. forceSyncDCArchives runs the same
	 * path with true.
	 */
	public void syncDCArchives(DiBuildVariant[] buildVariant) throws DiException {
		TransactionTicket ticket = null;
		boolean isTransactionOK = false;
		TransactionManager manager = getTransactionManager();

		ticket = manager.startTransaction();
		try {
			getAccessor().syncDCArchives(this, buildVariant, false);
			isTransactionOK = true;
		} finally {
			handleTransactionEnd(ticket, isTransactionOK);
		}
	}

	public void forceSyncDCArchives(DiBuildVariant[] buildVariant) throws DiException {
		TransactionTicket ticket = null;
		boolean isTransactionOK = false;
		TransactionManager manager = getTransactionManager();

		ticket = manager.startTransaction();
		try {
			getAccessor().syncDCArchives(this, buildVariant, true);
			isTransactionOK = true;
		} finally {
			handleTransactionEnd(ticket, isTransactionOK);
		}
	}

	/**
	 * Same transaction pattern for the definition archives, again with force set to false.
	 * forceSyncDCDefArchives passes true.
	 */
	public void syncDCDefArchives() throws DiException {
		TransactionTicket ticket = null;
		boolean isTransactionOK = false;
		TransactionManager manager = getTransactionManager();

		ticket = manager.startTransaction();
		try {
			getAccessor().syncDCDefinitionArchives(this, false);
			isTransactionOK = true;
		} finally {
			handleTransactionEnd(ticket, isTransactionOK);
		}
	}
	
	public void forceSyncDCDefArchives() throws DiException {
		TransactionTicket ticket = null;
		boolean isTransactionOK = false;
		TransactionManager manager = getTransactionManager();

		ticket = manager.startTransaction();
		try {
			getAccessor().syncDCDefinitionArchives(this, true);
			isTransactionOK = true;
		} finally {
			handleTransactionEnd(ticket, isTransactionOK);
		}
	}

	/**
	 * Compares one key at a time, testing each with equals before falling back to
	 * String.compareTo, so the first key that differs decides. Example: with equal compartment
	 * names and SC names "a" and "b", this "a" gets a negative result and the vendor is never
	 * looked at. If any of the three getters returns null, the call throws NullPointerException.
	 */
	public int compareTo(DiCompartmentImpl compartment) {
		if (compartment.getCompartmentName().equals(this.getCompartmentName())) {
			if (compartment.getSCName().equals(this.getSCName())) {
				if (compartment.getSCVendor().equals(this.getSCVendor())) {
					return 0;
				} else {
					return (this.getSCVendor().compareTo(compartment.getSCVendor()));
				}
			} else {
				return (this.getSCName().compareTo(compartment.getSCName()));
			}
		} else {
			return (this.getCompartmentName().compareTo(compartment.getCompartmentName()));
		}
	}
}
