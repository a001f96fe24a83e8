// Stand-in for the exception library (outside code, see README): unchecked base exception carrying a localizable message.
package com.sap.exception;

import com.sap.localization.LocalizableText;
import com.sap.localization.ResourceAccessor;
import com.sap.tc.logging.Location;

import java.util.Locale;

public class BaseRuntimeException extends RuntimeException {
    private static final long serialVersionUID = 1L;
    private final ResourceAccessor accessor;
    private final LocalizableText.Msg msg;

    public BaseRuntimeException(Location location, Throwable cause) {
        this(location, null, null, cause);
    }

    public BaseRuntimeException(Location location, ResourceAccessor accessor, LocalizableText.Msg msg) {
        this(location, accessor, msg, null);
    }

    public BaseRuntimeException(Location location, ResourceAccessor accessor, LocalizableText.Msg msg,
            Throwable cause) {
        super(cause);
        this.accessor = accessor;
        this.msg = msg;
    }

    @Override
    public String getMessage() {
        return BaseException.text(accessor, msg, Locale.ENGLISH, super.getMessage());
    }

    @Override
    public String getLocalizedMessage() {
        return BaseException.text(accessor, msg, Locale.getDefault(), super.getMessage());
    }
}
