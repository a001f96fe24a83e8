// Stand-in for the landscape directory and name server client library (outside code, see README).
package com.sap.lcr.api.cimclient;

/** Low-level client of the landscape directory server; sends its requests through a request sender. */
public class CIMOMClient {
    private final HttpRequestSender requestSender;

    public CIMOMClient(HttpRequestSender requestSender) {
        this.requestSender = requestSender;
    }

    public Object getRequestSender() {
        return requestSender;
    }
}
