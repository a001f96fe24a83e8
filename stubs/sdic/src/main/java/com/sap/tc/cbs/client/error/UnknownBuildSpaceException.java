// Stand-in for the build service's client library (outside code, see README).
package com.sap.tc.cbs.client.error;

public class UnknownBuildSpaceException extends CBSServerException {
    public UnknownBuildSpaceException(String message) {
        super(message);
    }

    public UnknownBuildSpaceException(String message, Throwable cause) {
        super(message, cause);
    }
}
