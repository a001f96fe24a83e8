// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib.xcm;

import com.sap.dtr.client.lib.protocol.IResponse;
import com.tssap.dtr.client.lib.deltavlib.VcmFailure;
import com.tssap.dtr.client.lib.deltavlib.connection.IConnectionIdentifier;

public interface IPropagationList {
    IResponse export(IConnectionIdentifier conn) throws VcmFailure;
}
