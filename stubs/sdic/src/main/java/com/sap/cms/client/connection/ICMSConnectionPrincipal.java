// Stand-in for the change management server's client library (outside code, see README).
package com.sap.cms.client.connection;

/** The user a connection authenticates as: with a password (basic) or a single sign-on ticket. */
public interface ICMSConnectionPrincipal {
    String getUser();
}
