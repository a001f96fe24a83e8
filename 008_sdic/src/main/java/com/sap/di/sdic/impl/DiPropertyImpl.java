/*
 * Base class for properties that store a name object and a string value; name and namespace are
 * read through the name object, and subclasses decide what isSDICProperty reports.
 */
package com.sap.di.sdic.impl;

import com.sap.di.sdic.DiProperty;
import com.sap.di.sdic.DiPropertyName;

public abstract class DiPropertyImpl  implements DiProperty
{
    protected String        _value;
    protected DiPropertyName _name;
    
    public DiPropertyImpl(DiPropertyName name, String value) {
        this._value = value;
        this._name = name;
    }
    
    public String getValue() {
        return this._value;
    }

    public String getName() {
        // Both name getters delegate to the name object, so a property built with a null name
        // throws NullPointerException here.
        return this._name.getName();
    }

    public String getNamespace() {
        return this._name.getNamespace();
    }

    public DiPropertyName getPropertyName() {
        return this._name;
    }
}
