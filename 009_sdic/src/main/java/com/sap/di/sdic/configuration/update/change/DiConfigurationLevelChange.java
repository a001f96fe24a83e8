package com.sap.di.sdic.configuration.update.change;

/**
 * Provides access to information about added, removed or modified compartments.
 * 
 * 
 */
public interface DiConfigurationLevelChange extends DiEntityLevelChange {

    /**
     * Returns the name of the development configuration.
     */
    public String getDevConfigName();

    /**
     * Returns the old development configuration version.
     */
    public String getOldDevConfigVersion();

    /**
     * Returns the new development configuration version.
     */
    public String getNewDevConfigVersion();

    /**
     * Returns a list of changes concerning the compartments of the development configuration.
     */
    public DiCompartmentLevelChange[] getCompartmentLevelChanges();

}
