package com.sap.di.sdic.state.store.migration;

/**
 * The purpose of this listener is to inform the user when important events
 * occur while migrations execute.
 */

public interface DiMigrationListener {

	/**
	 * Called when migration starts.
	 */
	public void startedMigration() throws DiMigrationException;

	/**
	 * Called when migration is completed.
	 */
	public void completedMigration() throws DiMigrationException;

	/**
	 * Called at the <i>start</i> of each migration that is performed.
	 */
	public void performingMigration(DiMigration migration)
			throws DiMigrationException;

	/**
	 * Called whenever a particular migration fails.
	 */
	public void migrationFailed(String migrationName, Throwable rootCause);

	/**
	 * Called whenever a failure occurs for which the specific migration name
	 * is not known.
	 */
	public void migrationFailed(Throwable rootCause);
}
