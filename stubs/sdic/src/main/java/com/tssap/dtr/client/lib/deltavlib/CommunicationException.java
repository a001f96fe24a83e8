// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib;

public class CommunicationException extends VcmFailure {
    public CommunicationException(String message, int statusCode) {
        super(message, statusCode);
    }
    public CommunicationException(String message, int statusCode, Throwable cause) {
        super(message, statusCode, cause);
    }
}
