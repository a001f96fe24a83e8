// Stand-in for the build service's client library (outside code, see README).
package com.sap.tc.cbs.client;

import com.sap.dtr.client.lib.protocol.IConnectionTemplate;
import com.sap.dtr.client.lib.protocol.templates.ConnectionTemplate;
import com.sap.tc.cbs.client.error.CommunicationException;
import com.sap.tc.cbs.client.memory.ActivitySet;
import com.sap.tc.cbs.client.memory.BuildServer;

public class CBSFactory {
    /** The build server at the template's URL (the in-memory one of the landscape). */
    public static IBuildServer getBuildServer(IConnectionTemplate template) throws CommunicationException {
        return BuildServer.of(((ConnectionTemplate) template).getUrl());
    }

    public static IActivitySet createEmptyActivitySet() {
        return new ActivitySet();
    }
}
