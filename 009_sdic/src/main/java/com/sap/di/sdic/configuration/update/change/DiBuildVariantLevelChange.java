package com.sap.di.sdic.configuration.update.change;

import com.sap.di.sdic.configuration.DiBuildVariant;

/**
 * Provides access to information about changes on a <code>BuildVariant</code>.
 * 
 * 
 */
public interface DiBuildVariantLevelChange extends DiEntityLevelChange {

    /**
     * Returns the <code>BuildVariant</code> name.
     */
    String getBuildVariantName();

    /**
     * Returns the name of the compartment that the <code>BuildVariant</code> belongs to.
     */
    String getCompartment();

    /**
     * Returns the old <code>BuildVariant</code> state.
     */
    DiBuildVariant getOldBuildVariant();

    /**
     * Returns the new <code>BuildVariant</code> state.
     */
    DiBuildVariant getNewBuildVariant();

    /**
     * Returns a list of changes concerning the <code>BVMapping</code>s in the <code>BuildVariant</code>.
     */
    DiBVMappingChange[] getBVMappingChanges();

    /**
     * Returns a list of changes concerning the <code>BuildOption</code>s in the <code>BuildVariant</code>.
     */
    DiBuildOptionChange[] getBuildOptionChanges();
}
