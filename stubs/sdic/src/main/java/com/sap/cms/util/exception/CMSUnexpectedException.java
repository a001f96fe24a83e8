// Stand-in for the change management server's client library (outside code, see README).
package com.sap.cms.util.exception;

public class CMSUnexpectedException extends Exception {
    public CMSUnexpectedException(String message) {
        super(message);
    }

    public CMSUnexpectedException(String message, Throwable cause) {
        super(message, cause);
    }
}
