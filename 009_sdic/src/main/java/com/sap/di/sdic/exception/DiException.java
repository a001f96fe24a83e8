/*
 * Common checked base for the sdic exceptions, extending BaseException. Message constructors
 * resolve text through DiLocalizationResourceAccessor.INSTANCE unless an accessor is passed. The
 * static replaceDescription turns a DiReasonCode plus arguments into a localized string, which the
 * condition exceptions use as their description.
 */
package com.sap.di.sdic.exception;

import com.sap.di.sdic.DiReasonCode;
import com.sap.di.sdic.localization.Localization;
import com.sap.di.sdic.resource.DiLocalizationResourceAccessor;
import com.sap.di.sdic.resource.TextConstants;
import com.sap.exception.BaseException;
import com.sap.localization.LocalizableText;
import com.sap.localization.ResourceAccessor;
import com.sap.tc.logging.Location;

/**
 * Base class for all di exception classes. 
 *
 */
public class DiException extends BaseException
{
    private static final long serialVersionUID = 1L;
    
    public static final LocalizableText.Key1 GENERIC_ERROR_MESSAGE = TextConstants.GENERIC_ERROR_MESSAGE;
    
    private String _location;

    /**
     * Passes no message or accessor; only the location and cause reach BaseException.
     */
    public DiException(Location loc, Throwable cause)
    {
        super(loc, cause);
    }

    public DiException(Location loc, LocalizableText.Msg msg)
    {
        super(loc, DiLocalizationResourceAccessor.INSTANCE, msg);
    }

    public DiException(Location loc, LocalizableText.Msg msg, Throwable cause)
    {
        super(loc, DiLocalizationResourceAccessor.INSTANCE, msg, cause);
    }

    public DiException(Location loc, ResourceAccessor accessor, LocalizableText.Msg msg, Throwable cause) {
        super(loc, accessor, msg, cause);
    }
    
    /**
     * Returns the stored location of this exception.
     * @return the location
     */
    public String getLocation() {
        return _location;
    }
    
    /**
     * Builds the reason's localizable message from the arguments, then renders it to a string
     * through Localization. A null reason causes a NullPointerException.
     */
    public static  String replaceDescription(DiReasonCode reason, Object[] reasoncodeArguments) {
        LocalizableText.Msg msg = reason.getLocalizableMessage(reasoncodeArguments);
        return Localization.getLocalizedText(msg);
    }
    
}
