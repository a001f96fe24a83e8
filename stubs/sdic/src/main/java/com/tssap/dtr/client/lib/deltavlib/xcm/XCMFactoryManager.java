// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib.xcm;

public final class XCMFactoryManager {
    private static final XCMFactoryManager INSTANCE = new XCMFactoryManager();
    private final IXcmReportFactory reports = new com.tssap.dtr.client.lib.deltavlib.memory.Reports.XcmReportFactory();

    private XCMFactoryManager() {
    }
    public static XCMFactoryManager getXCMInstance() {
        return INSTANCE;
    }
    public IXcmReportFactory getReportFactory() {
        return reports;
    }
}
