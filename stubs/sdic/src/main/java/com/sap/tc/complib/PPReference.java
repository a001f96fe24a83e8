// Stand-in for the component model library (outside code, see README).
package com.sap.tc.complib;

/** Names a public part of a development component. */
public class PPReference {
    private final String name;
    private final DCReference component;

    public PPReference(String name, DCReference component) {
        this.name = name;
        this.component = component;
    }

    public String getName() {
        return name;
    }

    public DCReference getComponent() {
        return component;
    }
}
