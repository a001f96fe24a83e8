/*
 * Signals that a requested client was not found. It adds no state and passes each of its four
 * constructors' arguments unchanged to DiException.
 */
package com.sap.di.sdic.exception;

import com.sap.di.sdic.resource.TextConstants;
import com.sap.localization.LocalizableText;
import com.sap.localization.ResourceAccessor;
import com.sap.tc.logging.Location;

public class DiClientNotFoundException
    extends DiException
{
    private static final long serialVersionUID = 4321053691893166984L;
    
    public static final LocalizableText.Key1 CLIENT_NOT_FOUND =
        TextConstants.CLIENT_NOT_FOUND;

    public DiClientNotFoundException(Location loc, Throwable cause)
    {
        super(loc, cause);
    }

    public DiClientNotFoundException(Location loc, LocalizableText.Msg msg)
    {
        super(loc, msg);
    }

    public DiClientNotFoundException(Location loc, LocalizableText.Msg msg,
        Throwable cause)
    {
        super(loc, msg, cause);
    }

    /**
     * Use this form when the message must be resolved through a resource accessor other than the
     * default sdic one.
     */
    public DiClientNotFoundException(Location loc, ResourceAccessor accessor,
        LocalizableText.Msg msg, Throwable cause)
    {
        super(loc, accessor, msg, cause);
    }
}
