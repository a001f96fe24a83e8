// Stand-in for the build service's client library (outside code, see README).
package com.sap.tc.cbs.client.error;

public class OutputLockedException extends CBSServerException {
    public OutputLockedException(String message) {
        super(message);
    }

    public OutputLockedException(String message, Throwable cause) {
        super(message, cause);
    }
}
