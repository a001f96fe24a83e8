// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib.xcm;

import com.tssap.dtr.client.lib.deltavlib.connection.IConnectionIdentifier;

public final class ActivityReportFactory {
    private static final ActivityReportFactory INSTANCE = new ActivityReportFactory();

    private ActivityReportFactory() {
    }
    public static ActivityReportFactory getInstance() {
        return INSTANCE;
    }
    public IActivityQuery createQuery() {
        throw new UnsupportedOperationException("ActivityReportFactory.createQuery");
    }
    public IActivityReport createReport(IConnectionIdentifier conn, String basePath) {
        throw new UnsupportedOperationException("ActivityReportFactory.createReport");
    }
}
