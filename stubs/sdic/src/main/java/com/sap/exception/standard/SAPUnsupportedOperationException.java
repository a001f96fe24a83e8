// Stand-in for the exception library (outside code, see README): an unsupported operation, optionally named by a standard text key and its arguments.
package com.sap.exception.standard;

import com.sap.tc.logging.Location;

import java.util.Arrays;

public class SAPUnsupportedOperationException extends UnsupportedOperationException {
    private static final long serialVersionUID = 1L;

    public SAPUnsupportedOperationException(Location location) {
        super();
    }

    public SAPUnsupportedOperationException(Location location, String key, Object[] args) {
        super(key + ": unsupported operation " + Arrays.toString(args));
    }
}
