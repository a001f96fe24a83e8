package com.sap.di.sdic.component.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.DiPropertyNameList;
import com.sap.di.sdic.component.DiPPReference;
import com.sap.di.sdic.component.DiPublicPart;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.transaction.TransactionManager;
import com.sap.di.sdic.transaction.TransactionTicket;

/**
 *         Class providing all necessary information to get all important data
 *         of a public part reference.
 * 
 */
public class DiPPReferenceImpl extends DiDCReferenceImpl implements DiPPReference {

	/**
	 * Constructor.
	 * 
	 * @param mgr
	 *            The Manager which created this public part
	 * @param dcName
	 *            The name of the DC which contains this public part
	 * @param dcVendorName
	 *            The name of the vendor of the containing DC
	 * @param scAlias
	 *            The name of the SW component to which the public part belongs
	 * 
	 * @param ppName
	 *            The name of the public part to be represented
	 */
	public DiPPReferenceImpl(DiManager mgr, String dcName, String dcVendorName, String scAlias, String ppName) {
		// The superclass stores the DC coordinates first. The public part name is kept as the
		// PUBLIC_PART SDIC property, which getPublicPartName reads back.
		super(mgr, dcName, dcVendorName, scAlias);
		setSDICProperty(DiPropertyNameList.DiSDICPropertyName.PUBLIC_PART, ppName);
	}

	/**
	 * @see com.sap.di.sdic.component.DiPPReference#getPublicPartName()
	 */
	public String getPublicPartName() {
		return (String) getSDICProperty(DiPropertyNameList.DiSDICPropertyName.PUBLIC_PART);
	}

	/**
	 * @see com.sap.di.sdic.component.DiPPReference#getPublicPart()
	 */
	public DiPublicPart getPublicPart() throws DiException {
		DiPublicPart ppResult = null;
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();
		boolean commitTransaction = false;
		try {
			// This resolves in two steps: first the containing DC, then its public part by name.
			// Both calls happen while the ticket is open, so a failure in either leaves the
			// transaction uncommitted.
			ppResult = getDevelopmentComponent().getPublicPart(getPublicPartName());
			commitTransaction = true;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
		return ppResult;
	}
}
