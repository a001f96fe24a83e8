// Stand-in for the build service's client library (outside code, see README).
package com.sap.tc.cbs.client.error;

public class ActivationCheckFailedException extends CBSServerException {
    public ActivationCheckFailedException(String message) {
        super(message);
    }

    public ActivationCheckFailedException(String message, Throwable cause) {
        super(message, cause);
    }
}
