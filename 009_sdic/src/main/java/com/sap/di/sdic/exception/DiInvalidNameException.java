/*
 * Signals an invalid name as a validation precondition failure; each constructor forwards its
 * location, reason code, arguments or cause unchanged to DiValidationException.
 */
package com.sap.di.sdic.exception;

import com.sap.di.sdic.DiReasonCode;
import com.sap.tc.logging.Location;

public class DiInvalidNameException extends DiValidationException {

    private static final long serialVersionUID = -5000310920855543286L;

    public DiInvalidNameException(Location loc, DiReasonCode reason, Object[] reasoncodeArguments) {
        super(loc, reason, reasoncodeArguments);
    }

    /**
     * Creates a new <code>DiInvalidNameException</code> instance.
     */
    public DiInvalidNameException(Location loc, Throwable cause) {
        super(loc, cause);
    }

    public DiInvalidNameException(Location loc, DiReasonCode reason) {
        super(loc, reason);
    }
    
    public DiInvalidNameException(Location loc, DiReasonCode reason, Throwable cause) {
        // Arguments are reordered to the parent's (loc, cause, reason) form, which records the
        // reason first and then attaches the cause with initCause.
        super(loc, cause, reason);
    }
}
