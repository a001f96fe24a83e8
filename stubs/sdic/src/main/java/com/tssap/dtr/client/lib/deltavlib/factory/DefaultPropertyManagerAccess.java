// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib.factory;

import com.tssap.dtr.client.lib.deltavlib.properties.ICachedPropertyManager;

public final class DefaultPropertyManagerAccess {
    private DefaultPropertyManagerAccess() {
    }
    public static ICachedPropertyManager getInstance() {
        return com.tssap.dtr.client.lib.deltavlib.memory.Props.CACHED;
    }
}
