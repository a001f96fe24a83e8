package com.sap.di.sdic.backgroundtask.action;

import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.state.store.client.DiClient;

/**
 * A factory to create background actions.
 */
public interface DiBackgroundActionFactory {

    /**
     * Create a synchronize action.
     * 
     * @param DTR_clients
     *            The clients to be included in the action.
     * @param actionName
     *            The action name.
     */
    public DiBackgroundSyncAction createSyncAction(DiClient[] DTR_clients, String actionName)
            throws DiException;
}
