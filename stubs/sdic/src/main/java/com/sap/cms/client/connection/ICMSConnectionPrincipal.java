// Stand-in for the change management server's client library (outside code, see README).
package com.sap.cms.client.connection;

/** The user a connection authenticates as. */
public interface ICMSConnectionPrincipal {
}
