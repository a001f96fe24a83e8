// Stand-in for the user management library (outside code, see README): the user to be created exists already.
package com.sap.security.api;

public class UserAlreadyExistsException extends UMException {
    private static final long serialVersionUID = 1L;

    UserAlreadyExistsException(String message) {
        super(message);
    }
}
