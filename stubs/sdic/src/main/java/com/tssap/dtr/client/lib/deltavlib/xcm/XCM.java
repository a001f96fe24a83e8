// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib.xcm;

public final class XCM {
    public static final String NAMESPACE_PREFIX = "XCM";
    public static final String IS_FUSION = "XCM:is-fusion";
    public static final String SEQUENCE_NUMBER = "XCM:sequence-number";

    private XCM() {
    }
}
