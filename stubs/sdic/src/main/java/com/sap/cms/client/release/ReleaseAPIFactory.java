// Stand-in for the change management server's client library (outside code, see README).
package com.sap.cms.client.release;

import com.sap.cms.client.connection.ICMSConnectionIdentifier;
import com.sap.cms.util.exception.client.CMSClientCreateAPIException;

public class ReleaseAPIFactory {
    public static ReleaseAPIFactory getInstance() {
        throw new UnsupportedOperationException("ReleaseAPIFactory.getInstance");
    }

    public ReleaseAPI createReleaseAPI(ICMSConnectionIdentifier connection) throws CMSClientCreateAPIException {
        throw new UnsupportedOperationException("ReleaseAPIFactory.createReleaseAPI");
    }
}
