package com.sap.di.sdic.configuration.update.change;

/**
 * Provides a definition of changes on alias maps.
 * 
 * 
 */
public interface DiAliasMapLevelChange extends DiDevConfigChange {
    /**
     * Extends DiDevConfigChange directly, so no attribute or property changes are reported.
     */
    String getCompartment();
    String getOldReferencedCompartment();
    String getNewReferencedCompartment();    
}
