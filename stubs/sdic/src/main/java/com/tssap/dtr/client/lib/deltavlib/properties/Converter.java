// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib.properties;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Date;

public final class Converter {
    private Converter() {
    }
    /** Parses an HTTP date (RFC 1123, e.g. "Tue, 3 Jun 2008 11:05:30 GMT"); null if the text is none. */
    public static Date parseHTTPDate(String date) {
        try {
            return Date.from(ZonedDateTime.parse(date.trim(), DateTimeFormatter.RFC_1123_DATE_TIME).toInstant());
        } catch (DateTimeParseException e) {
            return null;
        }
    }
}
