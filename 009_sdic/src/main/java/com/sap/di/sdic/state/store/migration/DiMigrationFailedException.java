package com.sap.di.sdic.state.store.migration;

import com.sap.di.sdic.resource.TextConstants;
import com.sap.localization.LocalizableText;
import com.sap.tc.logging.Location;

/**
 * Marks a particular migration as failure.
 */

public class DiMigrationFailedException extends DiMigrationException {

	private static final long serialVersionUID = 6990733040102129894L;

	/**
	 * Exposed here so callers can build the failure message without referencing TextConstants.
	 */
	public static final LocalizableText.Key1 MIGRATION_FAILED = TextConstants.MIGRATION_FAILED;

	/**
	 * Null unless the three-argument constructor was used.
	 */
	private String failedMigrationName = null;

	public DiMigrationFailedException(Location location, Throwable rootCause) {
		super(location, rootCause);
	}

	/**
	 * Use this when the failing migration is known, so getFailedMigrationName can report it.
	 */
	public DiMigrationFailedException(Location location, Throwable rootCause,
			String failedMigrationName) {
		super(location, rootCause);

		this.failedMigrationName = failedMigrationName;
	}

	public DiMigrationFailedException(Location location,
			LocalizableText.Msg description) {
		super(location, description);
	}

	/**
	 * Returns the name of the migration that failed. It will return null if was
	 * not set before.
	 */
	public String getFailedMigrationName() {
		return failedMigrationName;
	}
}
