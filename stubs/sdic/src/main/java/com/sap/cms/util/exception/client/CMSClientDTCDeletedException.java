// Stand-in for the change management server's client library (outside code, see README).
package com.sap.cms.util.exception.client;

public class CMSClientDTCDeletedException extends Exception {
    public CMSClientDTCDeletedException(String message) {
        super(message);
    }

    public CMSClientDTCDeletedException(String message, Throwable cause) {
        super(message, cause);
    }
}
