/*
 * Build variant that keeps only its owning compartment locally. Its name, required flag, options
 * and mappings to variants of used compartments are all fetched from the manager's DiBuildVariant
 * accessor, with this object passed as the key.
 */
package com.sap.di.sdic.configuration.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.configuration.DiBuildOption;
import com.sap.di.sdic.configuration.DiBuildVariant;
import com.sap.di.sdic.configuration.DiBuildVariantMapping;
import com.sap.di.sdic.configuration.DiCompartment;
import com.sap.di.sdic.configuration.access.impl.BuildVariantAccessorImpl;
import com.sap.di.sdic.impl.DiObjectImpl;

/**
 * DiBuildVariant implementation class
 */
public class DiBuildVariantImpl extends DiObjectImpl implements DiBuildVariant {
	/**
	 * Set once by the constructor and returned as is. It is the only value here that the accessor
	 * does not supply.
	 */
	private DiCompartment _compartment;

	public DiBuildVariantImpl(DiManager mgr, DiCompartment compartment) {
		super(mgr);
		_compartment = compartment;
	}

	public DiCompartment getCompartment() {
		return _compartment;
	}

	private BuildVariantAccessorImpl getAccessor() {
		return (BuildVariantAccessorImpl) this._internalManager.getAccessor(DiBuildVariant.class);
	}

	public String getName() {
		return getAccessor().getName(this);
	}

	public boolean getIsRequired() {
		return getAccessor().getIsRequired(this);
	}

	public DiBuildOption[] getBuildOptions() {
		return getAccessor().getBuildOptions(this);
	}

	public DiBuildVariantMapping[] getVariantMappings() {
		return getAccessor().getVariantMappings(this);
	}

	/**
	 * Looks up this variant's mapping for one used compartment. What comes back when no mapping
	 * exists is left to the accessor.
	 */
	public DiBuildVariantMapping getVariantMapping(DiCompartment usedCompartment) {
		return getAccessor().getVariantMapping(this, usedCompartment);
	}
}
