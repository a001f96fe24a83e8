// Stand-in for the component model library (outside code, see README).
package com.sap.tc.complib;

/** The repository server of a compartment's sources. */
public class Repository {
    String type;
    String url;

    public String getType() {
        return type;
    }

    public String getURL() {
        return url;
    }
}
