package com.sap.di.sdic.util;

import com.sap.di.sdic.resource.DiLocalizationResourceAccessor;
import com.sap.localization.LocalizableText;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.localization.LocalizationException;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Logging utility for logging and tracing.
 */
public class SDICLogUtil {
	
	private static Category CATEG = Category.getCategory(Category.APPLICATIONS, "DI/SDIC");
	private static Location TRACE = Location.getLocation(SDICLogUtil.class);
	
	/**
	 * Log an error message with 'Logging API'
	 * @deprecated use {@link #log}
	 */
	@Deprecated
	public static void logError(Location TRACE, String message){
		CATEG.errorT(TRACE, message);
	}
	

	/**
	 * Logs a message using SAP Java Logging API
	 * 
	 * @param severity 
	 * @param location
	 * @param msgID
	 * @param message
	 * @param parameters
	 */
	public static void log(
			int severity, 
			Location location,
			String msgID, String message, Object[] parameters) {
		SimpleLogger.log(severity, CATEG, location, msgID, message, parameters);
	}

	/**
	 * Logs a message using SAP Java Logging API
	 * @param severity 
	 * @param location
	 * @param msgID
	 * @param message
	 * @param parameters
	 * @param dcName
	 * @param csnComponent
	 */
	public static void log(
			int severity, 
			Location location,
			String dcName,
			String csnComponent,
			String msgID, String message, Object[] parameters) {
		SimpleLogger.log(severity, CATEG, location, dcName, csnComponent, msgID, message, parameters);
	}

	
	/**
	 * Log Debug level trace
	 * @param TRACE
	 * @param message
	 */
	public static void traceDebug(Location TRACE, String message) {
		if(TRACE.beDebug()) {
			TRACE.debugT(message);
		}
	}
	
	public static void traceDebug(Location TRACE, String message, Object[] parameters) {
		if(TRACE.beDebug()) {
			TRACE.debugT(message, parameters);
		}
	}

	/**
	 * Log Info level trace
	 * @param TRACE
	 * @param message
	 */
	
	public static void traceInfo(Location TRACE, String message) {
		if(TRACE.beInfo()) {
			TRACE.infoT(message);
		}
	}
	
	public static void traceInfo(Location TRACE, String message, Object[] parameters) {
		if(TRACE.beInfo()) {
			TRACE.infoT(message, parameters);
		}
	}

	/**
	 * Log Warning level trace
	 * @param TRACE
	 * @param message
	 * @param parameters
	 * @param e
	 */
	public static void traceWarning(Location TRACE, String message, Object[] parameters, Throwable e) {
		TRACE.traceThrowableT(Severity.WARNING, message, parameters, e);
	}

	/**
	 * Log error message with trace API
	 * @param TRACE
	 * @param message
	 * @param e
	 */
	@Deprecated
	public static void traceError(Location TRACE, String message, Exception e) {
		TRACE.traceThrowableT(Severity.ERROR, message, e);
	}
	
	/**
	 * Log error message with trace API
	 * @param location
	 * @param msgID
	 * @param message
	 * @param ex
	 * @param parameters
	 */
	public static void traceError(Location location,
			String msgID, String message,
			Throwable ex, Object[] parameters) {

		if (SimpleLogger.isWritable(Severity.ERROR, location)) {
			SimpleLogger.traceThrowable(Severity.ERROR, location, ex, msgID,
					message, parameters);
		}
	}

	/**
	 * Log error message with trace API
	 * @param location
	 * @param msgID
	 * @param message
	 * @param parameters
	 */
	public static void traceError(Location location,
			String msgID, String message,
			Object[] parameters) {

		if (SimpleLogger.isWritable(Severity.ERROR, location)) {
			SimpleLogger.trace(Severity.ERROR, location, msgID,
					message, parameters);
		}
	}

	/**
	 * Log error message with trace API
	 * @param location
	 * @param msgID
	 * @param message
	 */
	public static void traceError(Location location,
			String msgID, String message) {

		if (SimpleLogger.isWritable(Severity.ERROR, location)) {
			SimpleLogger.trace(Severity.ERROR, location, msgID,
					message);
		}
	}

	/**
	 * Log error message with trace API
	 * @param location
	 * @param msgID
	 * @param message
	 * @param ex
	 */
	public static void traceError(Location location,
			String msgID, String message,
			Throwable ex) {

		if (SimpleLogger.isWritable(Severity.ERROR, location)) {
			SimpleLogger.traceThrowable(Severity.ERROR, location,
					msgID, message, ex);
		}
	}

	/**
	 * Log error message with trace API
	 * @param location
	 * @param dcName
	 * @param csnComponent
	 * @param msgID
	 * @param message
	 * @param ex
	 * @param parameters
	 */
	public static void traceError(Location location, String dcName,
			String csnComponent, String msgID, String message,
			Throwable ex, Object[] parameters) {

		if (SimpleLogger.isWritable(Severity.ERROR, location)) {
			SimpleLogger.trace(Severity.ERROR, location, dcName,
					csnComponent, msgID, message, ex, parameters);
		}

	}

	
    public static String getEnglishText(LocalizableText.Msg message)
    {
        try {
            return LocalizableTextFormatter.formatString(
                DiLocalizationResourceAccessor.INSTANCE,
                message,
                Locale.ENGLISH,
                TimeZone.getTimeZone("GMT"));
        } catch (LocalizationException e) {
            TRACE.traceThrowableT(Severity.WARNING,
                    "SDIC message {0} could not be localized",
                    new Object[] { message.getPatternKey() }, e);
        }

        return message.getPatternKey();
    }
    
}
