/*
 * Reports an invalid state as a precondition failure, carrying a logging location and a reason
 * code, optionally with arguments for that code; both constructors pass everything straight to the
 * parent.
 */
package com.sap.di.sdic.exception;

import com.sap.di.sdic.DiReasonCode;
import com.sap.tc.logging.Location;

public class DiInvalidStateException extends DiConditionalException.DiPreconditionException {

	private static final long serialVersionUID = -7579107152607216822L;

	public DiInvalidStateException(Location loc, DiReasonCode reason, Object[] reasoncodeArguments) {
		super(loc, reason, reasoncodeArguments);
	}

	public DiInvalidStateException(Location loc, DiReasonCode reason) {
		super(loc, reason);
	}
}
