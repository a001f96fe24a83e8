// Stand-in for the repository server's client library (outside code, see README).
package com.sap.dtr.client.lib.protocol;

public final class XCM {
    public static final String NAMESPACE = "urn:xcm";

    private XCM() {
    }
}
