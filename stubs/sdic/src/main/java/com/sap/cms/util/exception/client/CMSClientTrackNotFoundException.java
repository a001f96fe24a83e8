// Stand-in for the change management server's client library (outside code, see README).
package com.sap.cms.util.exception.client;

public class CMSClientTrackNotFoundException extends Exception {
    public CMSClientTrackNotFoundException(String message) {
        super(message);
    }

    public CMSClientTrackNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }
}
