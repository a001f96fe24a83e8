package com.sap.di.sdic.state.store.migration;

import com.sap.di.sdic.DiEnum;

/**
 * Enumeration class with the list of possible states of a given migration.
 * 
 * <pre>
 * DiMigrationStateEnum migrationState = ...
 * 
 * if (migrationState == DiMigrationStateEnum.FINISHED) {
 * 	// Do Something
 * } else if (migrationState == DiMigrationStateEnum.NEW) {
 *  // Case by default
 * }
 *
 * </pre>
 */

public class DiMigrationStateEnum extends DiEnum {

	/**
	 * Private, so NEW, IN_PROGRESS and FINISHED are the only instances. That makes the identity
	 * checks below valid.
	 */
	private DiMigrationStateEnum(String enum_value, int ordinal) {
		super(enum_value, ordinal);
	}

	/** This is a migration that didn't run yet. */
	public static final DiMigrationStateEnum NEW = new DiMigrationStateEnum(
			"new", 0);

	/**
	 * This is a migration that is currently running. Value of enumeration is
	 * <i>in.progress</i>.
	 */
	public static final DiMigrationStateEnum IN_PROGRESS = new DiMigrationStateEnum(
			"in.progress", 1);

	/**
	 * This migration was finished. Value of enumeration is <i>finished</i>.
	 */
	public static final DiMigrationStateEnum FINISHED = new DiMigrationStateEnum(
			"finished", 2);

	/**
	 * Compares by reference. This holds because no other instance can exist.
	 */
	public boolean isFinished() {
		return this == FINISHED;
	}

	public boolean isNew() {
		return this == NEW;
	}

	public boolean isInProgress() {
		return this == IN_PROGRESS;
	}
}
