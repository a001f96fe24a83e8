// Stand-in for the outside user management library: a user management failure.
package com.sap.security.api;

public class UMException extends Exception {
    private static final long serialVersionUID = 1L;

    UMException(String message) {
        super(message);
    }
}
