// Stand-in for the landscape directory and name server client library (outside code, see README).
package com.sap.lcr.api.cimclient;

import com.tssap.dtr.client.lib.protocol.Connection;
import com.tssap.dtr.client.lib.protocol.URL;

public class ClientFactory {
    public static ClientFactory newInstance() {
        throw new UnsupportedOperationException("ClientFactory.newInstance");
    }

    public CIMOMClient createClient(Connection connection) throws CIMClientException {
        throw new UnsupportedOperationException("ClientFactory.createClient");
    }

    public CIMOMClient createClient(URL url, String user, String password) throws CIMClientException {
        throw new UnsupportedOperationException("ClientFactory.createClient");
    }
}
