package com.sap.di.sdic.backgroundtask.action;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.state.store.client.DiClient;

/**
 * A background action, which could be performed in a background task.
 */
public interface DiBackgroundAction {

    /**
     * The type of the action.
     * 
     * @return The background action type
     */
    public DiBackgroundActionTypeEnum getType();

    /**
     * Is the action valid.
     * 
     * @return True when the action is valid otherwise false
     */
    public boolean isValid();

    /**
     * Perform the action.
     */
    public void perform(DiManager diManager) throws DiException;

    /**
     * Add a client, which should be included in the action.
     * 
     * @param DTR_client
     *            The client which should be added.
     */
    public void addClient(DiClient DTR_client) throws DiException;

    /**
     * Add clients, which should be included in the action.
     * 
     * @param clients
     *            The clients which should be added.
     */
    public void addClients(DiClient[] clients) throws DiException;

    /**
     * Remove a client, which should not be included in the action.
     * 
     * @param client
     *            The client which should be removed.
     */
    public void removeClient(DiClient client) throws DiException;

    /**
     * Remove all clients.
     */
    public void removeAllClients() throws DiException;

    /**
     * Get all clients, which should be included in the action.
     */
    public DiClient[] getAllClients() throws DiException;
}
