/*
 * Mapping that links a build variant to a compartment it uses and to the variant chosen there.
 * Both ends are read through the manager's DiBuildVariantMapping accessor on every call.
 */
package com.sap.di.sdic.configuration.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.configuration.DiBuildVariant;
import com.sap.di.sdic.configuration.DiBuildVariantMapping;
import com.sap.di.sdic.configuration.DiCompartment;
import com.sap.di.sdic.configuration.access.impl.BuildVariantMappingAccessorImpl;
import com.sap.di.sdic.impl.DiObjectImpl;

/**
 * DiBuildVariantMapping implementation class
 */
public class DiBuildVariantMappingImpl extends DiObjectImpl implements DiBuildVariantMapping {
	public DiBuildVariantMappingImpl(DiManager mgr)
	{
		super(mgr);
	}
	
	/**
	 * Casts the registered accessor to the concrete class, so a registration of any other type
	 * fails here with ClassCastException.
	 */
	private BuildVariantMappingAccessorImpl getAccessor(){
		return (BuildVariantMappingAccessorImpl) this._internalManager.getAccessor(DiBuildVariantMapping.class);
	}
	
	public DiCompartment getUsedCompartment() { 
		return getAccessor().getUsedCompartment(this);
	}

	public DiBuildVariant getUsedVariant() {
		return getAccessor().getUsedVariant(this);
	}	
}
