// Stand-in for the landscape directory and name server client library (outside code, see README).
package com.sap.lcr.api.sapmodel;

import com.sap.lcr.api.cimclient.CIMClient;
import com.sap.lcr.api.cimclient.LcrException;
import com.sap.lcr.landscape.Landscape;
import org.w3c.dom.Element;

import java.util.List;

/** The change management servers registered in the landscape directory. */
public class SAP_ChangeManagementServerAccessor {
    public SAP_ChangeManagementServerAccessor(CIMClient client) {
    }
    public SAP_ChangeManagementServer[] enumerateSAP_ChangeManagementServerInstances() throws LcrException {
        List<Element> servers = Landscape.children(Landscape.get().getRoot(), "cms");
        SAP_ChangeManagementServer[] result = new SAP_ChangeManagementServer[servers.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = new SAP_ChangeManagementServer(servers.get(i).getAttribute("url"));
        }
        return result;
    }
}
