// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib.properties;

public class NSPrefixBindingException extends Exception {
    public NSPrefixBindingException(String message) {
        super(message);
    }
    public NSPrefixBindingException(String message, Throwable cause) {
        super(message, cause);
    }
}
