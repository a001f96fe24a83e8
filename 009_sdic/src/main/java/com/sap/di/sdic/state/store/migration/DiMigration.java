package com.sap.di.sdic.state.store.migration;

import com.sap.di.sdic.exception.DiException;

import java.util.Date;

/**
 * This interface represents a <em>migration</em> that is managed by a
 * <em>DiMigrationManager</em>.
 */

public interface DiMigration {

	/**
	 * Performs the migration.
	 */
	public void migrate() throws DiException;

	/**
	 * This operation is similar to <em>migrate()</em>, but performs the
	 * migration on a newly created repository.
	 */
	public void migrateOnNewRepository() throws DiException;

	/**
	 * The migration identifier used to consistently identify the same
	 * migration.
	 * 
	 * @return the identifier of this migration.
	 */
	public String getId();

	/**
	 * The user defined name of the migration.
	 * 
	 * @return A user friendly name.
	 */
	public String getName();

	/**
	 * Returns the <em>execution state</em> of a migration.
	 * 
	 * @return a value of type <code>DiMigrationStateEnum</code>
	 * @see com.sap.di.sdic.state.store.migration.DiMigrationStateEnum
	 */
	public DiMigrationStateEnum getState();

	/**
	 * Returns the time stamp of the last modification of this migration.
	 */
	public Date getLastModifiedTime();

	/**
	 * Returns detailed information about the migration.
	 */
	public String getDescription();

	/**
	 * Returns additional information related to this release.
	 */
	public String releaseInformation();

	/**
	 * Indicate if the migration is still executing.
	 */
	public boolean isRunning();

	/**
	 * Indicate if the migration should be run after copying client data
	 * from one repository to another.
	 */
	public boolean isPostCopyMigration();

	/**
	 * Indicate if the migration should be run after moving client data
	 * from one repository to another.
	 */
	public boolean isPostMoveMigration();

	/**
	 * Allows implementation to perform specific initialization before
	 * migrate() method is called.
	 */
	public void init();
}
