package com.sap.di.sdic;

import com.sap.di.sdic.exception.DiException;

/**
 * Callback into the SDIC core that provides context information for
 * accessors to access the core services provided by SDIC.
 */
public interface InternalCoreCallback {

    /**
     * inner interface containing states of SDIC after migration
     * 
     *  
     * 
     */
    public interface MigrationState {

        /**
         * indicates migration was started
         */
        public static final short MIGRATION_STARTED = 0;

        /**
         * indicates migration finished successfully
         */
        public static final short MIGRATION_FINISHED = 1;

        /**
         * indicates migration failed
         */
        public static final short MIGRATION_FAILED = 2;
    }

    /**
     * Sets the state of the manager factory in the SDIC core
     * 
     * @param state
     *            one of the {@link MigrationState} values
     * @throws DiException
     */
    public void setManagerFactoryState(short state) throws DiException;

}
