/*
 * Prepares an activity check-in by picking the component definition and PP files out of the
 * resources and building one ComponentMetadataChangeEvent per object id. getNonCreatedResourceList
 * fills the map as it goes, so it must run before setOldStream, which only looks events up. The
 * map is handed out as the live field, so entries added later show through any reference already
 * returned.
 */
package com.sap.di.sdic.repository.access.event;

import com.sap.di.sdic.DiGUID;
import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.DiPropertyNameList;
import com.sap.di.sdic.callback.DiComponentOperationTypeEnum;
import com.sap.di.sdic.component.access.event.ComponentMetadataChangeEvent;
import com.sap.di.sdic.eventmgmt.impl.BeforeOperationEvent;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.di.sdic.repository.DiResource;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.di.sdic.repository.DiVersionedResourceStateEnum;
import com.sap.di.sdic.util.PathUtilities;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BeforeActivityCheckin extends BeforeOperationEvent {
	/**
	 * Keyed by each resource's OID property. It holds events for created resources as well, even
	 * though getNonCreatedResourceList leaves those out of its list.
	 */
	private HashMap<DiGUID, ComponentMetadataChangeEvent> _oidToComponentMetadataChangeEvent = new HashMap<DiGUID, ComponentMetadataChangeEvent>();
	
	public BeforeActivityCheckin(DiObject object, DiVersionedResource[] resources) {
		super(object, resources);
	}

	public void setOldStream(DiGUID oid, InputStream stream){
		ComponentMetadataChangeEvent componentMetadataChangeEvent = _oidToComponentMetadataChangeEvent.get(oid);
		componentMetadataChangeEvent.setOldStream(stream);
	}
	
	public HashMap<DiGUID, ComponentMetadataChangeEvent> getOidToComponentMetadataChangeEventMap(){
		return _oidToComponentMetadataChangeEvent;
	}

	
	// Only resources checked out for create are excluded.
	public List<DiVersionedResource> getNonCreatedResourceList() throws DiException{
		
		DiVersionedResource[] versionedResources = this.getVersionedResources();
        List<DiVersionedResource> fetchList = new ArrayList<DiVersionedResource>();
        
        // The loop runs from last to first, so the list comes out in reverse array order. Example:
        // for [a, a DC file checked out for create; b, a plain file; c, a PP file], the list is
        // [c] and the map has entries for c and a. b is skipped before any event is made.
        for(int i=(versionedResources.length-1); i>=0; i--) {
            // VersionedResources that are checked out for create should be not considered.
            // Other deleted resources should be considered
    		String path = versionedResources[i].getPath();

            boolean isDcDefFile = false;
            
        	// Mark component definition files
        	if (PathUtilities.isDCFile(path))
        		isDcDefFile = true;

        	// Check for Component Meta File
        	if (!PathUtilities.isDCFile(path) && !PathUtilities.isPPFile(path))
        		continue;
        	
        	
        	DiVersionedResourceStateEnum versionState = (DiVersionedResourceStateEnum)((DiObjectImpl)versionedResources[i]).getSDICProperty(DiPropertyNameList.DiSDICPropertyName.VERSION_STATE);
        	
        	setNotificationEvent(getOid(versionedResources[i]), versionedResources[i], isDcDefFile, versionState);
        	
        	// The event was recorded above, so created resources still get one; they are only kept
        	// out of the returned list.
        	if (versionState == DiVersionedResourceStateEnum.CHECKED_OUT_FOR_CREATE)
        		continue;
            fetchList.add(versionedResources[i]);
        }//end for(int i=(versionedResources.length-1); i>=0; i--)
		return fetchList;
	}
	
	private void setNotificationEvent(DiGUID diGUID, DiVersionedResource diVersionedResource,
			boolean isDcDef, DiVersionedResourceStateEnum versionState){
		ComponentMetadataChangeEvent event = _oidToComponentMetadataChangeEvent.get(diGUID);
        // An OID seen twice reuses its event, and the later visit (the lower array index)
        // overwrites the resource, the flag and the state.
        if(event == null){
        	event = new ComponentMetadataChangeEvent(diVersionedResource, DiComponentOperationTypeEnum.COMPONENT_METADATA_CHECKIN);
        	_oidToComponentMetadataChangeEvent.put(diGUID, event);
        }
        event.setDiVersionedResource(diVersionedResource);
        event.setIsDcDef(isDcDef);
        event.setVersionedResourceState(versionState);
	}

	private DiGUID getOid(DiResource diResource) throws DiException {
	    return ((DiObjectImpl)diResource).getGUIDValue(DiPropertyNameList.DiSDICPropertyName.OID);
	}
}
