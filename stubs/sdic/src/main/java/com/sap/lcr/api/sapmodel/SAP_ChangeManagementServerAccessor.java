// Stand-in for the landscape directory and name server client library (outside code, see README).
package com.sap.lcr.api.sapmodel;

import com.sap.lcr.api.cimclient.CIMClient;
import com.sap.lcr.api.cimclient.LcrException;

public class SAP_ChangeManagementServerAccessor {
    private final CIMClient client;

    public SAP_ChangeManagementServerAccessor(CIMClient client) {
        this.client = client;
    }

    public SAP_ChangeManagementServer[] enumerateSAP_ChangeManagementServerInstances() throws LcrException {
        throw new UnsupportedOperationException("SAP_ChangeManagementServerAccessor.enumerateSAP_ChangeManagementServerInstances");
    }
}
