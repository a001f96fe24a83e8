// Stand-in for the tracing library (outside code, see README): a named trace location that writes through java.util.logging.
package com.sap.tc.logging;

import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public class Location {
    private final Logger logger;

    Location(String name) {
        logger = Logger.getLogger(name);
    }

    public static Location getLocation(Class<?> forClass) {
        return new Location(forClass.getName());
    }

    public static Location getLocation(String name) {
        return new Location(name);
    }

    public boolean beDebug() {
        return logger.isLoggable(Level.FINE);
    }

    public boolean bePath() {
        return logger.isLoggable(Level.FINER);
    }

    public boolean beInfo() {
        return logger.isLoggable(Level.INFO);
    }

    public void debugT(String message) {
        write(Level.FINE, message, null, null);
    }

    public void debugT(String message, Object[] args) {
        write(Level.FINE, message, args, null);
    }

    public void pathT(String message) {
        write(Level.FINER, message, null, null);
    }

    public void infoT(String message) {
        write(Level.INFO, message, null, null);
    }

    public void infoT(String message, Object[] args) {
        write(Level.INFO, message, args, null);
    }

    public void warningT(String message) {
        write(Level.WARNING, message, null, null);
    }

    public void errorT(String message) {
        write(Level.SEVERE, message, null, null);
    }

    /**
     * Writes at SEVERE, the same level errorT uses, so a handler cannot tell fatal from error
     * messages here, unlike the logging library, whose fatal severity ranks above error.
     */
    public void fatalT(String message) {
        write(Level.SEVERE, message, null, null);
    }

    public void entering(String method) {
        logger.entering(logger.getName(), method);
    }

    public void exiting(String method) {
        logger.exiting(logger.getName(), method);
    }

    public void catching(Throwable thrown) {
        write(Level.FINER, "Caught", null, thrown);
    }

    public void traceThrowableT(int severity, String message, Throwable thrown) {
        write(Severity.toLevel(severity), message, null, thrown);
    }

    public void traceThrowableT(int severity, String message, Object[] args, Throwable thrown) {
        write(Severity.toLevel(severity), message, args, thrown);
    }

    boolean isWritable(int severity) {
        return logger.isLoggable(Severity.toLevel(severity));
    }

    String getName() {
        return logger.getName();
    }

    /** Writes one record; java.util.logging formats "{0}" placeholders with the arguments. */
    void write(Level level, String message, Object[] args, Throwable thrown) {
        if (!logger.isLoggable(level)) {
            return;
        }
        LogRecord record = new LogRecord(level, message);
        record.setLoggerName(logger.getName());
        record.setSourceClassName(logger.getName());
        record.setParameters(args);
        record.setThrown(thrown);
        logger.log(record);
    }
}
