package com.sap.di.sdic.configuration.update.change;

/**
 * Provides access to information about changes on a entity of the development configuration.
 * 
 * 
 */
public interface DiEntityLevelChange extends DiDevConfigChange {

    /**
     * Returns a list of changes concerning the attributes of the entity.
     */
    DiAttributeChange[] getAttributeChanges();
    
    /**
     * Returns a list of changes concerning the properties of the entity.
     */
    DiPropertyChange[] getPropertyChanges();
}
