/*
 * Carries the details of a change to a dependency target's metadata: the old and new target, the
 * affected versioned resource and its state, its content streams from before and after, a resource
 * ID and an xcm path. Listeners read these through the getters. The change type is derived from
 * the resource state but can be overridden directly, so whichever setter runs last wins. Setting
 * either target also rebinds the event's object, manager and raise side.
 */
package com.sap.di.sdic.component.access.event;

import com.sap.di.sdic.DiGUID;
import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.callback.DiComponentOperationTypeEnum;
import com.sap.di.sdic.callback.DiDependencyTargetChangeTypeEnum;
import com.sap.di.sdic.component.DiDependencyTarget;
import com.sap.di.sdic.eventmgmt.impl.EventImpl;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.di.sdic.repository.DiVersionedResourceStateEnum;

import java.io.InputStream;

public class ComponentMetadataChangeEvent extends EventImpl {
	private DiDependencyTarget _newObject;

	private DiDependencyTarget _oldObject;

	/**
	 * Stays null until setVersionedResourceState or setDependencyTargetChangeTypeEnum runs.
	 */
	private DiDependencyTargetChangeTypeEnum _diDependencyTargetChangeTypeEnum;
	
	private DiVersionedResource _diVersionedResource;
    private boolean _isDcDef;
	private DiVersionedResourceStateEnum _versionedResState;
	private InputStream _oldInputStream;
	private InputStream _newInputStream;
	private DiGUID _resourceID;
	private String xcmPath;
    
	/**
	 * Only the operation type is fixed here; targets, streams and resource details are filled in
	 * afterwards through the setters.
	 */
	public ComponentMetadataChangeEvent(DiObject diObject, 
			DiComponentOperationTypeEnum associatedOperation) {
		super(diObject, associatedOperation);
	}


	public void setDiVersionedResource(DiVersionedResource diVersionedResource) {
		this._diVersionedResource = diVersionedResource;
	}
    
    public DiVersionedResource getVersionedResource(){
        return _diVersionedResource;
    }


    public void setIsDcDef(boolean isDcDef) {
        this._isDcDef = isDcDef;
    }


    public boolean isDcDef() {
        return _isDcDef;
    }


	/**
	 * Maps CHECKED_OUT_FOR_CREATE to NEW and CHECKED_OUT_FOR_DELETE to DELETED; every other state,
	 * null included, yields MODIFIED. Calling this after setDependencyTargetChangeTypeEnum
	 * discards the explicitly set type.
	 */
	public void setVersionedResourceState(
			DiVersionedResourceStateEnum diVersionedResourceStateEnum) {
	    _versionedResState = diVersionedResourceStateEnum;
		//set the DependencyTargetChangeType accordingly
		if(this._versionedResState == DiVersionedResourceStateEnum.CHECKED_OUT_FOR_CREATE)
		{
			this._diDependencyTargetChangeTypeEnum = DiDependencyTargetChangeTypeEnum.NEW;
		}
		else if(this._versionedResState == DiVersionedResourceStateEnum.CHECKED_OUT_FOR_DELETE)
		{
			this._diDependencyTargetChangeTypeEnum = DiDependencyTargetChangeTypeEnum.DELETED;
		}
		else
		{
			this._diDependencyTargetChangeTypeEnum = DiDependencyTargetChangeTypeEnum.MODIFIED;
		}
		
	}


	/**
	 * Replaces the type derived from the resource state, so it must run after
	 * setVersionedResourceState to take effect.
	 */
	public void setDependencyTargetChangeTypeEnum(DiDependencyTargetChangeTypeEnum diDependencyTargetChangeTypeEnum) {
		this._diDependencyTargetChangeTypeEnum = diDependencyTargetChangeTypeEnum;
	}


	/**
	 * Returns versionedResource state
	 * @return versionedResource state 
     */
	public DiVersionedResourceStateEnum getVersionedResourceState() {
		return _versionedResState;
	}
	
	/**
	 * Sets stream from before the UoW.
	 * @param inputStream stream from before the UoW 
     */
	public void setOldStream(InputStream inputStream) {
		this._oldInputStream = inputStream;
	}
	
	/**
	 * Returns stream from before the UoW.
	 * @return stream from before the UoW 
     */
	public InputStream getOldStream() {
		return _oldInputStream;
	}

	/**
	 * Get the new DiDependencyTarget
	 */
	public DiDependencyTarget getNewObject() {
		return _newObject;
	}

	/**
	 * Get the old DiDependencyTarget
	 */
	public DiDependencyTarget getOldObject() {
		return _oldObject;
	}

	/**
	 * Set the new DiDependencyTarget
	 */
	public void setNewObject(DiDependencyTarget newObject) {
		this._newObject = newObject;
		// A null target only clears the field and leaves the event bound to its previous object
		// and manager.
		if (newObject != null) {
			_object = newObject;
			_mgr = newObject.getManager();
			// The event is raised on a single side, read from the new target's manager
			// environment; the cast fails if that entry holds something other than a String.
			_sideToRaise = new String[] { (String) _mgr.getEnvironment().get("sdic.control.side.component.code.internal") };
		}
	}

	/**
	 * Set the old DiDependencyTarget
	 */
	public void setOldObject(DiDependencyTarget oldObject) {
		this._oldObject = oldObject;
		// Binds the event the same way as setNewObject. When both targets are set, the later call
		// decides _object and _mgr, e.g. setNewObject followed by setOldObject leaves the event
		// bound to the old target.
		if (oldObject != null) {
			_object = oldObject;
			_mgr = oldObject.getManager();
			_sideToRaise = new String[] { (String) _mgr.getEnvironment().get("sdic.control.side.component.code.internal") };
		}
	}

	/**
	 * Set the new InputStream
	 */
	public void setNewInputStream(InputStream inputStream) {
		this._newInputStream = inputStream;
	}

	/**
	 * Get the new InputStream
	 */
	public InputStream getNewInputStream() {
		return _newInputStream;
	}

	/**
	 * Gets the type of DiDependencyTargetChangeType that happened to the version resource.
	 * @return the DiDependencyTargetChangeTypeEnum
	 */
	public DiDependencyTargetChangeTypeEnum getDependencyTargetChangeType() {
		return _diDependencyTargetChangeTypeEnum;
	}

	/**
	 * Set the new resourceId
	 */
	public void setResourceId(DiGUID resourceID) {
		this._resourceID = resourceID;
	}

	/**
	 * Get the resourceId
	 */
	public DiGUID getResourceId() {
		return _resourceID;
	}
	
    public String getXcmPath() {
        return xcmPath;
    }

    public void setXcmPath(String xcmPath) {
        this.xcmPath = xcmPath;
    }
	
}
