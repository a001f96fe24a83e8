// Stand-in for the change management server's client library (outside code, see README).
package com.sap.cms.client.ideAPI;

import com.sap.cms.client.connection.ICMSConnectionIdentifier;
import com.sap.cms.util.exception.client.CMSClientCreateAPIException;

public class CmsConfigurationFactory {
    public static CmsConfigurationFactory getInstance() {
        throw new UnsupportedOperationException("CmsConfigurationFactory.getInstance");
    }

    public CmsConfigurationIF createCmsConfiguration(ICMSConnectionIdentifier connection)
            throws CMSClientCreateAPIException {
        throw new UnsupportedOperationException("CmsConfigurationFactory.createCmsConfiguration");
    }
}
