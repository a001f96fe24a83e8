package com.sap.di.sdic.build;

import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.repository.DiPropagatableVSet;

/**
 * This interface represents an activation request that is sent to the build
 * server.
 */
public interface DiActivationRequest extends DiBuildServerReq {

    /**
     * Return all associated version sets.
     * 
     * @return associated version sets
     */
    public DiPropagatableVSet[] getAssociatedVersionSets() throws DiException;

    /**
     * Add a version set to the activation request.
     * 
     * @param aPropagatableVSet
     *            the version set to be activated
     */
    public void addPropagatableVSet(DiPropagatableVSet aPropagatableVSet) throws DiException;

    /**
     * Activate change propagations at the build server
     */
    public void activate(DiActivationOptions options) throws DiException;
}
