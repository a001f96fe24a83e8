/*
 * Signals that the caller may not use the SDIC API or perform an operation, as a
 * DiSecurityException built from either a cause or a localized message.
 */
package com.sap.di.sdic.exception;

import com.sap.di.sdic.resource.TextConstants;
import com.sap.localization.LocalizableText;
import com.sap.tc.logging.Location;

/**
 * Thrown when SDIC API isn't accessible.
 * 
 */
public class DiAuthorizationException extends DiSecurityException {
	private static final long serialVersionUID = -8334417439092872758L;
	
	/**
	 * Both keys are taken from TextConstants so throwers can build the Msg from this class alone.
	 */
	public static final LocalizableText.Key1 NOT_AUTHORIZED_FOR_PERFORMING_OPERATION = TextConstants.NOT_AUTHORIZED_FOR_PERFORMING_OPERATION;
	public static final LocalizableText.Key2 USER_HAS_NO_PERMISSION = TextConstants.USER_HAS_NO_PERMISSION;

	public DiAuthorizationException(Location loc, Throwable cause) {
		super(loc, cause);		
	}
	
	public DiAuthorizationException(Location loc, LocalizableText.Msg msg) {
		super(loc, msg);		
	}
}
