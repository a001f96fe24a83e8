// Stand-in for the component model library (outside code, see README).
package com.sap.tc.complib;

/** Names a software component. */
public class SCReference extends ComponentReference {
    public SCReference(String name, String vendor) {
        super(name, vendor, null);
    }
}
