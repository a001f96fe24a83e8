// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib;

import com.tssap.dtr.client.lib.deltavlib.connection.IConnectionIdentifier;

public interface IPersistentResourceFactory {
    IActivity createActivity(IConnectionIdentifier conn, String path) throws VcmFailure;
}
