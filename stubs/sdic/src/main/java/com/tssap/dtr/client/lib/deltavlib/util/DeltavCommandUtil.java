// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib.util;

import com.sap.dtr.client.lib.protocol.IResponse;
import com.sap.dtr.client.lib.protocol.requests.xcm.ListCollectionReport;
import com.tssap.dtr.client.lib.deltavlib.VcmFailure;
import com.tssap.dtr.client.lib.deltavlib.connection.IConnectionIdentifier;

public final class DeltavCommandUtil {
    private DeltavCommandUtil() {
    }
    public static IResponse execute(IConnectionIdentifier conn, ListCollectionReport request) throws VcmFailure {
        // Answers the report from the in-memory repository through Sync.list, unlike the library,
        // which sends the request to the repository server over the connection.
        return com.tssap.dtr.client.lib.deltavlib.memory.Sync.list(conn, request);
    }
}
