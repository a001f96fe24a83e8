/*
 * Implements a software component by forwarding to the SWComponentAccessor registered for
 * DiSWComponent. Simple attribute reads call the accessor directly: name, vendor, caption,
 * description, state, compartment and version. Component lookups, creation and existence checks
 * each run in their own transaction, which a finally block ends with a success flag. The DCInfo
 * methods read component information from the accessor, can keep only entries without a parent DC,
 * and can fill each entry's diDCType field in place.
 */
package com.sap.di.sdic.component.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.DiPropertyNameList;
import com.sap.di.sdic.component.DCInfo;
import com.sap.di.sdic.component.DiDCTypeEnum;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.component.DiSCStateEnum;
import com.sap.di.sdic.component.DiSWComponent;
import com.sap.di.sdic.component.access.SWComponentAccessor;
import com.sap.di.sdic.configuration.DiCompartment;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.di.sdic.transaction.TransactionManager;
import com.sap.di.sdic.transaction.TransactionTicket;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: CBS_STUFF: sdic</p>
 * <p>Description: DI Framework</p>
 * 
 */
public class DiSWComponentImpl
	extends DiObjectImpl
	implements DiSWComponent {

	public DiSWComponentImpl(DiManager mgr) {
		super(mgr);
	}

	private SWComponentAccessor getAccessor() {
		return (SWComponentAccessor) getAccessor(DiSWComponent.class);
	}

	/** @inheritDoc */
	public String getName() {
		return getAccessor().getName(this);
	}

	/** @inheritDoc */
	public String getVendorName() {
		return getAccessor().getVendorName(this);
	}

	/** @inheritDoc */
	public String getCaption() {
		return getAccessor().getCaption(this);
	}

	/** @inheritDoc */
	public String getDescription() {
		return getAccessor().getDescription(this);
	}

	/** @inheritDoc */
	public DiSCStateEnum getState() {
		return getAccessor().getState(this);
	}

	/** @inheritDoc */
	public DiDevelopmentComponent[] getTopLevelDevelopmentComponents() throws DiException {
        // Passing null hands no name patterns to the accessor; the transaction is opened by the
        // pattern overload near the end of the class.
        return getTopLevelDevelopmentComponents(null);
	}

	/** @inheritDoc */
	public DiDevelopmentComponent getTopLevelDevelopmentComponent(
		String dcName,
		String vendorName)
		throws DiException {
		// The fourth accessor argument is fixed to false for this public entry point.
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();

		boolean commitTransaction = false;

		try {
			DiDevelopmentComponent component =
				getAccessor().getTopLevelDevelopmentComponent(
					this,
					dcName,
					vendorName,
					false);
			commitTransaction = true;

			return component;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	/** @inheritDoc */
	public DiCompartment getCompartment() throws DiException {
		return getAccessor().getCompartment(this);
	}

	/** @inheritDoc */
	public DiDevelopmentComponent createDevelopmentComponent(
		String name,
		String vendor,
		DiDCTypeEnum type,
		String caption,
		String description)
		throws DiException {
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();

		boolean commitTransaction = false;

		try {
			DiDevelopmentComponent component =
				getAccessor().createDevelopmentComponent(
					this,
					name,
					vendor,
					type,
					caption,
					description);
			commitTransaction = true;
			return component;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	/** @inheritDoc */
	public DiDevelopmentComponent createDevelopmentComponent(
		String dcName,
		String dcVendorName,
		String supportComponentName,
		String supportComponentVendorName,
		DiDCTypeEnum type,
		String caption,
		String description)
		throws DiException {
		// This form also forwards a support component name and vendor; both creation forms share
		// the same transaction wrapper.
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();

		boolean commitTransaction = false;

		try {
			DiDevelopmentComponent component =
				getAccessor().createDevelopmentComponent(
					this,
					dcName,
					dcVendorName,
					supportComponentName,
					supportComponentVendorName,
					type,
					caption,
					description);
			commitTransaction = true;
			return component;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	/**
	 * Batch check: the name array and one vendor go to the accessor in a single transaction, and
	 * its answer is returned as is.
	 */
	public String[] existsDevelopmentComponent(
		String[] names,
		String dcVendorName)
		throws DiException {
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();

		boolean commitTransaction = false;

		try {
			String[] existingDCs =
				getAccessor().existsDevelopmentComponent(
					this,
					names,
					dcVendorName);
			commitTransaction = true;

			return existingDCs;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	/** @inheritDoc */
	public boolean existsDevelopmentComponent(
		String dcName,
		String dcVendorName)
		throws DiException {
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();

		boolean commitTransaction = false;

		try {
			boolean exists = getAccessor().existsDevelopmentComponent(
					this,
					dcName,
					dcVendorName);
			commitTransaction = true;

			return exists;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	/**
	 * @return String
	 */
	public String getAbsoluteRemotePath() {
		// A stored property value that is not a String throws ClassCastException here.
		return ((String) getSDICProperty(DiPropertyNameList.DiSDICPropertyName.ABSOLUTE_REMOTE_PATH));
	}
    
    
    public DiDevelopmentComponent[] getTopLevelDevelopmentComponents(String [] dcNamePatterns) throws DiException {
        TransactionManager manager = getTransactionManager();
        TransactionTicket ticket = manager.startTransaction();

        boolean commitTransaction = false;
        try {
            // One transaction covers the accessor call; a null pattern array is passed through as
            // is.
            DiDevelopmentComponent [] components = getAccessor().getTopLevelDevelopmentComponents(this, dcNamePatterns);
            commitTransaction = true;
            return components;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
    }

    public String getVersion() throws DiException {
        return getAccessor().getVersion(this);
    }
    
    /**
     * Mutates the given DCInfo objects in place and returns the same array; each diDCType is
     * derived from the entry's type and subtype with a fixed vendor string, and a null element
     * would throw NullPointerException.
     */
    private DCInfo[] addDiDCTypeEnum(DCInfo[] dcinfos) {
        for(int i=0;i<dcinfos.length;i++) {
            DCInfo inf = dcinfos[i];
            inf.diDCType = DiDCTypeEnum.getCustomDCType(inf.type, inf.subtype, "sap.com");
        }
        
        return dcinfos;
    }
    
    public DCInfo[] getDCInfoFromDTR(boolean fillDiDCTypeField) throws DiException {
        return getDCInfoFromDTR(null, fillDiDCTypeField);
    }
    
    /**
     * Convenience overloads: no path pattern is passed, and the type field is filled unless the
     * caller says otherwise.
     */
    public DCInfo[] getDCInfoFromDTR() throws DiException {
        return getDCInfoFromDTR(null, true);
    }
    
    public DCInfo[] getDCInfoFromDTR(String pathPattern, boolean fillDiDCTypeField) throws DiException {
        DCInfo[] dcinfos = getAccessor().getDCInfoFromDTR(this, pathPattern);
        // A null result from the accessor is returned unchanged; filling is skipped when the flag
        // is false.
        if(dcinfos != null && fillDiDCTypeField) {
            return addDiDCTypeEnum(dcinfos);
        } else {
            return dcinfos;
        }
    }
    
    public DCInfo[] getTopLevelDCInfoFromDTR() throws DiException {
        return getTopLevelDCInfoFromDTR(null, true);
    }
    
    public DCInfo[] getTopLevelDCInfoFromDTR(boolean fillDiDCTypeField) throws DiException {
        return getTopLevelDCInfoFromDTR(null, fillDiDCTypeField);
    }
    
    public DCInfo[] getTopLevelDCInfoFromDTR(String pathPattern, boolean fillDiDCTypeField) throws DiException {
        // Uses the same accessor read as getDCInfoFromDTR, so the top-level restriction is applied
        // only here, after the fetch.
        DCInfo[] dcinfos = getAccessor().getDCInfoFromDTR(this, pathPattern);
        if(dcinfos == null) {
            return null;
        }
        // keep only components without a parent DC
        List topLevelList = new ArrayList();
        for(int i=0;i<dcinfos.length;i++) {
            DCInfo inf = dcinfos[i];
            // An entry counts as top level when parentDC is null, empty or only whitespace; for
            // parents null, "  " and "x", the first two are kept.
            if(inf.parentDC == null || inf.parentDC.trim().length() <= 0) {
                topLevelList.add(inf);
            }
        }
        
        // toArray always yields an array, so when no entry matches the result is empty, whereas a
        // null fetch already returned null above.
        dcinfos = (DCInfo[])topLevelList.toArray(new DCInfo[0]);
        if(dcinfos != null && fillDiDCTypeField) {
            return addDiDCTypeEnum(dcinfos);
        } else {
            return dcinfos;
        }
    }
}
