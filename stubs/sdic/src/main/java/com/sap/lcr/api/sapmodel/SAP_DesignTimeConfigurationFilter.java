// Stand-in for the landscape directory and name server client library (outside code, see README).
package com.sap.lcr.api.sapmodel;

/** Selects development configurations whose name starts with a pattern ("" selects all). */
public class SAP_DesignTimeConfigurationFilter {
    String namePattern;
    public void setNamePattern(String namePattern) {
        this.namePattern = namePattern;
    }
}
