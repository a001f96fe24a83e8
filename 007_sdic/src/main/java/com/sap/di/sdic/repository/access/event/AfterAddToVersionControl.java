/*
 * Fired after resources are put under version control. It collects resources after construction,
 * through addActivityResourceToPersist, instead of taking an array up front.
 */
package com.sap.di.sdic.repository.access.event;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.callback.DiOperationTypeEnum;
import com.sap.di.sdic.eventmgmt.impl.AfterOperationEvent;
import com.sap.di.sdic.repository.DiVersionedResource;

import java.util.ArrayList;
import java.util.List;

public class AfterAddToVersionControl extends AfterOperationEvent {

	/**
	 * Starts empty, so no constructor needs a resource argument; entries keep insertion order and
	 * duplicates stay.
	 */
	List<DiVersionedResource> activityResources = new ArrayList<DiVersionedResource>();
	

    public AfterAddToVersionControl(DiObject _object, boolean _isSuccessful)
    {
        super(_object, _isSuccessful);
    }

    public AfterAddToVersionControl(DiObject object, String[] fireOnSide,
			boolean isSuccessful) {
        super(object, fireOnSide, isSuccessful);
	}
    
	public AfterAddToVersionControl(boolean isSuccessful) {
		super(isSuccessful);
	}
	
    public AfterAddToVersionControl(DiObject object, DiOperationTypeEnum diOperationEnum,
			boolean isSuccessful) {
		super(object, diOperationEnum, isSuccessful);
	}

	public DiVersionedResource[] getActivityResources()
    {
		// Copies into a new array on each call: with nothing added the result is a zero-length
		// array, never null, and changes to it leave the list alone.
		return activityResources.toArray(new DiVersionedResource[activityResources.size()]);
    }
	
	public void addActivityResourceToPersist(DiVersionedResource vr) {
		activityResources.add(vr);
	}

}
