// Stand-in for the component model library (outside code, see README).
package com.sap.tc.complib.namecheck;

/** A name breaks the naming rules. */
public class NameCheckException extends Exception {
    public NameCheckException(String message) {
        super(message);
    }

    public NameCheckException(String message, Throwable cause) {
        super(message, cause);
    }
}
