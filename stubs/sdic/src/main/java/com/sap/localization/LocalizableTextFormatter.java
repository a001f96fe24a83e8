// Stand-in for the localization library (outside code, see README): creates text keys and renders messages with MessageFormat.
package com.sap.localization;

import java.text.DateFormat;
import java.text.Format;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.TimeZone;

public class LocalizableTextFormatter {
    private LocalizableTextFormatter() {
    }

    public static LocalizableText.Key0 createKey0(String key) {
        return new LocalizableText.Key0(key);
    }

    public static LocalizableText.Key1 createKey1(String key) {
        return new LocalizableText.Key1(key);
    }

    public static LocalizableText.Key2 createKey2(String key) {
        return new LocalizableText.Key2(key);
    }

    public static LocalizableText.Key3 createKey3(String key) {
        return new LocalizableText.Key3(key);
    }

    public static LocalizableText.Key4 createKey4(String key) {
        return new LocalizableText.Key4(key);
    }

    public static LocalizableText.Key5 createKey5(String key) {
        return new LocalizableText.Key5(key);
    }

    public static LocalizableText.Key6 createKey6(String key) {
        return new LocalizableText.Key6(key);
    }

    /**
     * Looks the message's key up in the accessor's bundle for the locale and fills in its arguments; dates are
     * shown in the given time zone. Throws LocalizationException when the key or bundle is missing or the
     * pattern is malformed.
     */
    public static String formatString(ResourceAccessor accessor, LocalizableText.Msg msg, Locale locale,
            TimeZone timeZone) throws LocalizationException {
        String pattern = accessor.getPattern(msg.getPatternKey(), locale);
        try {
            MessageFormat format = new MessageFormat(pattern, locale);
            for (Format part : format.getFormats()) {
                if (part instanceof DateFormat) {
                    ((DateFormat) part).setTimeZone(timeZone);
                }
            }
            return format.format(msg.getArguments());
        } catch (IllegalArgumentException e) {
            throw new LocalizationException("Malformed text " + msg.getPatternKey() + ": " + pattern, e);
        }
    }
}
