// Stand-in for the landscape directory and name server client library (outside code, see README).
package com.sap.lcr.api.cimclient;

import com.sap.lcr.landscape.Landscape;

/** Client of the landscape directory's object model, over a low-level client. */
public class CIMClient {
    private final CIMOMClient client;
    public CIMClient(CIMOMClient client) {
        this.client = client;
    }
    /** The server URL the client talks to. */
    public String getURL() {
        return ((HttpRequestSender) client.getRequestSender()).getConnection().getUrl().toString();
    }
    /** Fails unless a landscape directory or name server of the landscape answers at the client's URL. */
    public void ping() throws CIMClientException {
        if (!Landscape.get().isDirectoryServer(getURL())) {
            throw new CIMClientException("No landscape directory or name server answers at " + getURL());
        }
    }
}
