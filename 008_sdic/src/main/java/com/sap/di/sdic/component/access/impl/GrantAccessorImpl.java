/*
 * Turns the grant entries of a development component or a public part into DiGrant objects. Each
 * entry's component reference goes to the DC-grant accessor if it is a DCReference, and to the
 * SC-grant accessor otherwise. Both public load methods run inside a monitor request that is
 * closed in a finally block, so it ends even when loading throws. getSource reads back the owning
 * target that the grant loaders store on each grant.
 */
package com.sap.di.sdic.component.access.impl;

import com.sap.di.sdic.DiPropertyNameList;
import com.sap.di.sdic.access.impl.AccessorImpl;
import com.sap.di.sdic.component.DiDCGrant;
import com.sap.di.sdic.component.DiDependencyTarget;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.component.DiGrant;
import com.sap.di.sdic.component.DiPublicPart;
import com.sap.di.sdic.component.DiSCGrant;
import com.sap.di.sdic.component.access.DCGrantAccessor;
import com.sap.di.sdic.component.access.GrantAccessor;
import com.sap.di.sdic.component.access.SCGrantAccessor;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.util.DiMonitor;
import com.sap.tc.complib.ComponentReference;
import com.sap.tc.complib.DCReference;
import com.sap.tc.complib.DevelopmentComponent;
import com.sap.tc.complib.Grant;
import com.sap.tc.complib.PublicPart;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.List;

public class GrantAccessorImpl extends AccessorImpl implements GrantAccessor {

	/**
	 * Trace location under which both load methods open their monitor requests.
	 */
	private static final Location TRACE = Location.getLocation(GrantAccessorImpl.class);
	
	public GrantAccessorImpl(final DiInternalManager mgr) {
		super(mgr);
	}
	/**
	 * @param obj Grant object that should be worked with
	 * @return the source of the Grant to access
	 * @throws DiException If an error occured.
	 */
	public DiDependencyTarget getSource(final DiGrant obj) throws DiException {
		// Loaders store the owning target under DEPENDENCY_TARGET, so this returns the DC or
		// public part the grant was read from.
		return (DiDependencyTarget) getProperty(obj,
				DiPropertyNameList.DiSDICPropertyName.DEPENDENCY_TARGET);
	}

    public List<DiGrant> loadGrantsFromComponent(DiDevelopmentComponent diDC,DevelopmentComponent cbsDC) throws DiException {
        final DiMonitor mon = diDC.getManager().getMonitor();
        // Every startRequest here is paired with the endRequest in the finally block, so an
        // exception from reading or converting grants still closes the request.
        mon.startRequest(TRACE, "GrantAccessor::loadGrantsFromComponent");
        try {
            Grant[] grantsArray = cbsDC.getDCGrants().getGrantsArray();
            return loadGrants(diDC, grantsArray);
        } finally {
            mon.endRequest();
        }
    }

	private DiGrant loadGrantFromComponentReference(DiDependencyTarget diDC, ComponentReference grant) throws DiException {
        SCGrantAccessor scGrantAccessor = (SCGrantAccessor) getAccessor(DiSCGrant.class);
        DCGrantAccessor dcGrantAccessor = (DCGrantAccessor) getAccessor(DiDCGrant.class);
        // Only DCReference is routed to the DC-grant accessor; every other reference type,
        // including SCReference, is handled as an SC grant.
        if (grant instanceof DCReference) {
            return dcGrantAccessor.loadGrantFromComponentReference(diDC, grant);
        } else {
            return scGrantAccessor.loadGrantFromComponentReference(diDC, grant);
        }
    }

    public List<DiGrant> loadGrantsFromPublicPart(DiPublicPart pp, PublicPart cbsPP) throws DiException {
        final DiMonitor mon = pp.getManager().getMonitor();
        mon.startRequest(TRACE, "GrantAccessor::loadGrantsFromPublicPart");
        try {
            Grant[] grantsArray = cbsPP.getPPGrants().getGrantsArray();
            return loadGrants(pp, grantsArray);
        } finally {
            mon.endRequest();
        }
    }

    private List<DiGrant> loadGrants(DiDependencyTarget diDependencyTarget, Grant[] grantsArray) throws DiException {
        List<DiGrant> grants = new ArrayList<DiGrant>();
        // The array is walked from last to first, so the list comes out reversed: entries [A, B,
        // C] give [C, B, A]. An empty array gives an empty list, and an exception on any entry
        // aborts the whole load.
        for (int i = grantsArray.length - 1; i >= 0; i--) {
            ComponentReference compRef = grantsArray[i].getReference();
            grants.add(loadGrantFromComponentReference(diDependencyTarget, compRef));
        }
        return grants;
    }

}
