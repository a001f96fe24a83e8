// Stand-in for the change management server's client library (outside code, see README).
package com.sap.cms.client.connection;

/** A pooled connection template bound to a principal; the API factories build their clients from it. */
public interface ICMSConnectionIdentifier {
    ICMSConnectionPrincipal getPrincipal();

    /** The server URL of the template. */
    String getURL();
}
