// Stand-in for the landscape directory and name server client library (outside code, see README).
package com.sap.lcr.namealloc.api;

public class NameSyntaxViolation extends Exception {
    public NameSyntaxViolation(String message) {
        super(message);
    }

    public NameSyntaxViolation(String message, Throwable cause) {
        super(message, cause);
    }
}
