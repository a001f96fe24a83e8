// Stand-in for the landscape directory and name server client library (outside code, see README).
package com.sap.lcr.api.cimclient;

/** Client of the landscape directory's object model, over a low-level client. */
public class CIMClient {
    private final CIMOMClient client;

    public CIMClient(CIMOMClient client) {
        this.client = client;
    }

    public void ping() throws CIMClientException {
        throw new UnsupportedOperationException("CIMClient.ping");
    }
}
