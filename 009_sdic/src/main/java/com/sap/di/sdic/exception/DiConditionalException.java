/*
 * Base for failed pre- and postcondition checks. Each reason-based constructor turns a
 * DiReasonCode into a message by feeding its name and its description (or an argument-filled
 * description) into one of three two-argument text keys, and keeps the code itself for getReason.
 * The public constructors use the generic key, while the nested DiPreconditionException and
 * DiPostconditionException choose their own keys.
 */
package com.sap.di.sdic.exception;

import com.sap.di.sdic.DiReasonCode;
import com.sap.di.sdic.resource.TextConstants;
import com.sap.localization.LocalizableText;
import com.sap.tc.logging.Location;

/**
 * Base class for exceptions that come from validation of pre and post conditions
 *
 */
public class DiConditionalException extends DiException
{
    private static final long serialVersionUID = -1494122304285425126L;
    
    private static final LocalizableText.Key2 CONDITION_CHECK_FAILED =  TextConstants.CONDITION_CHECK_FAILED;
    private static final LocalizableText.Key2 PRE_CONDITION_CHECK_FAILED =  TextConstants.PRE_CONDITION_CHECK_FAILED;
    private static final LocalizableText.Key2 POST_CONDITION_CHECK_FAILED =  TextConstants.POST_CONDITION_CHECK_FAILED;
    
    /**
     * Transient, so it is lost on serialization. It is also null when the exception is built from
     * a cause or a ready Msg, and getReason then returns null.
     */
    protected transient DiReasonCode _reason; 
    
    public DiConditionalException(Location loc, DiReasonCode reason)
    {
        // The string constructor does not store the reason, so it is assigned afterwards. A null
        // reason fails here with a NullPointerException.
        this(loc, reason.getName(), reason.getDescription(), CONDITION_CHECK_FAILED);
        _reason = reason;
    }

    public DiConditionalException(Location loc, DiReasonCode reason, Object[] reasoncodeArguments)
    {
        // The description becomes the localized text of
        // reason.getLocalizableMessage(reasoncodeArguments) instead of the plain description, so
        // per-call values can appear in the message.
        this(loc, reason.getName(), replaceDescription(reason, reasoncodeArguments), CONDITION_CHECK_FAILED);
        _reason = reason;
    }
    
    /**
     * Leaves _reason unset; callers that have a reason must assign it themselves.
     */
    protected DiConditionalException(Location loc, String reasonName, String reasonDesc, LocalizableText.Key2 localKey)
    {
        super(loc, localKey.msg(reasonName, reasonDesc));
    }
    
    protected DiConditionalException(Location loc, DiReasonCode reason, LocalizableText.Key2 localKey)
    {
        super(loc, localKey.msg(reason.getName(), reason.getDescription()));
        _reason = reason;
    }

    protected DiConditionalException(Location loc, DiReasonCode reason, Object[] reasoncodeArguments, LocalizableText.Key2 localKey)
    {
        super(loc, localKey.msg(reason.getName(), replaceDescription(reason, reasoncodeArguments)));
        _reason = reason;
    }
    
    public DiConditionalException(Location loc, Throwable cause) {
        super(loc, cause);      
    }

    public DiConditionalException(Location loc, LocalizableText.Msg msg) {
        super(loc, msg);
    }
    
    
    /**
     * Gets the reason
     * @return the reason
     */
    public DiReasonCode getReason()
    {
        return _reason;
    }

    /**
     * Exception for postconditions
     *
     */
    public static class DiPostconditionException extends DiConditionalException
    {
        private static final long serialVersionUID = -6950404280321156527L;

        public DiPostconditionException(Location loc, DiReasonCode reason)
        {
            // Uses the string-based constructor with the postcondition key, so _reason has to be
            // set here.
            super(loc, reason.getName(), reason.getDescription(), POST_CONDITION_CHECK_FAILED);
            _reason = reason;
        }
    }
    
    /**
     * Exception for preconditions
     *
     */
    public static class DiPreconditionException extends DiConditionalException
    {
        private static final long serialVersionUID = -4828317111387119832L;
        
        public DiPreconditionException(Location loc, Throwable cause) {
            super(loc, cause);      
        }
        
        public DiPreconditionException(Location loc, DiReasonCode reason)
        {
            // Reuses the reason-based constructor with the precondition key, which stores the
            // reason itself.
            super(loc, reason, PRE_CONDITION_CHECK_FAILED);
        }
        
        public DiPreconditionException(Location loc, DiReasonCode reason, Object[] reasoncodeArguments)
        {
            super(loc, reason, reasoncodeArguments, PRE_CONDITION_CHECK_FAILED);
        }
    }
}
