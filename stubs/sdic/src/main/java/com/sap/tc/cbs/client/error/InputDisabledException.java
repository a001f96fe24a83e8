// Stand-in for the build service's client library (outside code, see README).
package com.sap.tc.cbs.client.error;

public class InputDisabledException extends CBSServerException {
    public InputDisabledException(String message) {
        super(message);
    }

    public InputDisabledException(String message, Throwable cause) {
        super(message, cause);
    }
}
