// Stand-in for the build service's client library (outside code, see README).
package com.sap.tc.cbs.client;

import com.sap.tc.cbs.client.error.AuthorizationException;
import com.sap.tc.cbs.client.error.CommunicationException;

public interface IBuildServer {
    enum CBSFeature { SUPPORTS_DC_METADATA_SYNC_IN_MULTIPATRS }

    IBuildSpace getBuildSpace(String name);

    boolean supports(CBSFeature feature) throws AuthorizationException, CommunicationException;

    String getURL();
}
