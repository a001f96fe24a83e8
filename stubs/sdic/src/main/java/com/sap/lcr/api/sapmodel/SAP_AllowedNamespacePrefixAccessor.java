// Stand-in for the landscape directory and name server client library (outside code, see README).
package com.sap.lcr.api.sapmodel;

import com.sap.lcr.api.cimclient.CIMClient;
import com.sap.lcr.api.cimclient.LcrException;

public class SAP_AllowedNamespacePrefixAccessor {
    private final CIMClient client;

    public SAP_AllowedNamespacePrefixAccessor(CIMClient client) {
        this.client = client;
    }

    public SAP_AllowedNamespacePrefix[] enumerateSAP_AllowedNamespacePrefixInstances(boolean flag1, boolean flag2,
            String[] fields, SAP_AllowedNamespacePrefixFilter filter) throws LcrException {
        throw new UnsupportedOperationException("SAP_AllowedNamespacePrefixAccessor.enumerateSAP_AllowedNamespacePrefixInstances");
    }
}
