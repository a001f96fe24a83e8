// Stand-in for the build service's client library (outside code, see README).
package com.sap.tc.cbs.client.error;

/** The build service could not be reached. */
public class CommunicationException extends Exception {
    public CommunicationException(String message) {
        super(message);
    }

    public CommunicationException(String message, Throwable cause) {
        super(message, cause);
    }
}
