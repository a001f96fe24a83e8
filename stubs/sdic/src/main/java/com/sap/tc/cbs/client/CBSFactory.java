// Stand-in for the build service's client library (outside code, see README).
package com.sap.tc.cbs.client;

import com.sap.dtr.client.lib.protocol.IConnectionTemplate;
import com.sap.tc.cbs.client.error.CommunicationException;

public class CBSFactory {
    public static IBuildServer getBuildServer(IConnectionTemplate template) throws CommunicationException {
        throw new UnsupportedOperationException("CBSFactory.getBuildServer");
    }

    public static IActivitySet createEmptyActivitySet() {
        throw new UnsupportedOperationException("CBSFactory.createEmptyActivitySet");
    }
}
