package com.sap.di.sdic.repository.access.event;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.eventmgmt.impl.BeforeOperationEvent;

/**
 * Triggers the fetch of the contents of an object.
 */
public class FetchContent extends BeforeOperationEvent {

    /**
     * Creates an instance.
     * 
     * @param feed object for which the contents should be loaded
     */
    public FetchContent( final DiObject feed ) {
        // Uses the one-argument superclass constructor, so no side array is passed.
        super( feed );
    }
}
