/*
 * Event raised before sub-stores are fetched for a substore action, with the given DiDevConfig as
 * its source object. The environment is copied when the event is built and copied again on each
 * read, so the caller's table and the event's copy never change each other. A handler fills in the
 * sub-stores with setSubStores, and the code that raised the event reads them back with
 * getSubStores.
 */
package com.sap.di.sdic.state.store.event;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.configuration.DiDevConfig;
import com.sap.di.sdic.eventmgmt.impl.EventImpl;

/**
 * event type for fetching of substores before a substore action is performed 
 */
public class BeforeFetchSubStore extends EventImpl{

    private Object[] _substores = null;
    private java.util.Hashtable<String,Object> _environment;

    public BeforeFetchSubStore(java.util.Hashtable<String,Object> environment, DiDevConfig devConf) {
        // The DiDevConfig must also be a DiObject at runtime, or this cast throws
        // ClassCastException.
        super((DiObject)devConf);
        // Hashtable.clone is shallow: the table is new, but its keys and values are shared. A null
        // environment throws NullPointerException here.
        _environment = (java.util.Hashtable<String,Object>)environment.clone();
    }

    public void setSubStores(Object[] substores) {
        // The array is stored as given, not copied, and stays null until a handler sets it.
        _substores = substores;
    }

    public Object[] getSubStores() {
        return _substores;
    }
    
    public java.util.Hashtable<String,Object> getEnvironment (){
        return (java.util.Hashtable<String, Object>) _environment.clone();
    }

}
