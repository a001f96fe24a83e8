// Stand-in for the landscape directory and name server client library (outside code, see README).
package com.sap.lcr.namealloc.api;

public class CommunicationFailureException extends Exception {
    public CommunicationFailureException(String message) {
        super(message);
    }

    public CommunicationFailureException(String message, Throwable cause) {
        super(message, cause);
    }
}
