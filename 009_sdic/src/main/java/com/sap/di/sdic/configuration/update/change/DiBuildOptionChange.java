package com.sap.di.sdic.configuration.update.change;

import com.sap.di.sdic.configuration.DiBuildOption;

/**
 * Provides access to information about changes on the <code>BuildOption</code>s of a <code>BuildVariant</code>
 * 
 * 
 */
public interface DiBuildOptionChange extends DiDevConfigChange{
    /**
     * Extends DiDevConfigChange directly, so it carries no attribute or property changes.
     */
    public String getCompartment();
    public String getBuildVariant();
    public DiBuildOption getOldBuildOption();
    public DiBuildOption getNewBuildOption();
}
