// Stand-in for the logging library (outside code, see README): message-id based logging and tracing written through Location.
package com.sap.tc.logging;

public class SimpleLogger {
    private SimpleLogger() {
    }

    public static boolean isWritable(int severity, Location location) {
        return location.isWritable(severity);
    }

    public static void log(int severity, Category category, Location location, String msgId, String message,
            Object[] args) {
        category.log.write(Severity.toLevel(severity), prefix(location, null, null, msgId) + message, args, null);
    }

    public static void log(int severity, Category category, Location location, String dcName, String csnComponent,
            String msgId, String message, Object[] args) {
        category.log.write(Severity.toLevel(severity), prefix(location, dcName, csnComponent, msgId) + message, args,
                null);
    }

    public static void trace(int severity, Location location, String msgId, String message) {
        location.write(Severity.toLevel(severity), prefix(null, null, null, msgId) + message, null, null);
    }

    public static void trace(int severity, Location location, String msgId, String message, Object[] args) {
        location.write(Severity.toLevel(severity), prefix(null, null, null, msgId) + message, args, null);
    }

    public static void trace(int severity, Location location, String dcName, String csnComponent, String msgId,
            String message, Throwable thrown, Object[] args) {
        location.write(Severity.toLevel(severity), prefix(null, dcName, csnComponent, msgId) + message, args, thrown);
    }

    public static void traceThrowable(int severity, Location location, String message, Throwable thrown) {
        location.write(Severity.toLevel(severity), message, null, thrown);
    }

    public static void traceThrowable(int severity, Location location, String msgId, String message,
            Throwable thrown) {
        location.write(Severity.toLevel(severity), prefix(null, null, null, msgId) + message, null, thrown);
    }

    public static void traceThrowable(int severity, Location location, Throwable thrown, String msgId,
            String message, Object[] args) {
        location.write(Severity.toLevel(severity), prefix(null, null, null, msgId) + message, args, thrown);
    }

    private static String prefix(Location location, String dcName, String csnComponent, String msgId) {
        StringBuilder text = new StringBuilder();
        if (location != null) {
            text.append(location.getName()).append(' ');
        }
        if (dcName != null || csnComponent != null) {
            text.append('(').append(dcName).append(", ").append(csnComponent).append(") ");
        }
        return text.append('[').append(msgId).append("] ").toString();
    }
}
