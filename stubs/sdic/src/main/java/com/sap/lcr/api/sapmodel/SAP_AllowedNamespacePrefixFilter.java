// Stand-in for the landscape directory and name server client library (outside code, see README).
package com.sap.lcr.api.sapmodel;

/** Selects allowed prefixes whose name and namespace class name match regular expressions. */
public class SAP_AllowedNamespacePrefixFilter {
    String namePattern;
    String namespaceClassNamePattern;

    public void setNamePattern(String namePattern) {
        this.namePattern = namePattern;
    }

    public void setNamespaceClassNamePattern(String namespaceClassNamePattern) {
        this.namespaceClassNamePattern = namespaceClassNamePattern;
    }
}
