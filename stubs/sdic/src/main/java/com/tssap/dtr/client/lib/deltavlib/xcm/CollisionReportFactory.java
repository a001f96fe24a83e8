// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib.xcm;

public final class CollisionReportFactory {
    private static final ICollisionReportFactory INSTANCE = new com.tssap.dtr.client.lib.deltavlib.memory.Reports.CollisionReportFactory();

    private CollisionReportFactory() {
    }
    public static ICollisionReportFactory getInstance() {
        return INSTANCE;
    }
}
