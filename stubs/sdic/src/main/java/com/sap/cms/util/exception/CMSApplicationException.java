// Stand-in for the change management server's client library (outside code, see README).
package com.sap.cms.util.exception;

public class CMSApplicationException extends Exception {
    public CMSApplicationException(String message) {
        super(message);
    }

    public CMSApplicationException(String message, Throwable cause) {
        super(message, cause);
    }
}
