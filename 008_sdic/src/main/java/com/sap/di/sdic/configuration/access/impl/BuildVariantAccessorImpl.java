/*
 * Reads build variant properties (name, required flag, options, compartment, mappings) and builds
 * the DiBuildVariant objects of a compartment. initializeBuildVariant creates one
 * DiBuildVariantImpl per component library BuildVariant and sets its properties. It then has the
 * build option accessor and the mapping accessor fill in their parts. Finally it stores all
 * variants on the compartment in a map keyed by name.
 */
package com.sap.di.sdic.configuration.access.impl;

import com.sap.di.sdic.DiPropertyNameList;
import com.sap.di.sdic.access.impl.AccessorImpl;
import com.sap.di.sdic.configuration.DiBuildOption;
import com.sap.di.sdic.configuration.DiBuildVariant;
import com.sap.di.sdic.configuration.DiBuildVariantMapping;
import com.sap.di.sdic.configuration.DiCompartment;
import com.sap.di.sdic.configuration.access.BuildOptionAccessor;
import com.sap.di.sdic.configuration.access.BuildVariantAccessor;
import com.sap.di.sdic.configuration.access.BuildVariantMappingAccessor;
import com.sap.di.sdic.configuration.impl.DiBuildVariantImpl;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.tc.complib.BuildVariant;
import com.sap.tc.complib.Compartment;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class BuildVariantAccessorImpl extends AccessorImpl implements BuildVariantAccessor
{
	public BuildVariantAccessorImpl(DiInternalManager mgr)
	{
		super(mgr);
	}

	public String getName(DiBuildVariant obj)
	{
		return getStringProperty(obj, DiPropertyNameList.DiSDICPropertyName.NAME);
	}

	public boolean getIsRequired(DiBuildVariant obj)
	{
		return getBooleanProperty(obj, DiPropertyNameList.DiSDICPropertyName.IS_REQUIRED);
	}

	public DiBuildOption[] getBuildOptions(DiBuildVariant obj)
	{
		return (DiBuildOption[]) getProperty(obj, DiPropertyNameList.DiSDICPropertyName.BUILDVARIANT_BUILDOPTIONS);
	}

	/**
	 * The array order is the iteration order of the stored map's values; no null check is made on
	 * the map here.
	 */
	public DiBuildVariantMapping[] getVariantMappings(DiBuildVariant obj)
	{
		Map<String, DiBuildVariantMapping> diCompNameAndBVMappingMap =
			(Map<String, DiBuildVariantMapping>) getProperty(obj, DiPropertyNameList.DiSDICPropertyName.COMPARTMENTNAME_BUILDVARIANTMAPPING_MAP);

		Collection<DiBuildVariantMapping> coll = diCompNameAndBVMappingMap.values();
		return coll.toArray(new DiBuildVariantMapping[coll.size()]);
	}

	/**
	 * Returns null when no compartment is given or the variant has no mapping map; otherwise looks
	 * up the mapping by the used compartment's name.
	 */
	public DiBuildVariantMapping getVariantMapping(DiBuildVariant obj, DiCompartment usedCompartment)
	{
		if (usedCompartment == null)
		{
			return null;
		}

		Map<String, DiBuildVariantMapping> diCompNameAndBVMappingMap =
			(Map<String, DiBuildVariantMapping>) getProperty(obj, DiPropertyNameList.DiSDICPropertyName.COMPARTMENTNAME_BUILDVARIANTMAPPING_MAP);

		if (diCompNameAndBVMappingMap == null)
		{
			return null;
		}

		return diCompNameAndBVMappingMap.get(usedCompartment.getCompartmentName());
	}

	/**
	 * If getBuildVariants returns null, nothing is stored on the compartment at all, not even an
	 * empty map.
	 */
	public void initializeBuildVariant(DiCompartment diCompartment, Compartment compartment)
	{
		Map<String, BuildVariant> bvMap = compartment.getBuildVariants();
		if (bvMap != null)
		{
			Iterator<BuildVariant> bvIt = bvMap.values().iterator();
			DiBuildVariant diBV = null;
			BuildVariant bv = null;
			// A TreeMap keeps the variants sorted by name; if two variants share a name, the later
			// one replaces the earlier.
			TreeMap<String, DiBuildVariant> diBVMap = new TreeMap<String, DiBuildVariant>();
			while (bvIt.hasNext())
			{
				// 1. fetch build variant
				bv = bvIt.next();

				// 2. create build variant object and set compartment
				diBV = new DiBuildVariantImpl(diCompartment.getManager(), diCompartment);

				// 3. set properties
				setProperty(diBV, DiPropertyNameList.DiSDICPropertyName.NAME, bv.getName());
				setProperty(diBV, DiPropertyNameList.DiSDICPropertyName.IS_REQUIRED, bv.getIsRequired());
				setProperty(diBV, DiPropertyNameList.DiSDICPropertyName.ASSOCIATED_COMPARTMENT, diCompartment);

				// 4. collect build options
				BuildOptionAccessor bOptionAcc = (BuildOptionAccessor) DiInternalManager.getInstance().getAccessor(DiBuildOption.class);
				// Fills BUILDVARIANT_BUILDOPTIONS on diBV, storing an empty array when the variant
				// has no option names.
				bOptionAcc.initializeBuildOptions(diBV, bv);

				// 5. collect build variant mappings
				BuildVariantMappingAccessor bBVMapAcc =
					(BuildVariantMappingAccessor) DiInternalManager.getInstance().getAccessor(DiBuildVariantMapping.class);
				// Stores the variant's raw used-compartment to variant-name map on diBV; mapping
				// objects are not created here.
				bBVMapAcc.initializeBuildVariantMapping(diBV, bv);

				// 6. put the buildVariant into the map
				diBVMap.put(bv.getName(), diBV);
			}

			// 7. set buildVariant map to the compartment
			setProperty(diCompartment, DiPropertyNameList.DiSDICPropertyName.BUILDVARIANTNAME_BUILDVARIANT_MAP, diBVMap);

		}

	}

	/**
	 * Returns the compartment set as ASSOCIATED_COMPARTMENT during initializeBuildVariant.
	 */
	public DiCompartment getCompartment(DiBuildVariant obj)
	{
		return (DiCompartment) getProperty(obj, DiPropertyNameList.DiSDICPropertyName.ASSOCIATED_COMPARTMENT);
	}
	
	
}
