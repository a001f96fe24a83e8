/*
 * Property named by a custom SIDE property name, as built by the property factory; isSDICProperty
 * always reports false.
 */
package com.sap.di.sdic.impl;

/**
 * Implementation of SIDE properties.
 */
public final class DiSIDEPropertyImpl extends DiPropertyImpl 
{
    
    public DiSIDEPropertyImpl(DiSIDEPropertyNameImpl name, String value) {
        super(name, value);
    }
        
    public boolean isSDICProperty() {
        return false;
    }
}
