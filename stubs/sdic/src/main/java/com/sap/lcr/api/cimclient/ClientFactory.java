// Stand-in for the landscape directory and name server client library (outside code, see README).
package com.sap.lcr.api.cimclient;

import com.tssap.dtr.client.lib.protocol.Connection;
import com.tssap.dtr.client.lib.protocol.URL;
import com.tssap.dtr.client.lib.protocol.session.SessionContext;

import java.net.MalformedURLException;

/** Makes clients that send their requests over a connection to one server URL. */
public class ClientFactory {
    public static ClientFactory newInstance() {
        return new ClientFactory();
    }
    public CIMOMClient createClient(Connection connection) throws CIMClientException {
        return new CIMOMClient(new HttpRequestSender(connection));
    }
    public CIMOMClient createClient(URL url, String user, String password) throws CIMClientException {
        try {
            return createClient(new Connection(url.toString(), new SessionContext()));
        } catch (MalformedURLException e) {
            throw new CIMClientException(e.getMessage(), e);
        }
    }
}
