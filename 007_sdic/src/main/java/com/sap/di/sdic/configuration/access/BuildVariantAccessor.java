package com.sap.di.sdic.configuration.access;

import com.sap.di.sdic.access.Accessor;
import com.sap.di.sdic.configuration.DiBuildOption;
import com.sap.di.sdic.configuration.DiBuildVariant;
import com.sap.di.sdic.configuration.DiBuildVariantMapping;
import com.sap.di.sdic.configuration.DiCompartment;
import com.sap.tc.complib.Compartment;

/**
 * Every method takes the build-space object it works on, so one accessor serves all variants.
 */
public interface BuildVariantAccessor extends Accessor {

	/*
	 * BuildVariant
	 */
	String getName(DiBuildVariant buildSpaceBuildVariant);

	boolean getIsRequired(DiBuildVariant buildSpaceBuildVariant);

	DiBuildOption[] getBuildOptions(DiBuildVariant buildSpaceBuildVariant);

	DiBuildVariantMapping[] getVariantMappings(
			DiBuildVariant buildSpaceBuildVariant);

	/**
	 * 
	 * @param buildSpaceBuildVariant
	 *            The BuildVariant related to the BuildVariantMapping
	 * @param compartment
	 *            The Compartment on which the BVM is based on
	 * @return The BuildVariantMapping of this variant
	 */
	DiBuildVariantMapping getVariantMapping(DiBuildVariant buildSpaceBuildVariant,
			DiCompartment compartment);

	/**
	 * Takes a compartment pair, not a variant, so it covers the variants of a whole compartment.
	 */
	void initializeBuildVariant(DiCompartment buildSpaceCompartment,
			Compartment libCompartment);

	/**
	 * Goes from a variant back to the compartment it belongs to.
	 */
	DiCompartment getCompartment(DiBuildVariant buildSpaceBuildVariant);
}
