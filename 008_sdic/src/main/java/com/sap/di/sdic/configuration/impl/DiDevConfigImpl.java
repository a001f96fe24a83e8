/*
 * Development configuration that answers questions about its name, servers, compartments and
 * development components by delegating to the manager's DiDevConfig accessor. Lookups that may
 * resolve further objects each run in their own transaction: the build space, the default
 * compartment, a compartment by name, development components and the header. Each starts a ticket,
 * calls the accessor, and ends the ticket in finally with a flag that is true only when the call
 * returned. Simple attribute reads run without a ticket. The DTR address is derived from the first
 * compartment through the manager rather than through the accessor.
 */
package com.sap.di.sdic.configuration.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.build.DiBuildSpace;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.component.DiSCStateEnum;
import com.sap.di.sdic.configuration.DiCompartment;
import com.sap.di.sdic.configuration.DiDevConfig;
import com.sap.di.sdic.configuration.access.impl.DevConfigAccessorImpl;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.di.sdic.landscape.DiDevConfigHeader;
import com.sap.di.sdic.landscape.DiNameService;
import com.sap.di.sdic.transaction.TransactionManager;
import com.sap.di.sdic.transaction.TransactionTicket;

/**
 * DiDevConfig implementation class
 */
public class DiDevConfigImpl extends DiObjectImpl implements DiDevConfig {
	public DiDevConfigImpl(DiManager mgr) {
		super(mgr);
	}

	private DevConfigAccessorImpl getAccessor() {
		return (DevConfigAccessorImpl) this._internalManager.getAccessor(DiDevConfig.class);
	}

	public String getName() {
		return getAccessor().getName(this);
	}

	public String getDescription() {
		return getAccessor().getDescription(this);
	}

	public String getCaption() {
		return getAccessor().getCaption(this);
	}

	public String getConfigVersion() {
		return getAccessor().getConfigVersion(this);
	}

	public boolean isLocal() {
		return getAccessor().isLocal(this);
	}

	public DiNameService getNameService() {
		return getAccessor().getNameService(this);
	}

	/**
	 * Every transactional lookup below repeats this pattern. On failure the result stays null but
	 * is never returned, because the exception leaves the method first.
	 */
	public DiBuildSpace getBuildSpace() throws DiException {
		DiBuildSpace result = null;
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = null;
		boolean isTransactionOK = false;
		ticket = manager.startTransaction();
		try {
			result = getAccessor().getBuildSpace(this);
			isTransactionOK = true;
		} finally {
			handleTransactionEnd(ticket, isTransactionOK);
		}
		return result;
	}

	public DiCompartment[] getCompartments() {
		return getAccessor().getCompartments(this);
	}

	/**
	 * The accessor receives the vendor before the name, the reverse of this method's parameter
	 * order.
	 */
	public DiCompartment getDefaultCompartmentForSC(String scName, String scVendor) throws DiException {
		DiCompartment result = null;
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = null;
		boolean isTransactionOK = false;
		ticket = manager.startTransaction();
		try {
			result = getAccessor().getDefaultCompartmentForSC(this, scVendor, scName);
			isTransactionOK = true;
		} finally {
			handleTransactionEnd(ticket, isTransactionOK);
		}
		return result;
	}

	public DiCompartment getCompartmentByAlias(String referencingCompartmentName, String aliasName) {
		return getAccessor().getCompartmentByAlias(this, referencingCompartmentName, aliasName);
	}

	public String getNameServerURL() {
		return getAccessor().getNameServerURL(this);
	}

	public String getCMSURL() {
		return getAccessor().getCMSURL(this);
	}

	public String getCBSURL() {
		return getAccessor().getCBSURL(this);
	}

	/**
	 * This overload also narrows the lookup by software component state. The two-argument overload
	 * below leaves the state choice to the accessor.
	 */
	public DiDevelopmentComponent getDevelopmentComponent(String dcName, String dcVendorName, DiSCStateEnum scState) throws DiException {
		DiDevelopmentComponent result = null;
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = null;
		boolean isTransactionOK = false;
		ticket = manager.startTransaction();
		try {
			result = getAccessor().getDevelopmentComponent(this, dcName, dcVendorName, scState);
			isTransactionOK = true;
		} finally {
			handleTransactionEnd(ticket, isTransactionOK);
		}
		return result;
	}

	public DiDevelopmentComponent getDevelopmentComponent(String dcName, String dcVendorName) throws DiException {
		DiDevelopmentComponent result = null;
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = null;
		boolean isTransactionOK = false;
		ticket = manager.startTransaction();
		try {
			result = getAccessor().getDevelopmentComponent(this, dcName, dcVendorName);
			isTransactionOK = true;
		} finally {
			handleTransactionEnd(ticket, isTransactionOK);
		}
		return result;
	}

	public DiCompartment getCompartmentByName(String compartmentName) throws DiException {
		DiCompartment result = null;
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = null;
		boolean isTransactionOK = false;
		ticket = manager.startTransaction();
		try {
			result = getAccessor().getCompartmentByName(this, compartmentName);
			isTransactionOK = true;
		} finally {
			handleTransactionEnd(ticket, isTransactionOK);
		}
		return result;
	}

	public DiDevConfigHeader getAssociatedDevConfigHeader() throws DiException {
		DiDevConfigHeader result = null;
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = null;
		boolean isTransactionOK = false;
		ticket = manager.startTransaction();
		try {
			result = getAccessor().getAssociatedDevConfigHeader(this);
			isTransactionOK = true;
		} finally {
			handleTransactionEnd(ticket, isTransactionOK);
		}
		
		return result;
	}
	
	/**
	 * Uses only the first compartment returned: the manager resolves that compartment's DTR host,
	 * and the host's URL is returned. With an empty array no lookup happens and a fixed text
	 * message comes back in place of a URL, so callers cannot tell the two cases apart by type.
	 */
	public String getDTRURL() throws DiException 
	{
		DiCompartment[] compartment = this.getCompartments();
		if (compartment.length > 0)
		{
			return this._internalManager.getDTRHost(compartment[0]).getHostURL();
		}
		return "no compartment to get DTR host";
	}
}
