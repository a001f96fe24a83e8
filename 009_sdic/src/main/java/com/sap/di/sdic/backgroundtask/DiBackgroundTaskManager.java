package com.sap.di.sdic.backgroundtask;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.backgroundtask.action.DiBackgroundActionFactory;
import com.sap.di.sdic.exception.DiException;

/**
 * A manager, which manages the distribution background tasks. Before any
 * background task related method is called on this class, configure the used
 * background task implementation.
 */
public interface DiBackgroundTaskManager {

    /**
     * Is some background task implementation configured.
     * 
     * @return True if some background task implementation is configured
     *         otherwise false.
     */
    public boolean isBackgroundTaskEnabled();

    /**
     * Enable the default background task implementation, which performs the
     * manager's task actions periodically, and configure it for usage during
     * this manager.
     * 
     * @return The configured background task.
     */
    public DiBackgroundTask enableBackgroundTaskConfiguration(DiManager diManager)
            throws DiException;

    /**
     * Disable the background task configuration.
     */
    public void disableBackgroundTaskConfiguration() throws DiException;

    /**
     * Get a factory, to create various background task actions, which could be
     * added to a background task.
     * 
     * @return The factory.
     */
    public DiBackgroundActionFactory getActionFactory();

    /**
     * Get the default background task. Configure it to get what is needed.
     * 
     * @return The default background task.
     */
    public DiBackgroundTask getDefaultTask(DiManager diManager) throws DiException;
}
