package com.sap.di.sdic.configuration.update.change;

/**
 * Provides access to the properties of a changed attribute.
 * 
 * 
 */
public interface DiAttributeChange extends DiDevConfigChange {
    String getAttributeName();
    /**
     * Values are plain Objects, so their type depends on the attribute.
     */
    Object getOldValue();
    Object getNewValue();
}
