/*
 * Reports a property that cannot be found, built from either a cause or a localizable message;
 * PROPERTY_NOT_FOUND re-exports the matching key from TextConstants for building that message.
 */
package com.sap.di.sdic.exception;

import com.sap.di.sdic.resource.TextConstants;
import com.sap.localization.LocalizableText;
import com.sap.tc.logging.Location;

public class DiPropNotFoundException extends DiException {

	private static final long serialVersionUID = -2805308369230108594L;

	public static final LocalizableText.Key1 PROPERTY_NOT_FOUND = TextConstants.PROPERTY_NOT_FOUND;

    public DiPropNotFoundException(Location loc, Throwable cause) {
        super(loc, cause);

    }
    
    public DiPropNotFoundException(Location loc, LocalizableText.Msg msg) {
        super(loc, msg);

    }

}
