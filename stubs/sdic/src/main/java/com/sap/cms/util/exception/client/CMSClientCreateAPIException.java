// Stand-in for the change management server's client library (outside code, see README).
package com.sap.cms.util.exception.client;

public class CMSClientCreateAPIException extends Exception {
    public CMSClientCreateAPIException(String message) {
        super(message);
    }

    public CMSClientCreateAPIException(String message, Throwable cause) {
        super(message, cause);
    }
}
