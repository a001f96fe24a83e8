package com.sap.di.sdic.localization;

import com.sap.di.sdic.resource.DiLocalizationResourceAccessor;
import com.sap.localization.LocalizableText;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.localization.LocalizationException;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Renders the library's localizable messages into text from DiLocalizationResourceBundle.
 */
public class Localization {
    private static final Location TRACE = Location.getLocation(Localization.class);

    private Localization() {
    }

    /**
     * @return the message's text in the default locale and time zone
     */
    public static String getLocalizedText(LocalizableText.Msg msg) {
        return getLocalizedText(msg, Locale.getDefault(), TimeZone.getDefault());
    }

    /**
     * @return the message's text in the given locale, dates shown in the given time zone; the message key when
     *         the bundle holds no text for it
     */
    public static String getLocalizedText(LocalizableText.Msg msg, Locale locale, TimeZone timeZone) {
        try {
            return LocalizableTextFormatter.formatString(DiLocalizationResourceAccessor.INSTANCE, msg, locale, timeZone);
        } catch (LocalizationException e) {
            TRACE.traceThrowableT(Severity.WARNING, "Message {0} could not be localized", new Object[] { msg.getPatternKey() }, e);
            return msg.getPatternKey();
        }
    }
}
