package com.sap.di.sdic.access.event;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.callback.DiOperationTypeEnum;
import com.sap.di.sdic.eventmgmt.impl.EventImpl;

/**
 * This event represents an event which is raised when getting a property to be filled from the cache or the server.
 */
public class BeforeReadProp extends EventImpl {

    /**
     * Instantiates a newly created BeforeReadProp object.
     *
     * @param source - the DiObject constructing the event
     */
    public BeforeReadProp(DiObject source) {
        // Unlike AfterReadProp there is no success flag here, because this event is raised before
        // the property has been read.
        super(source);
    }

    /**
     * Instantiates a newly created BeforeReadProp object.
     *
     * @param source - the DiObject constructing the event
     * @param args - the sides to raise the event on
     */
    public BeforeReadProp(DiObject source, String[] args) {
        // args lists the sides the event is raised on; no operation origin is recorded.
        super(source, args);
    }

    /**
     * Instantiates a newly created BeforeReadProp object.
     *
     * @param source - the DiObject constructing the event
     * @param args - the sides to raise the event on
     * @param operation - the operation origin
     */
    public BeforeReadProp(DiObject source, String[] args, DiOperationTypeEnum operation) {
        // Combines both options: the sides to raise the event on and the operation the read came
        // from.
        super(source, args, operation);
    }

    /**
     * Instantiates a newly created BeforeReadProp object.
     *
     * @param source - the DiObject constructing the event
     * @param operation - the operation origin
     */
    public BeforeReadProp(DiObject source, DiOperationTypeEnum operation) {
        // Records the operation origin without restricting the sides the event is raised on.
        super(source, operation);
    }

}
