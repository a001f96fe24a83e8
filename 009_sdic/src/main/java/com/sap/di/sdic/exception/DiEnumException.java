/*
 * Unchecked exception built on DiBaseRuntimeException, so callers need not declare it. It exposes
 * four text keys for invalid ordinals, enum classes, names and undefined comparisons.
 */
package com.sap.di.sdic.exception;

import com.sap.di.sdic.resource.TextConstants;
import com.sap.localization.LocalizableText;
import com.sap.tc.logging.Location;

/**
 *
 * @see DiException
 */
public class DiEnumException
    extends DiBaseRuntimeException
{

    private static final long serialVersionUID = 2599212390315716480L;
    
    public static final LocalizableText.Key2 INVALID_ORDINAL_NUMBER =
        TextConstants.INVALID_ORDINAL_NUMBER;
    public static final LocalizableText.Key2 UNDEFINED_COMPARISON =
        TextConstants.UNDEFINED_COMPARISON;

    public static final LocalizableText.Key2 INVALID_ENUM_CLASS =
        TextConstants.INVALID_ENUM_CLASS;

    public static final LocalizableText.Key2 INVALID_NAME =
        TextConstants.INVALID_NAME;

    public DiEnumException(Location loc, Throwable cause)
    {
        super(loc, cause);
    }

    /**
     * Resolves the message through the default sdic resource accessor, as DiBaseRuntimeException
     * does for message-only construction.
     */
    public DiEnumException(Location loc, LocalizableText.Msg msg)
    {
        super(loc, msg);
    }
}
