/*
 * Unchecked exception for internal errors. It wraps a plain message string in the INTERNAL_ERROR
 * text key, resolves it through the default sdic resource accessor, and keeps the root cause.
 */
package com.sap.di.sdic.exception;

import com.sap.di.sdic.resource.DiLocalizationResourceAccessor;
import com.sap.di.sdic.resource.TextConstants;
import com.sap.exception.BaseRuntimeException;
import com.sap.tc.logging.Location;

public class DiInternalErrorException extends BaseRuntimeException
{
    private static final long serialVersionUID = 1L;

    public DiInternalErrorException(Location loc, String message,
        Throwable rootCause)
    {
        super(loc, DiLocalizationResourceAccessor.INSTANCE,
            TextConstants.INTERNAL_ERROR.msg(message), rootCause);
    }
}
