package com.sap.di.sdic.configuration.update.change;

import com.sap.di.sdic.configuration.DiBuildVariantMapping;

/**
 * Provides access to information about changes on the mappings of a <code>BuildVariant</code>
 * 
 * 
 */
public interface DiBVMappingChange extends DiEntityLevelChange{
    /**
     * Compartment and build variant are given by name, locating the changed mapping.
     */
    String getCompartment();
    String getBuildVariant();
    DiBuildVariantMapping getOldBVMapping();
    DiBuildVariantMapping getNewBVMapping();
}
