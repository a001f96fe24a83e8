/*
 * Wraps failures of a remote server, built from a cause, a localizable message, or a reason code;
 * only the reason-code constructor stores that code, so instances from the other constructors
 * return null from getReasonCode.
 */
package com.sap.di.sdic.exception;

import com.sap.di.sdic.DiReasonCode;
import com.sap.di.sdic.resource.TextConstants;
import com.sap.localization.LocalizableText;
import com.sap.tc.logging.Location;

public class DiRemoteServerException extends DiException {

    private static final long serialVersionUID = -3140992169605329007L;

    private DiReasonCode diReasonCode = null;

    public static final LocalizableText.Key0 NAME_SERVER_NOT_CONFIGURED = TextConstants.NAME_SERVER_NOT_CONFIGURED;

    public DiRemoteServerException(Location loc, Throwable cause) {
        super(loc, cause);
    }

    public DiRemoteServerException(Location loc, LocalizableText.Msg msg, Throwable cause) {
        super(loc, msg, cause);

    }
    
    public DiRemoteServerException(Location loc, LocalizableText.Msg msg) {
        super(loc, msg);

    }

    /**
     * The reason code and its arguments are turned into text by the static replaceDescription
     * before super runs, that text is wrapped in the REMOTE_EXCEPION message, and e becomes the
     * cause.
     */
    public DiRemoteServerException(Location loc, DiReasonCode diReasonCode, Object[] reasoncodeArguments, Exception e) {
        super(loc, TextConstants.REMOTE_EXCEPION.msg(replaceDescription(diReasonCode, reasoncodeArguments)), e);
        this.diReasonCode = diReasonCode;
    }

    public DiReasonCode getReasonCode() {
        return diReasonCode;
    }
}
