/*
 * Resolves a build variant mapping to the compartment and variant it uses, and fills a build
 * variant's mappings from a com.sap.tc.complib BuildVariant.
 */
package com.sap.di.sdic.configuration.access;

import com.sap.di.sdic.access.Accessor;
import com.sap.di.sdic.configuration.DiBuildVariant;
import com.sap.di.sdic.configuration.DiBuildVariantMapping;
import com.sap.di.sdic.configuration.DiCompartment;
import com.sap.tc.complib.BuildVariant;

public interface BuildVariantMappingAccessor extends Accessor {

	/*
	 * BuildVariantMapping
	 */
	DiCompartment getUsedCompartment(DiBuildVariantMapping buildVariantMapping);

	DiBuildVariant getUsedVariant(DiBuildVariantMapping buildVariantMapping);

	void initializeBuildVariantMapping(DiBuildVariant buildVariant,
			BuildVariant libVariant);

	/**
	 * Takes the compartment first and the variant second.
	 */
	DiBuildVariantMapping getBuildVariantMapping(DiCompartment compartment,
			DiBuildVariant buildVariant);

}
