// Stand-in for the user management library (outside code, see README): a user management failure.
package com.sap.security.api;

public class UMException extends Exception {
    private static final long serialVersionUID = 1L;

    UMException(String message) {
        super(message);
    }
}
