package com.sap.di.sdic.state.store.migration;

import com.sap.di.sdic.exception.DiException;

import java.util.Map;

/**
 * This interface manages the storing and retrieving the state of a given
 * migration from a data storage.
 */
public interface DiMigrationStateStorage {

    /**
     * This operation saves the state of a given migration in a data storage.
     * 
     * @param migration the migration whose state is saved.
     * @param state the state of the given migration.
     */
    public void saveState(DiMigration migration, DiMigrationStateEnum state)
    throws DiException;

    /**
     * This operation gets the state of the given migration.
     * 
     * @param migration the migration whose state is retrieved from this
     * storage.
     */
    public DiMigrationStateEnum loadState(DiMigration migration)
    throws DiException;

    /**
     * This operation loads the states of the given migrations.
     * 
     * @param migrations the migrations to search
     */
    public void loadAllMigrationState(
            Map<String, DiMigration> migrations) throws DiException;
}
