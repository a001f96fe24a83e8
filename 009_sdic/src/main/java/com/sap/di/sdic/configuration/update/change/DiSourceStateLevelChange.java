package com.sap.di.sdic.configuration.update.change;

import com.sap.di.sdic.configuration.DiSourceState;

/**
 * Provides access to information about changes on a <code>DiSourceState</code>s of a compartment.
 * 
 * 
 */
public interface DiSourceStateLevelChange extends DiEntityLevelChange {

    /**
     * Returns the name of the compartment where the source state resides.
     */
    public String getCompartment();
    
    /**
     * Returns the old source state.
     */
    public DiSourceState getOldSourceState();
    
    /**
     * Returns the new source state.
     */
    public DiSourceState getNewSourceState();
}
