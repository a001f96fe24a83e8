// Stand-in for the build service's client library (outside code, see README).
package com.sap.tc.cbs.client.error;

public class AuthorizationException extends CBSServerException {
    public AuthorizationException(String message) {
        super(message);
    }

    public AuthorizationException(String message, Throwable cause) {
        super(message, cause);
    }
}
