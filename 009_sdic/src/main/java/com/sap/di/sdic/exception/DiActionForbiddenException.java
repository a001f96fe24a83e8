package com.sap.di.sdic.exception;

import com.sap.di.sdic.DiReasonCode;
import com.sap.tc.logging.Location;

/**
 * This exception is thrown when SDIC
 * <ul>
 * <li>does not support an operation because of the current context, or</li>
 * <li>an operation is forbidden because someone else already executes the same</li>
 * </ul>
 * An optional reason code is provided to specify the reason for the forbidden operation.
 *
 */
public class DiActionForbiddenException extends DiConditionalException
{
    private static final long serialVersionUID = -8316433542581805142L;

    public DiActionForbiddenException(Location loc, DiReasonCode reason)
    {
        // reason must be non-null, because its name and description go into the message.
        super(loc, reason);
    }

    public DiActionForbiddenException(Location loc, DiReasonCode reason,
        Throwable rootCause)
    {
        super(loc, reason);
        // No DiConditionalException constructor takes both a reason and a cause, so the cause is
        // attached here. initCause throws if rootCause is this exception itself.
        initCause(rootCause);
    }

    public DiActionForbiddenException(Location loc, DiReasonCode reason, Object[] reasoncodeArguments)
    {
        super(loc, reason, reasoncodeArguments);
    }
}
