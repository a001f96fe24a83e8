// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib.connection;

/** The user a connection authenticates as: with a password (basic) or a single sign-on ticket. */
public interface IConnectionPrincipal {
    String getUser();
}
