package com.sap.di.sdic.configuration.update.change;

import com.sap.di.sdic.configuration.DiCompartment;

/**
 * Provides access to information about an added, removed or modified compartment.
 * 
 * 
 */
public interface DiCompartmentLevelChange extends DiEntityLevelChange {

    /**
     * Returns the compartment name.
     */
    String getCompartmentName();

    /**
     * Returns the old compartment state.
     */
    DiCompartment getOldCompartment();

    /**
     * Returns the compartment new state.
     */
    DiCompartment getNewCompartment();

    /**
     * Returns a list of changes concerning the <code>BuildVariant</code>s in the compartment.
     */
    DiBuildVariantLevelChange[] getBuildVariantChanges();

    /**
     * Returns a list of changes concerning the dependencies of the compartment.
     */
    DiDependencyLevelChange[] getDependencyChanges();

    /**
     * Returns a list of changes concerning the <code>DiSourceState</code>s in the compartment.
     */
    DiSourceStateLevelChange[] getSourceStateLevelChanges();

    /**
     * Returns a list of changes concerning the alias maps in the compartment.
     */
    DiAliasMapLevelChange[] getAliasMapLevelChanges();
}
