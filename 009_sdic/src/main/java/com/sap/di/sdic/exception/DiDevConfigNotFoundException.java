/*
 * Signals that a development configuration could not be found. It exposes separate text keys for
 * lookups by name and by role, and its constructors take a cause, a message, or both.
 */
package com.sap.di.sdic.exception;

import com.sap.di.sdic.resource.TextConstants;
import com.sap.localization.LocalizableText;
import com.sap.tc.logging.Location;

public class DiDevConfigNotFoundException extends DiException {
	
	private static final long serialVersionUID = 7437238720537749180L;
	
	public static final LocalizableText.Key1 DEV_CONFIG_NOT_FOUND_FOR_NAME = TextConstants.DEV_CONFIG_NOT_FOUND_FOR_NAME;
	public static final LocalizableText.Key1 DEV_CONFIG_NOT_FOUND_FOR_ROLE = TextConstants.DEV_CONFIG_NOT_FOUND_FOR_ROLE;

	public DiDevConfigNotFoundException(Location loc, Throwable cause) {
		super(loc, cause);		
	}
	
	public DiDevConfigNotFoundException (Location loc, LocalizableText.Msg msg) {
		super(loc, msg);		
	}	

    /**
     * Keeps both the localized message and the underlying failure.
     */
    public DiDevConfigNotFoundException(Location loc, LocalizableText.Msg msg, Throwable throwable) {
        super (loc, msg, throwable);
    }
    
}
