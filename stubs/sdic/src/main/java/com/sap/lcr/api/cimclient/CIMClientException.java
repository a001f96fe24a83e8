// Stand-in for the landscape directory and name server client library (outside code, see README).
package com.sap.lcr.api.cimclient;

/** The landscape directory server could not be reached or refused the client. */
public class CIMClientException extends Exception {
    public CIMClientException(String message) {
        super(message);
    }

    public CIMClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
