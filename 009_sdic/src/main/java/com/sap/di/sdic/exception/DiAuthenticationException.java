/*
 * Signals failed authentication as a DiSecurityException. It exposes two text keys from
 * TextConstants for building its messages, and callers pass a cause, a localized message, or both.
 */
package com.sap.di.sdic.exception;

import com.sap.di.sdic.resource.TextConstants;
import com.sap.localization.LocalizableText;
import com.sap.tc.logging.Location;

/**
 * Thrown when authentication fails.
 * 
 */
public class DiAuthenticationException extends DiSecurityException {	
	private static final long serialVersionUID = -2046425654528999793L;
	
	/**
	 * Re-exported from TextConstants so callers can build the message from this class without
	 * importing TextConstants.
	 */
	public static final LocalizableText.Key1 INVALID_AUTHENTICATION_MODE = TextConstants.INVALID_AUTHENTICATION_MODE;
	public static final LocalizableText.Key0 SSO2_AUTHENTICATION_INTERFACE_NOT_REGISTERED = TextConstants.SSO2_AUTHENTICATION_INTERFACE_NOT_REGISTERED;
	
	public DiAuthenticationException(Location loc, Throwable cause) {
		super(loc, cause);		
	}
	
	public DiAuthenticationException(Location loc, LocalizableText.Msg msg, Throwable cause) {
		super(loc, msg, cause);		
	}	

    public DiAuthenticationException(Location loc, LocalizableText.Msg msg) {
		super(loc, msg);		
	}
}
