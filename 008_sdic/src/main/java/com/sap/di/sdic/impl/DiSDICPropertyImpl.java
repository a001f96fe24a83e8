/*
 * Property whose name must be an SDIC property name from DiPropertyNameList; isSDICProperty always
 * reports true.
 */
package com.sap.di.sdic.impl;

import com.sap.di.sdic.DiPropertyNameList;

public final class DiSDICPropertyImpl extends DiPropertyImpl 
{
    
    public DiSDICPropertyImpl(DiPropertyNameList.DiSDICPropertyName name, String value) {
        super(name, value);
    }

    public boolean isSDICProperty() {
        return true;
    }
}
