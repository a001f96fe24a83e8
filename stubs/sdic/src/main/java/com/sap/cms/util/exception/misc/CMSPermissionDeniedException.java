// Stand-in for the change management server's client library (outside code, see README).
package com.sap.cms.util.exception.misc;

public class CMSPermissionDeniedException extends Exception {
    public CMSPermissionDeniedException(String message) {
        super(message);
    }

    public CMSPermissionDeniedException(String message, Throwable cause) {
        super(message, cause);
    }
}
