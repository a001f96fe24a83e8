// Stand-in for the GUID library (outside code, see README): bytes or a hex string that are no GUID.
package com.sap.guid;

public class GUIDFormatException extends Exception {
    private static final long serialVersionUID = 1L;

    GUIDFormatException(String message) {
        super(message);
    }
}
