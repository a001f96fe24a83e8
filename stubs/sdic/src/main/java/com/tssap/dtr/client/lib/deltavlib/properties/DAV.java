// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib.properties;

public final class DAV {
    public static final String CHECKED_IN = "DAV:checked-in";

    private DAV() {
    }
}
