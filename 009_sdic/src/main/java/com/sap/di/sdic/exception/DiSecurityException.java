/*
 * Reports a security-related failure from a cause, a localizable message, or both;
 * REQUIRED_ENVIRONMENT_PARAMETER_NOT_SPECIFIED re-exports a key from TextConstants so callers can
 * build the text for a missing required environment parameter.
 */
package com.sap.di.sdic.exception;

import com.sap.di.sdic.resource.TextConstants;
import com.sap.localization.LocalizableText;
import com.sap.tc.logging.Location;

public class DiSecurityException extends DiException {

	private static final long serialVersionUID = 3452432596155009030L;
	
	public static final LocalizableText.Key1 REQUIRED_ENVIRONMENT_PARAMETER_NOT_SPECIFIED = TextConstants.REQUIRED_ENVIRONMENT_PARAMETER_NOT_SPECIFIED;

    public DiSecurityException(Location loc, Throwable cause) {
        super(loc, cause);

    }
    
    public DiSecurityException(Location loc, LocalizableText.Msg msg, Throwable cause){
    	super(loc, msg, cause);
    }

    public DiSecurityException(Location loc, LocalizableText.Msg msg) {
        super(loc, msg);

    }

}
