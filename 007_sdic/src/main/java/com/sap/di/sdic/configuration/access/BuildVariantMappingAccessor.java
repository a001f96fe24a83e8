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

	/**
	 * Despite its name, sourceCompartment is a DiBuildVariant here, paired with a library
	 * BuildVariant.
	 */
	void initializeBuildVariantMapping(DiBuildVariant sourceCompartment,
			BuildVariant libVariant);

	/**
	 * Here sourceCompartment is a DiCompartment, and buildVariantName is a DiBuildVariant object,
	 * not a String.
	 */
	DiBuildVariantMapping getBuildVariantMapping(DiCompartment sourceCompartment,
			DiBuildVariant buildVariantName);

}
