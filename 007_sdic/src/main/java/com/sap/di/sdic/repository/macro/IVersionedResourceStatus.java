package com.sap.di.sdic.repository.macro;

import com.sap.di.sdic.repository.DiLocalResource;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.tssap.dtr.client.lib.deltavlib.IResource;

/**
 * Status information about a versioned resource.
 * 
 *
 */
public interface IVersionedResourceStatus extends IFolderItemStatus {
	/**
	 * Gets the associated DiVersionedResource
	 * @return the associated DiVersionedResource
	 */
	DiVersionedResource getAssociatedFolderItem();
	
	/**
	 * Gets the associated DiLocalResource
	 * @return the associated local resource.
	 */
	DiLocalResource getLocalResource();
	
	/**
	 * Returns the created IResource, if one is available
	 * @return the created IResource. Can be null if there's no one.
	 */
	public IResource getCreatedResource();
}
