/*
 * Reports an operation that the called API does not support; all four constructors forward to
 * DiException, taking a cause, a localizable message, or both.
 */
package com.sap.di.sdic.exception;

import com.sap.localization.LocalizableText;
import com.sap.localization.ResourceAccessor;
import com.sap.tc.logging.Location;

/**
 * Thrown when an operation is not supported at a particular API.
 * 
 */
public class DiUnsupportedOperationException extends DiException {

	private static final long serialVersionUID = 466173797141955848L;

    public DiUnsupportedOperationException(Location loc, Throwable cause) {
        super(loc, cause);
    }

    public DiUnsupportedOperationException(Location loc, LocalizableText.Msg msg) {
        super(loc, msg);
    }

    public DiUnsupportedOperationException(Location loc, LocalizableText.Msg msg, Throwable cause) {
        super(loc, msg, cause);
    }

    /**
     * This variant also hands a ResourceAccessor to the parent along with the message and cause.
     */
    public DiUnsupportedOperationException(Location loc, ResourceAccessor accessor, LocalizableText.Msg msg, Throwable cause) {
        super(loc, accessor, msg, cause);
    }

}
