// Stand-in for the landscape directory and name server client library (outside code, see README).
package com.sap.lcr.api.cimclient;

/** A request to the landscape directory failed. */
public class LcrException extends Exception {
    public LcrException(String message) {
        super(message);
    }

    public LcrException(String message, Throwable cause) {
        super(message, cause);
    }
}
