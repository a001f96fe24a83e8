/*
 * Carries the result of an activity check-in to listeners: the activity, the resources that took
 * part, the ISN given at check-in, and a map from object id to component metadata change events.
 * The map is not built here. It must be handed in through setOidToComponentMetadataChangeEvent
 * before getNonDeletedResourceList or setNewInputStream is called, because both read it directly.
 */
package com.sap.di.sdic.repository.access.event;

import com.sap.di.sdic.DiGUID;
import com.sap.di.sdic.component.access.event.ComponentMetadataChangeEvent;
import com.sap.di.sdic.eventmgmt.impl.AfterOperationEvent;
import com.sap.di.sdic.repository.DiActivity;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.di.sdic.repository.DiVersionedResourceStateEnum;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class AfterActivityCheckin extends AfterOperationEvent {
	/**
	 * Resources passed at construction; the getter returns this same array, not a copy.
	 */
	DiVersionedResource[] _resources = null;
	
	// ISN assigned to this Activity during Check-In
	int checkInISN;
	
	private HashMap<DiGUID, ComponentMetadataChangeEvent> _oidToComponentMetadataChangeEvent;
	
	public AfterActivityCheckin(DiActivity diActivity,
			boolean isSuccessful, 
			DiVersionedResource[] resources,
			int isn) {
		super(diActivity, isSuccessful);
		this._resources = resources;
		this.checkInISN = isn;
	}
	
	public DiActivity getActivity() {
		return ((DiActivity)_object);
	}

	public DiVersionedResource[] getActivityResources()
	{
		return _resources;
	}
	
	public int getCheckInISN() {
		return checkInISN;
	}

	public void setCheckInISN(int isn) {
		this.checkInISN = isn;
	}

	public HashMap<DiGUID, ComponentMetadataChangeEvent> getOidToComponentMetadataChangeEvent() {
		return _oidToComponentMetadataChangeEvent;
	}

	public void setOidToComponentMetadataChangeEvent(
			HashMap<DiGUID, ComponentMetadataChangeEvent> oidToComponentMetadataChangeEvent) {
		this._oidToComponentMetadataChangeEvent = oidToComponentMetadataChangeEvent;
	}
	
	public List<DiVersionedResource> getNonDeletedResourceList(){
		List<DiVersionedResource> nonDeletedList = new ArrayList<DiVersionedResource>();
		
		// The loop walks the map, not _resources, so only resources that have a change event can
		// appear, and those in state CHECKED_OUT_FOR_DELETE are dropped. HashMap order is
		// unspecified, so the list order need not follow the resource array.
		Iterator<DiGUID> iterator = _oidToComponentMetadataChangeEvent.keySet().iterator();
		while (iterator.hasNext()) {
			// Retrieve the Notification Event
			DiGUID oid = iterator.next();
			ComponentMetadataChangeEvent componentMetadataChangeEvent = _oidToComponentMetadataChangeEvent.get(oid);
			if (componentMetadataChangeEvent.getVersionedResourceState() != DiVersionedResourceStateEnum.CHECKED_OUT_FOR_DELETE)
				nonDeletedList.add( componentMetadataChangeEvent.getVersionedResource() );
		}
		return nonDeletedList;
	}
	
	public void setNewInputStream(DiGUID oid, InputStream stream) {
		// The oid must already be a key in the map set earlier, or the lookup yields null.
		ComponentMetadataChangeEvent componentMetadataChangeEvent = _oidToComponentMetadataChangeEvent.get(oid);
		componentMetadataChangeEvent.setNewInputStream(stream);
	}
}
