/*
 * Fired after a check-out on one named side, which each constructor wraps in a one-element array
 * for the superclass.
 */
package com.sap.di.sdic.repository.access.event;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.eventmgmt.impl.AfterOperationEvent;
import com.sap.di.sdic.repository.DiActivity;
import com.sap.di.sdic.repository.DiVersionedResource;

public class AfterCheckOut extends AfterOperationEvent {
    private DiActivity _act;
    private DiVersionedResource[] _versionedResources  = null;
    
    /**
     * Actual Checkout 
     */
    public AfterCheckOut(DiObject object, DiActivity act, String fireOnSide, boolean isSuccessful)
    {
        super(object, new String[]{fireOnSide}, isSuccessful);
        _act = act;
    }

    /**
     * Upgrade Resources
     */
    public AfterCheckOut(DiActivity act, 
			DiVersionedResource[] versionedResources, 
			String fireOnSide, boolean isSuccessful)
    {
        // The activity doubles as the primary object here, and the upgraded resources are stored.
        super(act, new String[]{fireOnSide}, isSuccessful);
        _act = act;
        this._versionedResources = versionedResources;
    }
    
    
    public DiActivity getAct()
    {
        return _act;
    }

	/**
	 * Null for events built by the first constructor, which never sets it.
	 */
	public DiVersionedResource[] getVersionedResources() {
		return _versionedResources;
	}
}
