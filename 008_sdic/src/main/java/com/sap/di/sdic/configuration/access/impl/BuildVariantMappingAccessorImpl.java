/*
 * Handles build variant mappings. When a variant is initialized, only its raw
 * used-compartment-to-variant-name map is stored. Mapping objects holding a used compartment and a
 * used variant are built on request and read back through two getters.
 */
package com.sap.di.sdic.configuration.access.impl;

import com.sap.di.sdic.DiPropertyNameList;
import com.sap.di.sdic.access.impl.AccessorImpl;
import com.sap.di.sdic.configuration.DiBuildVariant;
import com.sap.di.sdic.configuration.DiBuildVariantMapping;
import com.sap.di.sdic.configuration.DiCompartment;
import com.sap.di.sdic.configuration.access.BuildVariantMappingAccessor;
import com.sap.di.sdic.configuration.impl.DiBuildVariantMappingImpl;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.tc.complib.BuildVariant;

import java.util.Map;

public class BuildVariantMappingAccessorImpl extends AccessorImpl implements BuildVariantMappingAccessor
{
	public BuildVariantMappingAccessorImpl(DiInternalManager mgr)
	{
		super(mgr);
	}

	public DiCompartment getUsedCompartment(DiBuildVariantMapping obj)
	{
		return (DiCompartment) getProperty(obj, DiPropertyNameList.DiSDICPropertyName.ASSOCIATED_COMPARTMENT);
	}

	public DiBuildVariant getUsedVariant(DiBuildVariantMapping obj)
	{
		return (DiBuildVariant) getProperty(obj, DiPropertyNameList.DiSDICPropertyName.USED_VARIANT);
	}

	public void initializeBuildVariantMapping(DiBuildVariant diBV, BuildVariant bv)
	{
		// The map is stored as returned, including null if the variant has none.
		Map<String, String> bvmMap = bv.getVariantMapping();
		setProperty(diBV, DiPropertyNameList.DiSDICPropertyName.USEDCOMPARTMENTNAME_BUILDVARIANTNAME_MAP, bvmMap);
	}

	public DiBuildVariantMapping getBuildVariantMapping(DiCompartment diUsedCompartment, DiBuildVariant diUsedBV)
	{
		// Each call builds a new mapping object, so two calls with the same arguments return
		// distinct instances holding the same compartment and variant.
		DiBuildVariantMappingImpl diBVMappingImpl = new DiBuildVariantMappingImpl(diUsedCompartment.getManager());
		setProperty(diBVMappingImpl, DiPropertyNameList.DiSDICPropertyName.ASSOCIATED_COMPARTMENT, diUsedCompartment);
		setProperty(diBVMappingImpl, DiPropertyNameList.DiSDICPropertyName.USED_VARIANT, diUsedBV);
		return diBVMappingImpl;
	}
}
