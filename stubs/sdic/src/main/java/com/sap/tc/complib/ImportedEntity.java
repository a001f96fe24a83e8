// Stand-in for the component model library (outside code, see README).
package com.sap.tc.complib;

/** An entity of another public part that a public part refers to. */
public class ImportedEntity {
    String name;
    String type;
    private String subType;
    DCReference component;
    String publicPart;

    public String getName() {
        return name;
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

    public void setComponent(DCReference component) {
        this.component = component;
    }

    public void setPublicPart(String publicPart) {
        this.publicPart = publicPart;
    }
}
