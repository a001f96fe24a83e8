// Stand-in for the change management server's client library (outside code, see README).
package com.sap.cms.util.exception.client;

public class CMSClientDomainNotFoundException extends Exception {
    public CMSClientDomainNotFoundException(String message) {
        super(message);
    }

    public CMSClientDomainNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }
}
