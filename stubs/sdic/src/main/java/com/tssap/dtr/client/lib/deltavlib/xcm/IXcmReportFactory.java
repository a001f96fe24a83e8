// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib.xcm;

import com.tssap.dtr.client.lib.deltavlib.connection.IConnectionIdentifier;

public interface IXcmReportFactory {
    IActivityQuery createActivityQuery();
    IActivityReport createActivityReport(IConnectionIdentifier conn, String basePath);
    IExpandPropertyReport createExpandPropertyReport();
    IMultiExpandPropertyReport createMultiExpandPropertyReport();
    IGroupRestriction createGroupRestriction();
}
