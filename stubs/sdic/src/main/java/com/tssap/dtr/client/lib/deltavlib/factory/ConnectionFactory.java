// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib.factory;

import com.tssap.dtr.client.lib.deltavlib.VcmFailure;
import com.tssap.dtr.client.lib.deltavlib.connection.DvConnectionPool;
import com.tssap.dtr.client.lib.deltavlib.connection.IConnectionIdentifier;
import com.tssap.dtr.client.lib.deltavlib.connection.IConnectionPrincipal;

public final class ConnectionFactory {
    private ConnectionFactory() {
    }
    public static DvConnectionPool createConnectionPool(String name) {
        throw new UnsupportedOperationException("ConnectionFactory.createConnectionPool");
    }
    public static IConnectionIdentifier createConnectionIdentifier(int templateId, DvConnectionPool pool, IConnectionPrincipal principal) throws VcmFailure {
        throw new UnsupportedOperationException("ConnectionFactory.createConnectionIdentifier");
    }
}
