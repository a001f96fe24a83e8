/*
 * Reads the stored properties of a dependency target through the property getters inherited from
 * AccessorImpl, casting each raw value to the type the interface returns. Each method is a single
 * lookup with no shared state, so they can be called in any order.
 */
package com.sap.di.sdic.component.access.impl;

import com.sap.di.sdic.DiPropertyNameList;
import com.sap.di.sdic.DiSyncStateEnum;
import com.sap.di.sdic.access.impl.AccessorImpl;
import com.sap.di.sdic.component.DiDependencyTarget;
import com.sap.di.sdic.component.DiDependencyTargetStateEnum;
import com.sap.di.sdic.component.DiGrant;
import com.sap.di.sdic.component.access.DependencyTargetAccessor;
import com.sap.di.sdic.impl.DiInternalManager;

import java.util.ArrayList;
import java.util.List;

/**
 * An implementation of a DependencyTargetAcessor interface.
 * @see com.sap.di.sdic.component.access.DependencyTargetAccessor
 * 
 */
public class DependencyTargetAccessorImpl extends AccessorImpl implements
	DependencyTargetAccessor {

	/**
	 * 
	 * @param mgr mgr manager
	 */
	public DependencyTargetAccessorImpl(final DiInternalManager mgr) {
		super(mgr);
	}

	@Override
	public String getName(final DiDependencyTarget obj) {
		return getStringProperty(obj, DiPropertyNameList.DiSDICPropertyName.NAME);
	}

	@Override
	public String getCaption(final DiDependencyTarget obj) {
		return getStringProperty(obj, DiPropertyNameList.DiSDICPropertyName.CAPTION);
	}

	@Override
	public String getDescription(final DiDependencyTarget obj) {
		return getStringProperty(obj, DiPropertyNameList.DiSDICPropertyName.DESCRIPTION);
	}

	@Override
	public DiGrant[] getAllGrants(final DiDependencyTarget obj) {
		@SuppressWarnings("unchecked")
		List<DiGrant> grants = new ArrayList<DiGrant>();
		// The property value replaces the list made on the line above, so an unset grants property
		// leaves grants null here.
		grants = (List) getProperty(obj, DiPropertyNameList.DiSDICPropertyName.GRANTS);
		
		// An unset grants property yields an empty array rather than null, so callers can loop
		// over the result directly.
		if (grants == null) {
			return new DiGrant[0];
		}

		// The array is sized to the list, so two stored grants give a two-element array.
		return grants.toArray(new DiGrant[grants.size()]);
	}

	@Override
	public DiDependencyTargetStateEnum getState(final DiDependencyTarget obj) {
		// A null property value passes through the cast unchanged, so an unset state returns null.
		return (DiDependencyTargetStateEnum) getProperty(obj,
			DiPropertyNameList.DiSDICPropertyName.DEPENDENCY_TARGET_STATE);
	}

	@Override
	public DiSyncStateEnum getSyncState(final DiDependencyTarget target) {
		return (DiSyncStateEnum) getProperty(target,
			DiPropertyNameList.DiSDICPropertyName.SYNC_STATE);
	}

}
