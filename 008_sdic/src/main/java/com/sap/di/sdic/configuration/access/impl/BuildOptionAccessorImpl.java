/*
 * Reads build option names and value lists from stored properties. It also builds the
 * DiBuildOption objects for a DiBuildVariant from a component library BuildVariant and stores them
 * as one array on the variant.
 */
package com.sap.di.sdic.configuration.access.impl;

import com.sap.di.sdic.DiPropertyNameList;
import com.sap.di.sdic.access.impl.AccessorImpl;
import com.sap.di.sdic.configuration.DiBuildOption;
import com.sap.di.sdic.configuration.DiBuildVariant;
import com.sap.di.sdic.configuration.access.BuildOptionAccessor;
import com.sap.di.sdic.configuration.impl.DiBuildOptionImpl;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.tc.complib.BuildVariant;

import java.util.Iterator;
import java.util.List;

public class BuildOptionAccessorImpl extends AccessorImpl implements BuildOptionAccessor
{
	public BuildOptionAccessorImpl(DiInternalManager mgr)
	{
		super(mgr);
	}

	public String getName(DiBuildOption obj)
	{
		return getStringProperty(obj, DiPropertyNameList.DiSDICPropertyName.NAME);
	}

	public List<String> getValues(DiBuildOption obj)
	{
		return (List<String>) getProperty(obj, DiPropertyNameList.DiSDICPropertyName.BUILD_OPTION_VALUE_LIST);
	}

	public void initializeBuildOptions(DiBuildVariant diBV, BuildVariant bv)
	{
		// A null name list stores an empty array, so readers of BUILDVARIANT_BUILDOPTIONS get an
		// array in both cases.
		List<String> boList = bv.getBuildOptionNames();
		if (boList != null)
		{
			// The array is sized to the list, and i follows the iterator, so element order matches
			// the order of the names returned by getBuildOptionNames.
			DiBuildOption[] diBuildOptions = new DiBuildOption[boList.size()];
			Iterator<String> buildOptIt = boList.iterator();
			String buildOptName = null;
			DiBuildOption diBuildOption = null;
			int i = 0;
			while (buildOptIt.hasNext()) // loop through all build options
			{
				// 1. fetch build option name
				buildOptName = buildOptIt.next();

				// 2. initialize
				diBuildOption = new DiBuildOptionImpl(diBV.getManager());

				// 3. set properties
				setProperty(diBuildOption, DiPropertyNameList.DiSDICPropertyName.NAME, buildOptName);

				// 4. set the build option values
				List<String> boValues = bv.getBuildOptionValues(buildOptName);
					
				// The values are looked up by the same name that was just stored, pairing each
				// option with its own value list.
				setProperty(diBuildOption, DiPropertyNameList.DiSDICPropertyName.BUILD_OPTION_VALUE_LIST, boValues);
				
				diBuildOptions[i++] = diBuildOption;
			}

			// 5. set all created build option to the build variant.
			setProperty(diBV, DiPropertyNameList.DiSDICPropertyName.BUILDVARIANT_BUILDOPTIONS, diBuildOptions);
		}
		else
		{
			setProperty(diBV, DiPropertyNameList.DiSDICPropertyName.BUILDVARIANT_BUILDOPTIONS, new DiBuildOption[0]);
		}
	}
}
