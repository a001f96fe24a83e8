// Stand-in for the build service's client library (outside code, see README).
package com.sap.tc.cbs.client.error;

/** An error reported by the build service; the specific ones extend it. */
public class CBSServerException extends Exception {
    public CBSServerException(String message) {
        super(message);
    }

    public CBSServerException(String message, Throwable cause) {
        super(message, cause);
    }
}
