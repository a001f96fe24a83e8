// Stand-in for the change management server's client library (outside code, see README).
package com.sap.cms.util.exception.client;

public class CMSClientDTCNotFoundException extends Exception {
    public CMSClientDTCNotFoundException(String message) {
        super(message);
    }

    public CMSClientDTCNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }
}
