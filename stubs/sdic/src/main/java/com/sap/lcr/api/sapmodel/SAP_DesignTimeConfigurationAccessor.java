// Stand-in for the landscape directory and name server client library (outside code, see README).
package com.sap.lcr.api.sapmodel;

import com.sap.lcr.api.cimclient.CIMClient;
import com.sap.lcr.api.cimclient.LcrException;

public class SAP_DesignTimeConfigurationAccessor {
    private final CIMClient client;

    public SAP_DesignTimeConfigurationAccessor(CIMClient client) {
        this.client = client;
    }

    public SAP_DesignTimeConfiguration getInstance(String name) throws LcrException {
        throw new UnsupportedOperationException("SAP_DesignTimeConfigurationAccessor.getInstance");
    }

    public SAP_DesignTimeConfiguration[] enumerateSAP_DesignTimeConfigurationInstances(boolean flag1, boolean flag2,
            String[] fields) throws LcrException {
        throw new UnsupportedOperationException("SAP_DesignTimeConfigurationAccessor.enumerateSAP_DesignTimeConfigurationInstances");
    }

    public SAP_DesignTimeConfiguration[] enumerateSAP_DesignTimeConfigurationInstances(boolean flag1, boolean flag2,
            String[] fields, SAP_DesignTimeConfigurationFilter filter) throws LcrException {
        throw new UnsupportedOperationException("SAP_DesignTimeConfigurationAccessor.enumerateSAP_DesignTimeConfigurationInstances");
    }

    /** The instances associated with the configuration through the named association and of the result class. */
    public CIMInstancepathJavacimobject[] associators(SAP_DesignTimeConfiguration configuration, String association,
            String resultClass, String role, String resultRole, String[] fields) throws LcrException {
        throw new UnsupportedOperationException("SAP_DesignTimeConfigurationAccessor.associators");
    }
}
