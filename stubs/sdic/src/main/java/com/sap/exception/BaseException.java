// Stand-in for the exception library (outside code, see README): checked base exception carrying a localizable message.
package com.sap.exception;

import com.sap.localization.LocalizableText;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.localization.LocalizationException;
import com.sap.localization.ResourceAccessor;
import com.sap.tc.logging.Location;

import java.util.Locale;
import java.util.TimeZone;

public class BaseException extends Exception {
    private static final long serialVersionUID = 1L;
    private final ResourceAccessor accessor;
    private final LocalizableText.Msg msg;

    public BaseException(Location location, Throwable cause) {
        this(location, null, null, cause);
    }

    /** Leaves the cause unset, so a subclass may still attach one with initCause. */
    public BaseException(Location location, ResourceAccessor accessor, LocalizableText.Msg msg) {
        this.accessor = accessor;
        this.msg = msg;
    }

    public BaseException(Location location, ResourceAccessor accessor, LocalizableText.Msg msg, Throwable cause) {
        super(cause);
        this.accessor = accessor;
        this.msg = msg;
    }

    @Override
    public String getMessage() {
        return text(accessor, msg, Locale.ENGLISH, super.getMessage());
    }

    @Override
    public String getLocalizedMessage() {
        return text(accessor, msg, Locale.getDefault(), super.getMessage());
    }

    /** The message rendered from its bundle; the key and arguments when it cannot be; without a message, the cause's. */
    static String text(ResourceAccessor accessor, LocalizableText.Msg msg, Locale locale, String causeText) {
        if (msg == null) {
            return causeText;
        }
        try {
            return LocalizableTextFormatter.formatString(accessor, msg, locale, TimeZone.getDefault());
        } catch (LocalizationException e) {
            return msg.toString();
        }
    }
}
