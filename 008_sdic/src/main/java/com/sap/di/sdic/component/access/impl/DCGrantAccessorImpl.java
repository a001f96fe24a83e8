/*
 * Keeps DC grants on a CBS development component or public part and maps them to DiDCGrant
 * objects. The add methods scan the existing grants for a DCReference equal to one built from the
 * component's name and vendor, and add it only if none matches. Each then returns a DiDCGrant
 * built by loadGrantFromComponentReference, whether or not a grant was added. The remove methods
 * drop the first equal grant they find. getTarget reads back the name and vendor properties set
 * during loading and resolves them through the manager's dev config.
 */
package com.sap.di.sdic.component.access.impl;

import com.sap.di.sdic.DiPropertyNameList;
import com.sap.di.sdic.access.impl.AccessorImpl;
import com.sap.di.sdic.component.DiDCGrant;
import com.sap.di.sdic.component.DiDependencyTarget;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.component.access.DCGrantAccessor;
import com.sap.di.sdic.component.impl.DiDCGrantImpl;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.tc.complib.ComponentReference;
import com.sap.tc.complib.DCReference;
import com.sap.tc.complib.DevelopmentComponent;
import com.sap.tc.complib.Grant;
import com.sap.tc.complib.Grants;
import com.sap.tc.complib.PublicPart;

/**
 * Implementation of the DCGrantAccessor
 */
public class DCGrantAccessorImpl extends AccessorImpl implements
  DCGrantAccessor {

  public DCGrantAccessorImpl(DiInternalManager mgr) {

    super(mgr);
  }

  public DiDevelopmentComponent getTarget(DiDCGrant obj) throws DiException {

    // These NAME and VENDOR_NAME properties are the ones loadGrantFromComponentReference copies
    // from the reference.
    String dcName =
      getStringProperty(obj, DiPropertyNameList.DiSDICPropertyName.NAME);
    String dcVendor =
      getStringProperty(obj,
        DiPropertyNameList.DiSDICPropertyName.VENDOR_NAME);

    return obj.getManager().getDevConfig().getDevelopmentComponent(dcName,
      dcVendor);
  }

  public DiDCGrant loadGrantFromComponentReference(DiDependencyTarget diDC,
    ComponentReference grant) throws DiException {

    DiDCGrant diGrant = new DiDCGrantImpl(diDC.getManager());

    // The new grant takes its URL key from the dependency target, through the AccessorImpl helper.
    setURLKey(diDC, diGrant);

    setProperty(diGrant, DiPropertyNameList.DiSDICPropertyName.NAME, grant
      .getName());
    setProperty(diGrant, DiPropertyNameList.DiSDICPropertyName.VENDOR_NAME,
      grant.getVendor());
    setProperty(diGrant, DiPropertyNameList.DiSDICPropertyName.ALIAS, grant
      .getSCAlias());
    // Flags the object as a DC grant.
    setProperty(diGrant, DiPropertyNameList.DiSDICPropertyName.IS_DC_GRANT,
      Boolean.TRUE);
    // Keeps a link from the grant back to the target it belongs to.
    setProperty(diGrant, DiPropertyNameList.DiSDICPropertyName.DEPENDENCY_TARGET,
      diDC);

    return diGrant;
  }

  public DiDCGrant addDCGrantToTarget(DiDependencyTarget obj,
    DevelopmentComponent cbsDC, DiDevelopmentComponent component)
    throws DiException {

    Grants grants = cbsDC.getDCGrants();
    DCReference cbsReference =
      new DCReference(component.getName(), component.getVendorName());
    Grant temp[] = grants.getGrantsArray();
    boolean addComponent = true;
    // The scan stops at the first equal reference, so at most one match is needed to skip the add.
    for (int i = temp.length - 1; i >= 0; i--) {

      ComponentReference tempReference = temp[i].getReference();
      // Only DC references are compared; other grant references can never block the add.
      if (tempReference instanceof DCReference) {

        if (cbsReference.equals(tempReference)) {

          addComponent = false;
          break;
        }
      }
    }
    if (addComponent) {

      grants.addGrant(cbsReference);
    }
    // Even when the grant already existed, a fresh DiDCGrant is built from the new reference, not
    // from the stored grant.
    return loadGrantFromComponentReference(obj, cbsReference);
  }

  public void removeDCGrantFromTarget(DiDependencyTarget obj,
    DevelopmentComponent cbsDC, DiDevelopmentComponent component)
    throws DiException {

    Grants grants = cbsDC.getDCGrants();
    Grant temp[] = grants.getGrantsArray();
    DCReference tempDCRef =
      new DCReference(component.getName(), component.getVendorName());
    // The scan runs from the last grant to the first, and nothing changes if no grant matches.
    for (int i = temp.length - 1; i >= 0; i--) {

      ComponentReference tempReference = temp[i].getReference();

      // Unlike the add methods, there is no instanceof check here: equals is tried against every
      // reference.
      if (tempDCRef.equals(tempReference)) {

        // Only one grant is removed; if equal grants appear twice, the one nearer the start of the
        // array stays.
        grants.removeGrant(temp[i]);
        break;
      }
    }
  }

  public DiDCGrant addDCGrantToTarget(DiDependencyTarget obj,
    PublicPart cbsPP, DiDevelopmentComponent component) throws DiException {

    // Does the same as the development component version, but uses the public part's grants.
    Grants grants = cbsPP.getPPGrants();
    DCReference cbsReference =
      new DCReference(component.getName(), component.getVendorName());
    Grant temp[] = grants.getGrantsArray();
    boolean addComponent = true;
    for (int i = temp.length - 1; i >= 0; i--) {

      ComponentReference tempReference = temp[i].getReference();
      if (tempReference instanceof DCReference) {

        if (cbsReference.equals(tempReference)) {

          addComponent = false;
          break;
        }
      }
    }
    // A reference that is already granted is not added a second time.
    if (addComponent) {

      grants.addGrant(cbsReference);
    }
    return loadGrantFromComponentReference(obj, cbsReference);
  }

  public void removeDCGrantFromTarget(DiDependencyTarget obj, PublicPart cbsPP,
    DiDevelopmentComponent component) throws DiException {

    Grants grants = cbsPP.getPPGrants();
    Grant temp[] = grants.getGrantsArray();
    DCReference tempDCRef =
      new DCReference(component.getName(), component.getVendorName());
    for (int i = temp.length - 1; i >= 0; i--) {

      ComponentReference tempReference = temp[i].getReference();

      if (tempDCRef.equals(tempReference)) {

        // As with the development component version, only the first match found from the end is
        // removed.
        grants.removeGrant(temp[i]);
        break;
      }
    }
  }

}
