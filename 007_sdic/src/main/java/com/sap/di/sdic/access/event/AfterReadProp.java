package com.sap.di.sdic.access.event;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.callback.DiOperationTypeEnum;
import com.sap.di.sdic.eventmgmt.impl.AfterOperationEvent;

/**
 * This event class represents an event which is raised when the value of an object's property has
 * been queried from cache or server, respectively.
 */
public class AfterReadProp extends AfterOperationEvent {

    /**
     * Instantiates a newly created AfterReadProp object.
     *
     * @param source - the DiObject constructing the event
     * @param success - true if the property was gathered successfully, false otherwise
     */
    public AfterReadProp(DiObject source, boolean success) {
        // Passes the read outcome on unchanged; success is false when the property could not be
        // gathered from cache or server. No operation origin is recorded with this constructor.
        super(source, success);
    }

    /**
     * Instantiates a newly created AfterReadProp object.
     *
     * @param source - the DiObject constructing the event
     * @param operation - the operation origin
     * @param success - true if the property was gathered successfully, false otherwise
     */
    public AfterReadProp(DiObject source, DiOperationTypeEnum operation, boolean success) {
        // Same as the two-argument form, but also records which operation the read came from.
        super(source, operation, success);
    }

}
