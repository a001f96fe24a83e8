/*
 * Fetches the activity elements of a set of versioned resources, sent to the SIDE ID of the
 * object's manager. A handler reads the resources and stores its answer through
 * setActivityElements for the caller to read.
 */
package com.sap.di.sdic.repository.access.event;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.eventmgmt.impl.EventImpl;
import com.sap.di.sdic.impl.DiManagerImpl;
import com.sap.di.sdic.repository.DiActivityElement;
import com.sap.di.sdic.repository.DiVersionedResource;

/**
 * Fetches the Activity Elements of the Versioned Resources.
 */

public class GetActivityElements extends EventImpl
{
	/**
	 * Stored as given by the constructor; may be null.
	 */
	DiVersionedResource[] _verResources = null;
	/**
	 * Null until setActivityElements is called.
	 */
	DiActivityElement[] _activityElements = null;
	
	/**
	 * The object's manager must be a DiManagerImpl, or the cast throws before any field is set.
	 */
	public GetActivityElements( final DiObject object, final DiVersionedResource[] verResources)
	{
	    super( object, new String[] {((DiManagerImpl)object.getManager()).getSIDEID()});
	    _verResources = verResources;
	}
	
	public DiVersionedResource[] getVersionedResources () {
		return _verResources;
	}
	
	public DiActivityElement[] getActivityElements () {
		return _activityElements;
	}
	
	public void setActivityElements(final DiActivityElement[] activityElements) {
		_activityElements  = activityElements;
	}
	

 }
