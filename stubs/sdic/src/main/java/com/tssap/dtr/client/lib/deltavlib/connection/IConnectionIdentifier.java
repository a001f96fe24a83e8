// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib.connection;

import com.sap.dtr.client.lib.protocol.IConnectionTemplate;

/** A pooled connection template bound to a principal: which server, as which user. */
public interface IConnectionIdentifier {
    IConnectionTemplate getTemplate();

    IConnectionPrincipal getPrincipal();

    /** The server URL of the template. */
    String getURL();
}
