// Stand-in for the change management server's client library (outside code, see README).
package com.sap.cms.util.exception.client;

public class CMSClientNoConfigurationException extends Exception {
    public CMSClientNoConfigurationException(String message) {
        super(message);
    }

    public CMSClientNoConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }
}
