package com.sap.di.sdic.exception;

import com.sap.di.sdic.resource.TextConstants;
import com.sap.tc.logging.Location;

/**
 * Thrown when the current context is invalid or insufficient.
 * 
 */
public class DiInsufficientContextException extends DiException {
	
	private static final long serialVersionUID = -7647235394122855772L;

	public DiInsufficientContextException(Location loc) {
		// Always the same text, INVALID_CONTEXT with no arguments. There is no constructor that
		// takes a cause.
		super(loc, TextConstants.INVALID_CONTEXT.msg());		
	}
}
