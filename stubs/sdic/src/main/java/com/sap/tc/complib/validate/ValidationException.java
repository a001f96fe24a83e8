// Stand-in for the component model library (outside code, see README).
package com.sap.tc.complib.validate;

public class ValidationException extends Exception {
    public ValidationException(String message) {
        super(message);
    }

    public ValidationException(String message, Throwable cause) {
        super(message, cause);
    }
}
