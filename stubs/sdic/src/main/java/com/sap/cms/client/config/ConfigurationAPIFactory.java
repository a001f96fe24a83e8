// Stand-in for the change management server's client library (outside code, see README).
package com.sap.cms.client.config;

import com.sap.cms.client.connection.ICMSConnectionIdentifier;
import com.sap.cms.util.exception.client.CMSClientCreateAPIException;

public class ConfigurationAPIFactory {
    public static ConfigurationAPIFactory getInstance() {
        throw new UnsupportedOperationException("ConfigurationAPIFactory.getInstance");
    }

    public ConfigurationAPI createConfigurationAPI(ICMSConnectionIdentifier connection)
            throws CMSClientCreateAPIException {
        throw new UnsupportedOperationException("ConfigurationAPIFactory.createConfigurationAPI");
    }
}
