// Stand-in for the build service's client library (outside code, see README).
package com.sap.tc.cbs.client.error;

public class UnknownDCException extends CBSServerException {
    public UnknownDCException(String message) {
        super(message);
    }

    public UnknownDCException(String message, Throwable cause) {
        super(message, cause);
    }
}
