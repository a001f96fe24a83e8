// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib.xcm;

public enum EDepth {
    DEPTH_0, DEPTH_1, DEPTH_INFINITY
}
