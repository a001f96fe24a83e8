// Stand-in for the build service's client library (outside code, see README).
package com.sap.tc.cbs.client.error;

public class RequestStatusException extends CBSServerException {
    public RequestStatusException(String message) {
        super(message);
    }

    public RequestStatusException(String message, Throwable cause) {
        super(message, cause);
    }
}
