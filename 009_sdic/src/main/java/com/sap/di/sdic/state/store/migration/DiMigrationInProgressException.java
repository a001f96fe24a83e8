/*
 * Exception for a migration that is in progress, built only from a localized message;
 * MIGRATION_IN_PROGRESS exposes the matching TextConstants key for building that message.
 */
package com.sap.di.sdic.state.store.migration;

import com.sap.di.sdic.resource.TextConstants;
import com.sap.localization.LocalizableText;
import com.sap.tc.logging.Location;

/**
 * Marks a particular migration as in progress.
 */

public class DiMigrationInProgressException extends DiMigrationException {

	private static final long serialVersionUID = -7677079348771315855L;
	
	public static final LocalizableText.Key1 MIGRATION_IN_PROGRESS = TextConstants.MIGRATION_IN_PROGRESS;

	public DiMigrationInProgressException(Location location,
			LocalizableText.Msg description) {
		super(location, description);
	}

}
