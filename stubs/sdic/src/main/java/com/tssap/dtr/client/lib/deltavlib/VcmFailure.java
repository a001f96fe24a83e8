// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib;

/** A failed repository request; the status code is the server's HTTP status (404 not found, 409 conflict). */
public class VcmFailure extends Exception {
    private final int statusCode;

    public VcmFailure(String message, int statusCode) {
        this(message, statusCode, null);
    }
    public VcmFailure(String message, int statusCode, Throwable cause) {
        super(message, cause);
        this.statusCode = statusCode;
    }
    public int getStatusCode() {
        return statusCode;
    }
}
