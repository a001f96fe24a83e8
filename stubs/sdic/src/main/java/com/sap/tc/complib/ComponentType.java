// Stand-in for the component model library (outside code, see README).
package com.sap.tc.complib;

/** The type of a development component: vendor, type and optional sub-type. */
public class ComponentType {
    private final String vendor;
    private final String type;
    private String subType;

    public ComponentType(String vendor, String type) {
        this.vendor = vendor;
        this.type = type;
    }

    public String getVendor() {
        return vendor;
    }

    public String getType() {
        return type;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }
}
