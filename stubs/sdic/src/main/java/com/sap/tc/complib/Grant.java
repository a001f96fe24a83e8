// Stand-in for the component model library (outside code, see README).
package com.sap.tc.complib;

/** Access granted to a development or software component. */
public class Grant {
    private final ComponentReference reference;

    Grant(ComponentReference reference) {
        this.reference = reference;
    }

    public ComponentReference getReference() {
        return reference;
    }
}
