/*
 * Reports a failed validation as a precondition failure, carrying a reason code, optional
 * arguments for that code, or a cause.
 */
package com.sap.di.sdic.exception;

import com.sap.di.sdic.DiReasonCode;
import com.sap.tc.logging.Location;

/**
 * Thrown when validation has failed.
 * 
 */
public class DiValidationException extends DiConditionalException.DiPreconditionException {

    private static final long serialVersionUID = 1L;

    public DiValidationException(Location loc, Throwable cause) {
        super(loc, cause);
    }

    public DiValidationException(Location loc, DiReasonCode reason) {
        super(loc, reason);

    }

    public DiValidationException(Location loc, DiReasonCode reason, Object[] reasoncodeArguments) {
        super(loc, reason, reasoncodeArguments);
    }

    public DiValidationException(Location loc, Throwable cause, DiReasonCode reason) {
        // The cause is attached afterwards with initCause, since the (loc, reason) parent
        // constructor takes none; Throwable rejects a second initCause call.
        super(loc, reason);
        initCause(cause);
    }

}
