/*
 * Signals that a development configuration is not supported. It exposes text keys for its messages
 * and has four constructors that pass their arguments to DiException, one of which takes a custom
 * resource accessor.
 */
package com.sap.di.sdic.exception;

import com.sap.di.sdic.resource.TextConstants;
import com.sap.localization.LocalizableText;
import com.sap.localization.ResourceAccessor;
import com.sap.tc.logging.Location;

/**
 * Thrown when a development configuration isn't supported.
 * 
 */
public class DiDevConfigNotSupportedException extends DiException {
	
	private static final long serialVersionUID = -4949589851093865201L;
	
	public static final LocalizableText.Key1 DEV_CONFIG_NOT_FOUND_FOR_ROLE = TextConstants.DEV_CONFIG_NOT_FOUND_FOR_NAME;
	/**
	 * Exposed here so throwers can build the Msg without importing TextConstants.
	 */
	public static final LocalizableText.Key0 INVALID_SOURCE_STATE_IN_DEV_CONFIG = TextConstants.INVALID_SOURCE_STATE_IN_DEV_CONFIG;

	public DiDevConfigNotSupportedException(Location loc, Throwable cause) {
		super(loc, cause);		
	}
	
	public DiDevConfigNotSupportedException(Location loc, LocalizableText.Msg msg) {
		super(loc, msg);		
	}	

    public DiDevConfigNotSupportedException(Location loc, LocalizableText.Msg msg, Throwable cause) {
        super(loc, msg, cause);        
    }
    
    /**
     * Lets the message be resolved through a resource accessor other than the default used by the
     * shorter constructors.
     */
    public DiDevConfigNotSupportedException(Location loc,
                                                ResourceAccessor accessor, 
                                                LocalizableText.Msg msg, Throwable cause)
    {
        super(loc, accessor, msg, cause);
    }
}
