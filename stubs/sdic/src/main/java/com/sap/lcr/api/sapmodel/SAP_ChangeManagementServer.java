// Stand-in for the landscape directory and name server client library (outside code, see README).
package com.sap.lcr.api.sapmodel;

public class SAP_ChangeManagementServer {
    private final String url;

    public SAP_ChangeManagementServer(String url) {
        this.url = url;
    }

    public String getURL() {
        return url;
    }
}
