package com.sap.di.sdic.configuration.update.action;

import com.sap.di.sdic.exception.DiActionForbiddenException;

/**
 * All actions that shall be executed to incorporate configuration changes from DI Central Services into the local DI
 * repository inherit from this interface.
 * 
 * 
 */
public interface DiUpdateDevConfigAction {
    /**
     * Indicates whether this action is optional.<br>
     * An action is optional when it cannot be caused by a logical change on the Central DI Services repository,
     * but it just implies actions that can be performed to restore a valid state of the Local DI repository.
     * 
     */
    boolean isOptional();

    /**
     * Indicates whether this action should be performed during an Update of the current DI configuration.
     */
    void setPerformAction(boolean bPerformAction) throws DiActionForbiddenException;

    /**
     * Returns the type of this action.
     */
    DiUpdateDevConfigActionTypeEnum getType();
}
