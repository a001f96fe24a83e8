package com.sap.di.sdic.configuration.update.change;

/**
 * Provides access to information about added, removed or modified dependencies of a compartment.
 * 
 * 
 */
public interface DiDependencyLevelChange extends DiEntityLevelChange {

    /**
     * Returns the name of the compartment where the dependency resides.
     */
    public String getCompartment();
    
    /**
     * Returns the name of the compartment that is used by the dependent compartment.
     */
    public String getUsedCompartment();
}
