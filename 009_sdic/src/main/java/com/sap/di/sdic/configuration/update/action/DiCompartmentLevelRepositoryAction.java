package com.sap.di.sdic.configuration.update.action;

import com.sap.di.sdic.configuration.DiCompartment;
import com.sap.di.sdic.configuration.action.DiSyncActionTargetEnum;

/**
 * All action classes directly referencing an existing compartment inherit from this interface.
 * 
 * 
 */
public interface DiCompartmentLevelRepositoryAction extends DiUpdateDevConfigAction {
    /**
     * Returns the <code>Compartment</code> this action refers to.
     */
    DiCompartment getCompartment();

    /**
     * Returns the sync target this action refers to.
     */
    DiSyncActionTargetEnum getSyncTarget();
}
