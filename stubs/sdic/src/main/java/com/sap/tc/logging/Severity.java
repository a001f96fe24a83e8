// Stand-in for the tracing library (outside code, see README): severities as ascending ints, mapped onto java.util.logging levels.
package com.sap.tc.logging;

import java.util.logging.Level;

public class Severity {
    public static final int DEBUG = 100;
    public static final int WARNING = 400;
    public static final int ERROR = 500;

    private Severity() {
    }

    /** Any int is a severity: below 300 traces as FINE, below WARNING as INFO, below ERROR as WARNING, else SEVERE. */
    static Level toLevel(int severity) {
        if (severity < 300) {
            return Level.FINE;
        }
        if (severity < WARNING) {
            return Level.INFO;
        }
        return severity < ERROR ? Level.WARNING : Level.SEVERE;
    }
}
