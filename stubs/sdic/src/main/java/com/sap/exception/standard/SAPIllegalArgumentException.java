// Stand-in for the exception library (outside code, see README): an illegal argument, named by a standard text key and its arguments.
package com.sap.exception.standard;

import com.sap.tc.logging.Location;

import java.util.Arrays;

public class SAPIllegalArgumentException extends IllegalArgumentException {
    private static final long serialVersionUID = 1L;

    public SAPIllegalArgumentException(Location location, String key, Object[] args) {
        super(key + ": illegal argument " + Arrays.toString(args));
    }
}
