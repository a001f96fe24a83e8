package com.sap.di.sdic.exception;

import com.sap.di.sdic.DiReasonCode;
import com.sap.tc.logging.Location;

/**
 * This exception is thrown when a action requires a callback and
 * the SIDE hasn't registered a callback.
 * 
 */
public class DiCallbackNotRegisteredException
    extends DiConditionalException
{

    private static final long serialVersionUID = 4932606687296858306L;
    
    /**
     * reason must be non-null. The message is built from the reason code and its arguments.
     */
    public DiCallbackNotRegisteredException(Location loc, DiReasonCode reason, Object[] reasoncodeArguments, String sideID)
    {
        super(loc, reason, reasoncodeArguments);
    }
}
