/*
 * Builds activity elements from versioned resources; the accessor gets the internal manager at
 * construction and keeps no state of its own beyond what the base accessor holds.
 */
package com.sap.di.sdic.repository.access.impl;

import com.sap.di.sdic.access.impl.AccessorImpl;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.repository.DiActivityElement;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.di.sdic.repository.access.ActivityElementAccessor;
import com.sap.di.sdic.repository.impl.DiActivityElementImpl;

public class ActivityElementAccessorImpl extends AccessorImpl implements
		ActivityElementAccessor {

	public ActivityElementAccessorImpl(DiInternalManager mgr) {
		super(mgr);
	}

	

	public DiActivityElement createActivityElement(DiVersionedResource verResource) {
		
		DiActivityElementImpl actElement = new DiActivityElementImpl();
		// The element holds exactly one versioned resource, and its SIDEID is taken from that same
		// resource.
		actElement.setVersionedResources(new DiVersionedResource[] { verResource });
		
		actElement.setSIDEID(getSIDEID(verResource));
		return actElement;
	}

	
}
