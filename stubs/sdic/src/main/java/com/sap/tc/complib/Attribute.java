// Stand-in for the component model library (outside code, see README).
package com.sap.tc.complib;

/** A typed attribute of a development component, such as its support component assignment. */
public class Attribute {
    private final String typeName;
    private final String typeVendor;
    private final String value;

    Attribute(String typeName, String typeVendor, String value) {
        this.typeName = typeName;
        this.typeVendor = typeVendor;
        this.value = value;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getTypeVendor() {
        return typeVendor;
    }

    public String getValue() {
        return value;
    }
}
