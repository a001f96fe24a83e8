// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib.xcm;

public final class CollisionReportFactory {
    private CollisionReportFactory() {
    }
    public static ICollisionReportFactory getInstance() {
        throw new UnsupportedOperationException("CollisionReportFactory.getInstance");
    }
}
