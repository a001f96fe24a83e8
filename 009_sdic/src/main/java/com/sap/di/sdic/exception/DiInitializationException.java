/*
 * Signals that initialization failed and exposes text keys for the setup failures it reports. Its
 * constructors accept a cause, a localized message, or both.
 */
package com.sap.di.sdic.exception;

import com.sap.di.sdic.resource.TextConstants;
import com.sap.localization.LocalizableText;
import com.sap.tc.logging.Location;

/**
 * Thrown when initialization fails.
 * 
 */
public class DiInitializationException extends DiException {
	
	private static final long serialVersionUID = -1078941957481880648L;
	
	/**
	 * Holds the same key as TextConstants.INVALID_AUTHENTICATION_MODE, which
	 * DiAuthenticationException also exposes, so both produce the same message text.
	 */
	public static final LocalizableText.Key1 AUTHENTICATION_MODE_NOT_SUPPORTED = TextConstants.INVALID_AUTHENTICATION_MODE;
	public static final LocalizableText.Key1 SDIC_NOT_CONFIGURED = TextConstants.SDIC_NOT_CONFIGURED;
	public static final LocalizableText.Key0 INVALID_SSO2TICKET = TextConstants.INVALID_SSO2TICKET;
	public static final LocalizableText.Key1 CMS_NOT_FOUND = TextConstants.CMS_NOT_FOUND;
	public static final LocalizableText.Key0 MISSIN_SECURITY_PRINCIPAL = TextConstants.MISSIN_SECURITY_PRINCIPAL;

	public DiInitializationException(Location loc, Throwable cause) {
		super(loc, cause);		
	}
	
	public DiInitializationException(Location loc, LocalizableText.Msg msg, Throwable cause) {
		super(loc, msg, cause);		
	}	

    /**
     * Message-only form, resolved through the default sdic resource accessor.
     */
    public DiInitializationException(Location loc, LocalizableText.Msg msg) {
		super(loc, msg);		
	}
}
