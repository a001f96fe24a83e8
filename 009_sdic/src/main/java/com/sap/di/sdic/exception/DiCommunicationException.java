/*
 * Signals a communication error. It adds no fields, and its three constructors pass the location
 * with a cause, a localized message, or both to DiException.
 */
package com.sap.di.sdic.exception;

import com.sap.localization.LocalizableText;
import com.sap.tc.logging.Location;

/**
 * Thrown when a communication error occurs.
 * 
 */
public class DiCommunicationException extends DiException {

	private static final long serialVersionUID = 7572243674243861119L;
	
	public DiCommunicationException(Location loc, Throwable cause) {
		super(loc, cause);		
	}
	
	public DiCommunicationException(Location loc, LocalizableText.Msg msg, Throwable cause) {
		super(loc, msg, cause);		
	}	

    public DiCommunicationException(Location loc, LocalizableText.Msg msg) {
		super(loc, msg);		
	}
}
