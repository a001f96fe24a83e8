// Stand-in for the component model library (outside code, see README).
package com.sap.tc.complib.xml;

/** A document could not be parsed. */
public class XMLException extends Exception {
    public XMLException(String message) {
        super(message);
    }

    public XMLException(String message, Throwable cause) {
        super(message, cause);
    }
}
