// Stand-in for the exception library (outside code, see README): an IOException wrapping another failure.
package com.sap.exception.io;

import com.sap.tc.logging.Location;

import java.io.IOException;

public class SAPIOException extends IOException {
    private static final long serialVersionUID = 1L;

    public SAPIOException(Location location, Throwable cause) {
        super(cause);
    }
}
