// Stand-in for the change management server's client library (outside code, see README).
package com.sap.cms.util.exception.conf;

/** Unchecked: the configuration finder did not find what it was asked for. */
public class CMSCFinderException extends RuntimeException {
    public CMSCFinderException(String message) {
        super(message);
    }

    public CMSCFinderException(String message, Throwable cause) {
        super(message, cause);
    }
}
