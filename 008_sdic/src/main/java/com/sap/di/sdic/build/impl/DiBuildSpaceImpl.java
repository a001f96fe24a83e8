/*
 * Exposes a build space: its configuration, queue controls, request lookup and archive retrieval,
 * with each operation forwarding to the BuildSpaceAccessor registered with the internal manager
 * for the DiBuildSpace interface. Operations that return related objects or change settings start
 * a transaction from the inherited transaction manager and call the accessor once with this object
 * as first argument. They end the ticket in a finally block with a flag set only after the call
 * returns. Simple reads such as the name, input mode and the enabled or locked flags, plus ping
 * and updateArchives, call the accessor with no transaction started here.
 */
package com.sap.di.sdic.build.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.build.DiActivationRequest;
import com.sap.di.sdic.build.DiBuildServerReq;
import com.sap.di.sdic.build.DiBuildSpace;
import com.sap.di.sdic.build.DiDCArchive;
import com.sap.di.sdic.build.DiDCAssembly;
import com.sap.di.sdic.build.DiDCDefinitionArchive;
import com.sap.di.sdic.build.DiPublicPartArchive;
import com.sap.di.sdic.build.DiRequestQueueModeEnum;
import com.sap.di.sdic.build.access.BuildSpaceAccessor;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.component.DiPublicPart;
import com.sap.di.sdic.component.DiSWComponent;
import com.sap.di.sdic.configuration.DiBuildVariant;
import com.sap.di.sdic.configuration.DiCompartment;
import com.sap.di.sdic.configuration.DiDevConfig;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.di.sdic.state.store.client.DiClient;
import com.sap.di.sdic.transaction.TransactionManager;
import com.sap.di.sdic.transaction.TransactionTicket;

public class DiBuildSpaceImpl extends DiObjectImpl implements DiBuildSpace {

	/**
	 * Constructor.
	 * 
	 * @param mgr the internal API access manager
	 */
	public DiBuildSpaceImpl(DiManager mgr) {
		super(mgr);
	}

	private BuildSpaceAccessor getAccessor() {
		// Fetched anew on each call and cast to BuildSpaceAccessor; no reference is kept in this
		// object.
		return ((BuildSpaceAccessor) _internalManager.getAccessor(DiBuildSpace.class));
	}

	public DiDevConfig getDevelopmentConfiguration() throws DiException {
		boolean commitTransaction = false;
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		// If getDevelopmentConfiguration throws, commitTransaction is still false when
		// handleTransactionEnd runs in the finally block, and the exception continues to the
		// caller.
		try {
			DiDevConfig returnValue = getAccessor().getDevelopmentConfiguration(this);
			commitTransaction = true;
			return returnValue;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	/**
	 * ReqID is forwarded unchanged, with no range check made here; for example, a request ID of 42
	 * reaches the accessor as getActivationRequest(this, 42).
	 */
	public DiActivationRequest getActivationRequest(long ReqID) throws DiException {
		boolean commitTransaction = false;
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		try {
			DiActivationRequest returnValue = getAccessor().getActivationRequest(this, ReqID);
			commitTransaction = true;
			return returnValue;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	/**
	 * Same lookup as getActivationRequest, but typed as a general build server request.
	 */
	public DiBuildServerReq getBuildRequest(long ReqID) throws DiException {
		boolean commitTransaction = false;
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		try {
			DiBuildServerReq returnValue = getAccessor().getBuildRequest(this, ReqID);
			commitTransaction = true;
			return returnValue;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	public String getName() {
		return getAccessor().getName(this);
	}

	/**
	 * Calls the accessor directly with no transaction started here, so a DiException from it
	 * reaches the caller without handleTransactionEnd being called.
	 */
	public void ping() throws DiException {
		getAccessor().ping(this);
	}

	public DiRequestQueueModeEnum getInputMode() {
		return getAccessor().getInputMode(this);
	}

	/**
	 * The setter pairs below (input mode, build processing, output lock, output queueing) write
	 * inside a transaction, while their matching getters read without one.
	 */
	public void setInputMode(DiRequestQueueModeEnum mode) throws DiException {
		boolean commitTransaction = false;
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		try {
			getAccessor().setInputMode(this, mode);
			commitTransaction = true;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	/**
	 * Read without a transaction, so the value is whatever the accessor reports at this moment,
	 * outside the ticket used by setBuildProcessingEnabled.
	 */
	public boolean isBuildProcessingEnabled() {
		return getAccessor().isBuildProcessingEnabled(this);	}

	public void setBuildProcessingEnabled(boolean enabled) throws DiException {
		boolean commitTransaction = false;
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		try {
			getAccessor().setBuildProcessingEnabled(this, enabled);
			commitTransaction = true;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	/**
	 * locked is passed straight through, with true and false both going to the same accessor call;
	 * isOutputLocked reads the state back without a transaction.
	 */
	public void setOutputLockState(boolean locked) throws DiException {
		boolean commitTransaction = false;
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		try {
			getAccessor().setOutputLockState(this, locked);
			commitTransaction = true;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	public boolean isOutputLocked() {
		return getAccessor().isOutputLocked(this);	}

	public void setOutputQueueingEnabled(boolean enabled) throws DiException {
		boolean commitTransaction = false;
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		try {
			getAccessor().setOutputQueueingEnabled(this, enabled);
			commitTransaction = true;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	public boolean isOutputQueueingEnabled() {
		return getAccessor().isOutputQueueingEnabled(this);
	}

	public DiBuildServerReq[] getOpenRequests() throws DiException {
		boolean commitTransaction = false;
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		try {
			DiBuildServerReq[] returnValue = getAccessor().getOpenRequests(this);
			commitTransaction = true;
			return returnValue;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	public DiBuildServerReq[] getQueuedResults() throws DiException {
		boolean commitTransaction = false;
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		try {
			DiBuildServerReq[] returnValue = getAccessor().getQueuedResults(this);
			commitTransaction = true;
			return returnValue;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	/**
	 * Both the compartment and the build variant are forwarded as given to narrow the query; no
	 * null check is made here.
	 */
	public DiDevelopmentComponent[] getProblemDCs(DiCompartment compartmentObj, DiBuildVariant buildVariantObj) throws DiException {
		boolean commitTransaction = false;
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		try {
			DiDevelopmentComponent[] returnValue = getAccessor().getProblemDCs(this, compartmentObj, buildVariantObj);
			commitTransaction = true;
			return returnValue;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	public DiDCArchive getDCArchive(DiDevelopmentComponent dcObj, DiBuildVariant buildVariantObj) throws DiException {
		boolean commitTransaction = false;
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		try {
			DiDCArchive returnValue = getAccessor().getDCArchive(this, dcObj, buildVariantObj);
			commitTransaction = true;
			return returnValue;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	/**
	 * First of two getDCDefinitionArchive overloads: this one identifies the component by its
	 * DiDevelopmentComponent object, the other by parent software component plus name and vendor
	 * strings.
	 */
	public DiDCDefinitionArchive getDCDefinitionArchive(DiDevelopmentComponent dcObj) throws DiException {
		boolean commitTransaction = false;
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		try {
			DiDCDefinitionArchive returnValue = getAccessor().getDCDefinitionArchive(this, dcObj);
			commitTransaction = true;
			return returnValue;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}
	
	public DiPublicPartArchive getPublicPartArchive(DiPublicPart publicPartObj, DiBuildVariant buildVariantObj) throws DiException {
		boolean commitTransaction = false;
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		try {
			DiPublicPartArchive returnValue = getAccessor().getPublicPartArchive(this, publicPartObj, buildVariantObj);
			commitTransaction = true;
			return returnValue;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	/**
	 * Locates the definition archive through parentSwcV plus dcName and dcVendorName instead of a
	 * component object; all three go unchanged to the accessor.
	 */
	public DiDCDefinitionArchive getDCDefinitionArchive(DiSWComponent parentSwcV, String dcName, String dcVendorName) throws DiException {
		boolean commitTransaction = false;
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		try {
			DiDCDefinitionArchive returnValue = getAccessor().getDCDefinitionArchive(this, parentSwcV, dcName, dcVendorName);
			commitTransaction = true;
			return returnValue;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	/**
	 * The new activation request is returned once the transaction has been ended with the flag
	 * true; if creation throws, nothing is returned and the flag stays false.
	 */
	public DiActivationRequest createActivationRequest() throws DiException {
		boolean commitTransaction = false;
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		try {
			DiActivationRequest returnValue = getAccessor().createActivationRequest(this);
			commitTransaction = true;
			return returnValue;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	/**
	 * Unlike the other methods here that take objects, this one starts no transaction; the
	 * assembly array and target client go straight to the accessor.
	 */
	public void updateArchives(DiDCAssembly[] dcAssembly, DiClient targetClient) throws DiException {
		getAccessor().updateArchives(this, dcAssembly, targetClient);
	}
}
