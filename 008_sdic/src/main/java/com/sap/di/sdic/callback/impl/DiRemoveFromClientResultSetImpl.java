package com.sap.di.sdic.callback.impl;

import com.sap.di.sdic.callback.DiRemoveFromClientResultSet;
import com.sap.di.sdic.repository.DiVersionedResource;

/**
 * The <code>DiRemoveFromClientResultSetImpl</code> class
 * representing the result set for a synchronization result on client-side
 * 
 */

public class DiRemoveFromClientResultSetImpl extends DiCallbackResultSetImpl implements DiRemoveFromClientResultSet {
	
	/**
	 * Creates a new DiRemoveFromClientResultSetImpl object.
	 *
	 * @param skippedResources array of resources to be skipped
	 * @param removedResources array of resources to be removed
	 */
	public DiRemoveFromClientResultSetImpl(DiVersionedResource[] skippedResources, DiVersionedResource[] removedResources) {
		super();
		// Both arrays must be non-null, because the underlying Hashtable throws
		// NullPointerException on a null value. Pass an empty array instead.
		setResultSet(DiCallbackResultSetTypeEnum.SKIPPED_RESOURCES, skippedResources);
		setResultSet(DiCallbackResultSetTypeEnum.REMOVED_RESOURCES, removedResources);
	}
	
	/**
	 * Returns the array of resources which have to be skipped 
	 *
	 * @return the skippedResources <code>DiVersionedResource[]</code>
	 */
	public DiVersionedResource[] getSkippedResources() {
			// The stored array is returned as given, not copied, so changes made through either
			// reference are visible to both.
			return (DiVersionedResource[])_hashTable.get(DiCallbackResultSetTypeEnum.SKIPPED_RESOURCES);
	}

	/**
	 * Returns the removedResources <code>DiVersionedResource[]</code>
	 */
	public DiVersionedResource[] getRemovedResources() {
			// Same as getSkippedResources: the stored array itself is returned.
			return (DiVersionedResource[])_hashTable.get(DiCallbackResultSetTypeEnum.REMOVED_RESOURCES);
	}
	
}
