/*
 * Validation exception for a duplicate name. It adds no state and passes the reason code straight
 * to DiValidationException.
 */
package com.sap.di.sdic.exception;

import com.sap.di.sdic.DiReasonCode;
import com.sap.tc.logging.Location;

public class DiDuplicateNameException extends DiValidationException
{
    
    private static final long serialVersionUID = -5379077952394830519L;

    public DiDuplicateNameException(Location loc, DiReasonCode reason)
    {
        super(loc, reason);
    }
}
