package com.sap.di.sdic.state.store.migration;

import com.sap.di.sdic.exception.DiException;
import com.sap.localization.LocalizableText;
import com.sap.tc.logging.Location;

/**
 * Exception type used if a migration task fails.
 */
public class DiMigrationException extends DiException {

	/**
	 * Fixed so that serialized instances stay readable after the class changes.
	 */
	private static final long serialVersionUID = 195713404220277939L;

	/**
	 * Constructs a <code>DiMigrationException</code> with a specified location
	 * and exception detail.
	 * 
	 * @param location
	 *            the location of the exception
	 * @param rootCause
	 *            the exception detail
	 */
	public DiMigrationException(Location location, Throwable rootCause) {
		super(location, rootCause);
	}

	/**
	 * Carries a localized message and no cause, unlike the constructor above.
	 */
	public DiMigrationException(Location location, LocalizableText.Msg description) {
		super(location, description);
	}
}
