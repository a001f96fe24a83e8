/*
 * Signals that an sdic accessor is not available. It carries only a localized message, which its
 * single constructor passes to DiException with the default sdic resource accessor.
 */
package com.sap.di.sdic.exception;

import com.sap.di.sdic.resource.TextConstants;
import com.sap.localization.LocalizableText;
import com.sap.tc.logging.Location;

/**
 * Thrown when an sdic accessor is not available.
 * 
 */
public class DiAccessorException extends DiException {
	
	private static final long serialVersionUID = 6413087518214184997L;
	
	public static final LocalizableText.Key2 ACCESSOR_NOT_AVAILABLE = TextConstants.ACCESSOR_NOT_AVAILABLE;	

	public DiAccessorException(Location loc, LocalizableText.Msg msg) {
		super(loc, msg);		
	}
}
