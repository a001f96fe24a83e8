// Stand-in for the change management server's client library (outside code, see README).
package com.sap.cms.util.exception.client;

public class CMSClientChangeRequestNotFoundException extends Exception {
    public CMSClientChangeRequestNotFoundException(String message) {
        super(message);
    }

    public CMSClientChangeRequestNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }
}
