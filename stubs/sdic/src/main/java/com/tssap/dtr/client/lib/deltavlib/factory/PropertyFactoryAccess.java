// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib.factory;

import com.tssap.dtr.client.lib.deltavlib.properties.IPropertyFactory;

public final class PropertyFactoryAccess {
    private PropertyFactoryAccess() {
    }
    public static IPropertyFactory getFactory() {
        return com.tssap.dtr.client.lib.deltavlib.memory.Props.FACTORY;
    }
}
