/*
 * Source compartment that adds repository locations, workspaces, permission flags and build
 * request creation to the base compartment. The new methods go through the accessor registered for
 * DiSourceCompartment. Inherited methods keep using the DiCompartment accessor, because each
 * class's getAccessor is private. Workspace lookups run in a transaction, and the ordering extends
 * the base ordering with the repository URL and the active and inactive locations.
 */
package com.sap.di.sdic.configuration.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.build.DiDCBuildRequest;
import com.sap.di.sdic.component.DiSWComponent;
import com.sap.di.sdic.configuration.DiBuildVariant;
import com.sap.di.sdic.configuration.DiSourceCompartment;
import com.sap.di.sdic.configuration.access.impl.SourceCompartmentAccessorImpl;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.repository.DiWorkspace;
import com.sap.di.sdic.transaction.TransactionManager;
import com.sap.di.sdic.transaction.TransactionTicket;

public class DiSourceCompartmentImpl extends DiCompartmentImpl implements DiSourceCompartment, Comparable<DiCompartmentImpl>{
	
	public DiSourceCompartmentImpl(DiManager mgr) {
		super(mgr);
	}

	private SourceCompartmentAccessorImpl getAccessor(){
		return (SourceCompartmentAccessorImpl) this._internalManager.getAccessor(DiSourceCompartment.class);
	}
	
	public boolean isActivationAllowed() {
		return getAccessor().isActivationAllowed(this);
	}

	public boolean isModificationAllowed() {
		return getAccessor().isModificationAllowed(this);
	}

	public boolean isChangeInActiveLocationAllowed() {
		return getAccessor().isChangeInActiveLocationAllowed(this);
	}

	public boolean isSourceLocal() {
		return getAccessor().isSourceLocal(this);
	}
	
	public String getInactiveLocation() {
		return getAccessor().getInactiveLocation(this);
	}

	public String getActiveLocation() {
		return getAccessor().getActiveLocation(this);
	}

	public String getRepositoryURL() {
		return getAccessor().getRepositoryURL(this);
	}

	public DiWorkspace getActiveWorkspace() throws DiException {
		DiWorkspace result = null;
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = null;
		boolean isTransactionOK = false;
		ticket = manager.startTransaction();
		try {
			result = getAccessor().getActiveWorkspace(this);
			isTransactionOK = true;
		} finally {
			handleTransactionEnd(ticket, isTransactionOK);
		}
		return result;
	}

	public DiWorkspace getInactiveWorkspace() throws DiException {
		DiWorkspace result = null;
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = null;
		boolean isTransactionOK = false;
		ticket = manager.startTransaction();
		try {
			result = getAccessor().getInactiveWorkspace(this);
			isTransactionOK = true;
		} finally {
			handleTransactionEnd(ticket, isTransactionOK);
		}
		return result;
	}

	/**
	 * Unlike the workspace lookups, this method and createBuildRequest call the accessor without
	 * starting a transaction.
	 */
	public DiSWComponent getInactiveSoftwareComponent() throws DiException {
		return getAccessor().getInactiveSoftwareComponent(this);
	}

	public DiDCBuildRequest createBuildRequest(DiBuildVariant[] diBuildVariants) throws DiException {	
		return getAccessor().createBuildRequest(this, diBuildVariants);
	}

	/**
	 * Chosen at runtime: when the other object is also a source compartment, the detailed overload
	 * runs; otherwise only the base keys are compared.
	 */
	public int compareTo(DiCompartmentImpl compartment) {
		if (compartment instanceof DiSourceCompartmentImpl) {
			return compareTo((DiSourceCompartmentImpl) compartment);
		}
		return super.compareTo(compartment);
	}
	
	/**
	 * Ties on the base keys are broken by repository URL, then active location, then inactive
	 * location. Only the inactive location is checked for null here. Two nulls count as equal and
	 * a null sorts first, so a null here against "x" gives -1 and the reverse gives 1.
	 */
	public int compareTo(DiSourceCompartmentImpl compartment) {
		if(super.compareTo(compartment) != 0)
		{
			return super.compareTo(compartment);
		} 
		if (!compartment.getRepositoryURL().equals(this.getRepositoryURL()))
		{
			return this.getRepositoryURL().compareTo(compartment.getRepositoryURL());
		}
		if (!compartment.getActiveLocation().equals(this.getActiveLocation()))
		{
			return this.getActiveLocation().compareTo(compartment.getActiveLocation());
		}
		String otherInactive = compartment.getInactiveLocation();
		String thisInactive = this.getInactiveLocation();
		if ((otherInactive == null) && (thisInactive == null))
		{
			return 0;		
		}else if(thisInactive == null)
		{
			return -1;
		}else if(otherInactive == null)
		{
			return 1;
		}else if(otherInactive.equals(thisInactive))
		{
			return 0;
		}
		return thisInactive.compareTo(otherInactive);

	}
}
