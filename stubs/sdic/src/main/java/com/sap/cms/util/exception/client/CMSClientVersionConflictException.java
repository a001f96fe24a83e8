// Stand-in for the change management server's client library (outside code, see README).
package com.sap.cms.util.exception.client;

public class CMSClientVersionConflictException extends Exception {
    public CMSClientVersionConflictException(String message) {
        super(message);
    }

    public CMSClientVersionConflictException(String message, Throwable cause) {
        super(message, cause);
    }
}
