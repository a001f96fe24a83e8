/*
 * Reads a build option's name and list of values, and fills a build variant's options from a
 * com.sap.tc.complib BuildVariant.
 */
package com.sap.di.sdic.configuration.access;

import com.sap.di.sdic.access.Accessor;
import com.sap.di.sdic.configuration.DiBuildOption;
import com.sap.di.sdic.configuration.DiBuildVariant;
import com.sap.tc.complib.BuildVariant;

import java.util.List;

public interface BuildOptionAccessor extends Accessor {

	String getName(DiBuildOption buildOption);

	List<String> getValues(DiBuildOption buildOption);

	void initializeBuildOptions(DiBuildVariant buildSpaceBuildVariant,
			BuildVariant libBuildVariant);

}
