/*
 * Signals, for one observed object, that the activities it uses are about to be fetched.
 */
package com.sap.di.sdic.repository.access.event;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.eventmgmt.impl.BeforeOperationEvent;

public class    BeforeFetchUsedActivities 
        extends BeforeOperationEvent {

    public BeforeFetchUsedActivities(final DiObject observedObject ){
        super( observedObject, new String[0]);
    }   

}
