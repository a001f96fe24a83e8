// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib.connection;

public interface IConnectionPrincipal {
}
