// Stand-in for the component model library (outside code, see README).
package com.sap.tc.complib;

/** Names a development component. */
public class DCReference extends ComponentReference {
    public DCReference(String name, String vendor) {
        super(name, vendor, null);
    }

    public DCReference(String name, String vendor, String scAlias) {
        super(name, vendor, scAlias);
    }
}
