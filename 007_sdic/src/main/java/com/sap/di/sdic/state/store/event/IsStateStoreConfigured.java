/*
 * Event whose boolean answer to "is the state store configured" is written by a handler and read
 * back by the code that raised it.
 */
package com.sap.di.sdic.state.store.event;

import com.sap.di.sdic.eventmgmt.impl.EventImpl;

public class IsStateStoreConfigured extends EventImpl {
   
    /**
     * Stays false until setStateStoreConfigured is called.
     */
    private boolean _isStateStoreConfigured;

    public boolean isIsStateStoreConfigured() {
        return _isStateStoreConfigured;
    }

    public void setStateStoreConfigured(
        boolean stateStoreConfigured) {
        _isStateStoreConfigured = stateStoreConfigured;
    }

}
