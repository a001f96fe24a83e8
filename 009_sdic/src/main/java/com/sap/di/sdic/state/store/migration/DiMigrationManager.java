package com.sap.di.sdic.state.store.migration;

import com.sap.di.sdic.exception.DiException;

/**
 * Represents the concept of a migration manager within SDIC. This interface
 * provides operations to manage the list of migrations.
 */
public interface DiMigrationManager {

	/**
	 * Adds a migration to the list of migrations to be managed by this
	 * instance of DiMigrationManager.
	 * 
	 * @param migration
	 *            The migration to add.
	 */
	public void addMigration(DiMigration migration) throws DiException;

	/**
	 * Runs the managed migrations, reporting events to the given listener.
	 */
	public void runMigrations(DiMigrationListener callback) throws DiException;

	/**
	 * Runs the managed migrations without a listener.
	 */
	public void runMigrations() throws DiException;

	/**
	 * Returns all managed migrations.
	 */
	public DiMigration[] getMigrations() throws DiException;

	/**
	 * Indicate if any migration is currently executing.
	 */
	public boolean isMigrationRunning() throws DiException;

	/**
	 * Refreshes the state of the given migration.
	 * 
	 * @param migrationId
	 *            the identifier of the migration.
	 */
	public void refreshMigrationState(String migrationId) throws DiException;
}
