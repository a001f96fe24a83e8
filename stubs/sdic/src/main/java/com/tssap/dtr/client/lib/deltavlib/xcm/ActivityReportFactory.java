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
        return XCMFactoryManager.getXCMInstance().getReportFactory().createActivityQuery();
    }
    public IActivityReport createReport(IConnectionIdentifier conn, String basePath) {
        return XCMFactoryManager.getXCMInstance().getReportFactory().createActivityReport(conn, basePath);
    }
}
