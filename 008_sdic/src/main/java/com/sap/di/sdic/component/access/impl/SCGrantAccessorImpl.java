/*
 * Builds and edits software-component grants held in the grant list of a development component or
 * a public part. Loading creates a DiSCGrantImpl carrying the SC name, vendor, alias, a false
 * DC-grant flag and the owning target. The add methods build an SCReference from the component's
 * name and vendor, append it only if no equal reference is already listed, then return a freshly
 * loaded grant. The remove methods drop one matching entry, and getTarget resolves a grant's
 * component through the default compartment for its vendor and name.
 */
package com.sap.di.sdic.component.access.impl;

import com.sap.di.sdic.DiPropertyNameList;
import com.sap.di.sdic.access.impl.AccessorImpl;
import com.sap.di.sdic.component.DiDependencyTarget;
import com.sap.di.sdic.component.DiSCGrant;
import com.sap.di.sdic.component.DiSWComponent;
import com.sap.di.sdic.component.access.SCGrantAccessor;
import com.sap.di.sdic.component.impl.DiSCGrantImpl;
import com.sap.di.sdic.configuration.DiCompartment;
import com.sap.di.sdic.configuration.access.CompartmentAccessor;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.tc.complib.ComponentReference;
import com.sap.tc.complib.DevelopmentComponent;
import com.sap.tc.complib.Grant;
import com.sap.tc.complib.Grants;
import com.sap.tc.complib.PublicPart;
import com.sap.tc.complib.SCReference;

public class SCGrantAccessorImpl extends AccessorImpl implements SCGrantAccessor {
    public SCGrantAccessorImpl(DiInternalManager mgr) {
        super(mgr);
    }

    /**
     * @param obj SCGrant object that should be worked with
     * @return the target of the SCGrant to access
     * @throws DiException If an error occured.
     */
    public DiSWComponent getTarget(DiSCGrant obj) throws DiException {
        String scName = getStringProperty(obj, DiPropertyNameList.DiSDICPropertyName.SC_NAME);
        String scVendor = getStringProperty(obj, DiPropertyNameList.DiSDICPropertyName.SC_VENDOR);
        // The stored SC name and vendor are the only keys used to find the compartment.
        DiCompartment compartment = ((CompartmentAccessor)getAccessor(DiCompartment.class)).getDefaultCompartmentForSC(obj.getManager(), scVendor, scName);
        // With no default compartment for that vendor and name, null is returned rather than an
        // exception being raised.
        if (compartment == null) {
            return null;
        }
        return compartment.getActiveSoftwareComponent();
    }
    
    /**
	 * @param diDC the target dependency target
	 * @param grant Grant object that should be loaded
	 * @throws DiException If an error occurred.
	 */
	public DiSCGrant loadGrantFromComponentReference(DiDependencyTarget diDC, ComponentReference grant) throws DiException {
		DiSCGrant diGrant = new DiSCGrantImpl(diDC.getManager());
		setURLKey(diDC, diGrant);
		setProperty(diGrant, DiPropertyNameList.DiSDICPropertyName.SC_NAME, grant.getName());
		setProperty(diGrant, DiPropertyNameList.DiSDICPropertyName.SC_VENDOR, grant.getVendor());
		setProperty(diGrant, DiPropertyNameList.DiSDICPropertyName.ALIAS, grant.getSCAlias());
		// The false flag marks this as an SC grant rather than a DC grant.
		setProperty(diGrant, DiPropertyNameList.DiSDICPropertyName.IS_DC_GRANT, false);
		// This is the value GrantAccessorImpl.getSource reads back.
		setProperty(diGrant, DiPropertyNameList.DiSDICPropertyName.DEPENDENCY_TARGET, diDC);
		return diGrant;
	}

    public DiSCGrant addSCGrantToTarget(DiDependencyTarget obj, DevelopmentComponent cbsDC, DiSWComponent diSWComponent) throws DiException {
        Grants grants = cbsDC.getDCGrants();
        SCReference cbsReference = new SCReference(diSWComponent.getName(), diSWComponent.getVendorName());

        // Adding is idempotent: if an equal reference is already listed, the grant list is left
        // unchanged.
        addSCGrant(grants, cbsReference);
        
        // A new DiSCGrant is returned in both cases, built from the freshly created reference
        // rather than from the stored entry.
        return loadGrantFromComponentReference(obj, cbsReference);
    }

    public DiSCGrant addSCGrantToTarget(DiDependencyTarget obj, PublicPart cbsPP, DiSWComponent component)
        throws DiException {
        Grants grants = cbsPP.getPPGrants();
        SCReference cbsReference = new SCReference(component.getName(), component.getVendorName());

        addSCGrant(grants, cbsReference);

        return loadGrantFromComponentReference(obj, cbsReference);
    }

    private void addSCGrant(Grants grants, SCReference cbsReference) {
        Grant[] grantsArray = grants.getGrantsArray();
        boolean addComponent = true;
        // Matching relies on SCReference.equals, and the loop stops at the first equal entry
        // found.
        for (int i = grantsArray.length - 1; i >= 0; i--) {
            ComponentReference existingReference = grantsArray[i].getReference();
            if(cbsReference.equals(existingReference)) {
                addComponent = false;
                break;
            }
        }
        if (addComponent) {
            grants.addGrant(cbsReference);
        }
    }

    public void removeSCGrantFromTarget(DiDependencyTarget obj, DevelopmentComponent cbsDC, DiSWComponent component)
        throws DiException {
        Grants grants = cbsDC.getDCGrants();
        SCReference cbsReference = new SCReference(component.getName(), component.getVendorName());

        removeSCGrant(grants, cbsReference);
    }
    
    public void removeSCGrantFromTarget(DiDependencyTarget obj, PublicPart cbsPP, DiSWComponent component) throws DiException {
        Grants grants = cbsPP.getPPGrants();
        SCReference cbsReference = new SCReference(component.getName(), component.getVendorName());

        removeSCGrant(grants, cbsReference);
    }

    private void removeSCGrant(Grants grants, SCReference scReference) {
        Grant[] grantArray = grants.getGrantsArray();
        for (int i = grantArray.length - 1; i >= 0; i--) {
            ComponentReference existingReference = grantArray[i].getReference();
            if(scReference.equals(existingReference)) {
                // Only one entry is removed, and the scan starts from the end, so with duplicates
                // at positions 1 and 3 the one at 3 goes. If nothing matches, the list is left as
                // it was.
                grants.removeGrant(grantArray[i]);
                break;
            }
        }
    }
}
