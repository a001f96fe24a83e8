/*
 * Event that carries a copy of an environment table and an array of sub-stores, which a handler
 * sets and the code that raised the event reads back.
 */
package com.sap.di.sdic.state.store.event;

import com.sap.di.sdic.eventmgmt.impl.EventImpl;

public class FetchSubStoreEvent extends EventImpl {
    
    private Object[] _substores = null;
    private java.util.Hashtable<String,Object> _environment;

    public FetchSubStoreEvent(java.util.Hashtable<String,Object> environment) {
        // The table is copied shallowly on input and again in getEnvironment, so neither side can
        // change the other's table.
        _environment = (java.util.Hashtable<String,Object>) environment.clone();
    }
    
    public void setSubStores(Object[] substores) {
        // The array is kept as given and is null until set.
        _substores = substores;
    }

    public Object[] getSubStores() {
        return _substores;
    }
    
    public java.util.Hashtable<String,Object> getEnvironment (){
        return (java.util.Hashtable<String, Object>) _environment.clone();
    }
}
