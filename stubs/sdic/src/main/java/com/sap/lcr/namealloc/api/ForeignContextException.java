// Stand-in for the landscape directory and name server client library (outside code, see README).
package com.sap.lcr.namealloc.api;

/** The name lies outside the allowed prefixes. */
public class ForeignContextException extends Exception {
    public ForeignContextException(String message) {
        super(message);
    }

    public ForeignContextException(String message, Throwable cause) {
        super(message, cause);
    }
}
