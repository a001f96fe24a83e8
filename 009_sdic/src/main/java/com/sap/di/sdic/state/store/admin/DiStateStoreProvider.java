package com.sap.di.sdic.state.store.admin;

import com.sap.di.sdic.exception.DiException;

import java.util.Hashtable;

/**
 * Factory to access and configure State Stores. It can be called before an State Store is configured.
 */
public interface DiStateStoreProvider {

    /**
     * Returns a configurator for the State Store with the specified properties.
     * 
     * @param stateStoreProperties
     *            Hashtable containing the properties for identify the SIDE of the State Store
     * @return a <code>DiStateStoreConfigurator</code> for the State Store
     * @throws IllegalArgumentException
     *             occurs if <code>stateStoreProperties</code> is <code>null</code> or if does not contains mandatory
     *             properties
     * @throws DiException
     *             occurs if an error occurs connecting to the State Store
     */
    DiStateStoreConfigurator getStateStoreConfigurator(Hashtable<String, Object> stateStoreProperties) throws DiException;

    /**
     * Indicates if there is a configured State Store for the specified properties.
     * 
     * @param stateStoreProperties
     *            Hashtable containing the properties for identify the SIDE of the State Store
     * @return true if there is a previously configured State Store or false in other case.
     * @throws IllegalArgumentException
     *             occurs if <code>stateStoreProperties</code> is <code>null</code> or if does not contains
     *             mandatory properties
     * @throws DiException
     *             occurs if an error occurs verifying if there is or not a State Store below to SIDE identified indicated
     *             with specified ID or URL
     */
    boolean isConfigured(Hashtable<String, Object> stateStoreProperties) throws DiException;

    /**
     * Returns a list with all SIDEs that has a state store configuration.
     * 
     * @return a array with identifiers of all SIDEs that has configured its state store.
     * @throws DiException
     *             occurs if an error occurs obtaining SIDE identifiers
     */
    @Deprecated
    String[] getAllSIDEIds() throws DiException;
}
