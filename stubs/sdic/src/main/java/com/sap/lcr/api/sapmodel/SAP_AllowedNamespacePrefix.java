// Stand-in for the landscape directory and name server client library (outside code, see README).
package com.sap.lcr.api.sapmodel;

/** A name prefix allowed in a namespace class (such as development component names). */
public class SAP_AllowedNamespacePrefix {
    private final String name;

    public SAP_AllowedNamespacePrefix(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
