// Stand-in for the build service's client library (outside code, see README).
package com.sap.tc.cbs.client.error;

public class DCInconsistentException extends CBSServerException {
    public DCInconsistentException(String message) {
        super(message);
    }

    public DCInconsistentException(String message, Throwable cause) {
        super(message, cause);
    }
}
