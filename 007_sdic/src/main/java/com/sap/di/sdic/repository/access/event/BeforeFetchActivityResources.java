/*
 * Signals that the resources of an activity are about to be fetched, with a flag for including
 * created ones and an optional path.
 */
package com.sap.di.sdic.repository.access.event;

import com.sap.di.sdic.eventmgmt.impl.BeforeOperationEvent;
import com.sap.di.sdic.repository.DiActivity;

public class BeforeFetchActivityResources extends BeforeOperationEvent {
    /**
     * Both constructors overwrite the true default with their argument.
     */
    boolean createdAlso = true;
    
    /**
     * Stays null when the two-argument constructor is used.
     */
    String resourcePath = null;

    public BeforeFetchActivityResources(DiActivity diActivity, boolean createdAlso) {
        super(diActivity, new String[0]);
        this.createdAlso = createdAlso;
    }
    
    public BeforeFetchActivityResources(DiActivity object, boolean createdAlso, String resourcePath) {
        super(object, new String[0]);
        this.createdAlso = createdAlso;
        this.resourcePath = resourcePath;
    }

    public boolean isCreatedAlso() {
        return createdAlso;
    }
    
    public String getResourcePath() {
    	return resourcePath;
    }
}
