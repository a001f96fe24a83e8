// Stand-in for the landscape directory and name server client library (outside code, see README).
package com.sap.lcr.namealloc.api;

public class NameNotFoundException extends Exception {
    public NameNotFoundException(String message) {
        super(message);
    }

    public NameNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }
}
