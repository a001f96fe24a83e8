// Stand-in for the landscape directory and name server client library (outside code, see README).
package com.sap.lcr.api.sapmodel;

/** A name prefix allowed in a namespace class (such as development component names). */
public class SAP_AllowedNamespacePrefix {
    private final String name;
    final String namespaceClassName;

    public SAP_AllowedNamespacePrefix(String name, String namespaceClassName) {
        this.name = name;
        this.namespaceClassName = namespaceClassName;
    }

    public String getName() {
        return name;
    }
}
