// Stand-in for the repository server's client library (outside code, see README).
package com.sap.dtr.client.lib.protocol;

public class HTTPException extends Exception {
    public HTTPException(String message) {
        super(message);
    }
    public HTTPException(String message, Throwable cause) {
        super(message, cause);
    }
}
