// Stand-in for the landscape directory and name server client library (outside code, see README).
package com.sap.lcr.api.cimclient;

import com.tssap.dtr.client.lib.protocol.Connection;

/** Sends requests over one HTTP connection of the repository client. */
public class HttpRequestSender {
    private final Connection connection;

    public HttpRequestSender(Connection connection) {
        this.connection = connection;
    }

    public Connection getConnection() {
        return connection;
    }
}
