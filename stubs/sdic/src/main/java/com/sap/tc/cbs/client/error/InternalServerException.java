// Stand-in for the build service's client library (outside code, see README).
package com.sap.tc.cbs.client.error;

public class InternalServerException extends CBSServerException {
    public InternalServerException(String message) {
        super(message);
    }

    public InternalServerException(String message, Throwable cause) {
        super(message, cause);
    }
}
