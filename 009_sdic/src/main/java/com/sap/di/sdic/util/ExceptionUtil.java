package com.sap.di.sdic.util;

/**
 * Static helper. Routing a caught exception here marks it as deliberately swallowed.
 */
public class ExceptionUtil {

	/**
	 * Intentionally ignores the given exception.
	 */
	public static final void handleIgnoredException(Exception ex) {
		// Do nothing
	}
}
