/*
 * Collects the versioned resources out of sync for one SIDE, starting from a resource and an ISN.
 * The event is raised to that SIDE alone. Handlers add entries one at a time through addResource,
 * and the caller reads them all as an array.
 */
package com.sap.di.sdic.repository.access.event;

import com.sap.di.sdic.eventmgmt.impl.EventImpl;
import com.sap.di.sdic.repository.DiResource;
import com.sap.di.sdic.repository.access.DiSyncableResource;

import java.util.Vector;

/**
 * Fetch the list of versioned resources related to a specific SIDE out of sync.
 *
 */
public class GetResourcesOutOfSyncForSIDE	extends EventImpl {

	private int isn;
	private String SIDE = null;
	/**
	 * A Vector, so concurrent addResource calls do not corrupt it; entries are kept in insertion
	 * order.
	 */
	Vector<DiSyncableResource> resources = new Vector<DiSyncableResource>();
	DiResource resource = null;
	
	public GetResourcesOutOfSyncForSIDE( final DiResource res, final String SIDE, final int ISN) {
		// The SIDE is passed as the single target, so a null SIDE becomes a one-element array
		// holding null.
		super( res, new String[] {SIDE});
		this.resource=res;
		this.SIDE=SIDE;
		this.isn=ISN;
		
	}
	
	/**
	 * Unboxes localISN, so a null value throws a NullPointerException and nothing is added.
	 */
	public void addResource(final String verResourcePath, final Integer localISN){
		resources.add(new DiSyncableResource(verResourcePath, localISN.intValue()));
	}
	
	/**
	 * Returns a new array of the current entries; later additions do not change an array already
	 * returned.
	 */
	public DiSyncableResource[] getResourcesoutOfSync( ){
		return resources.toArray(new DiSyncableResource[resources.size()]);
	}
	
	public String getSIDE( ){
		return SIDE;
	}
	
	public DiResource getSyncedResource(){
		return resource;
	}
	
	public int getISN( ){
		return isn;
		
	}
}
