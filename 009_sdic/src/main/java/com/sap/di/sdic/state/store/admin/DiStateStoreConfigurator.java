package com.sap.di.sdic.state.store.admin;

import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.exception.DiInvalidStateException;

/**
 * Performs configuration of a State Store.
 */
public interface DiStateStoreConfigurator {

    /**
     * Creates a State Store configuration with the specified options.
     * 
     * @param repositoryOption
     *            option for business process configuration of the Repository
     * @param buildSpaceOption
     *            option for a common state store or specific one for every SIDE (default). This value can be null.
     * @throws IllegalArgumentException
     *             occurs if the <code>repositoryOption</code> is <code>null</code>.
     * @throws DiInvalidStateException
     *             occurs if a configuration with previously set up and it must be deleted before creating new one.
     * @throws DiException
     *             occurs if an error occurs creating a State Store configuration.
     */
    void createConfiguration(DiRepositoryOptionEnum repositoryOption, DiBuildSpaceOptionEnum buildSpaceOption)
            throws DiInvalidStateException, IllegalArgumentException, DiException;

    /**
     * Deletes a previous State Store configuration. It also clean up all contained data
     * 
     * @throws DiInvalidStateException
     *             occurs if there is no previously configured State Store.
     * @throws DiException
     *             occurs if an error occurs deleting a State Store configuration.
     */
    void deleteConfiguration() throws DiInvalidStateException, DiException;

    /**
     * Returns a the repository configuration. People can get the options referenced by returned
     * <code>DiRepositoryOption<code> calling <code>getOptions()</code>
     * 
     * @return a <code>DiRepositoryOptionEnum<code> containing the configured options
     * @throws DiInvalidStateException
     *             occurs if there is no previously configured State Store.
     * @throws DiException
     *             occurs if an error occurs obtaining a State Store configuration
     */
    DiRepositoryOptionEnum getRepositoryConfiguration() throws DiInvalidStateException, DiException;

    /**
     * Returns a the build space configuration. People can get the options referenced by returned
     * <code>DiBuildSpaceOption<code> calling <code>getOptions()</code>.
     * 
     * <p>
     * Does not appear for multi SIDE stores
     * 
     * @return a <code>DiBuildSpaceOptionEnum<code> containing the configured option or <code>null</code> if there is not
     *         such a configuration or if it is a multi SIDE store.
     * @throws DiInvalidStateException
     *             occurs if there is no previously configured State Store.
     * @throws DiException
     *             occurs if an error occurs obtaining a State Store configuration.
     */
    DiBuildSpaceOptionEnum getBuildSpaceConfiguration() throws DiInvalidStateException, DiException;
    
    /**
     * Returns all subSIDEs referring to the current SC.
     * 
     * <p>
     * if there is not such a configuration or if it is a SIDE specific store.
     * @throws DiException 
     * 
     * @return an array of subSIDEs referring to the current SC. The current SIDE should be included!
     */
    String[] getAllSIDEsHavingConfiguration() throws DiException;
}
