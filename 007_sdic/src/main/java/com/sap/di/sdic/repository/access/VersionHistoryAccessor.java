package com.sap.di.sdic.repository.access;

import com.sap.di.sdic.access.Accessor;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.repository.DiRevision;
import com.sap.di.sdic.repository.DiRevisionRelation;
import com.sap.di.sdic.repository.DiVersionGraph;
import com.sap.di.sdic.repository.DiVersionHistory;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.di.sdic.repository.DiWorkspace;

/** DiVersionHistory accessor.
 * 
 */
public interface VersionHistoryAccessor extends Accessor
{
	
	/** @return the root DiRevision instance
     * representing the root DiVersionedResource instance.
     */
	DiRevision getRootVersion(DiVersionHistory diObjectParent) throws DiException;

	/**
	 * @return all DiRevision instances
	 * contained by this VersionHistory instance.
	 */
	DiRevision[] getVersions(DiVersionHistory diObjectParent) throws DiException;

	/**
	 * Factory method for the DiVersionHistory type.
	 * @param diParent the associated DiVersionedResource instance.
	 * @return The representing DiVersionHistory instance.
	 */
	DiVersionHistory createDiVersionHistory(DiVersionedResource diParent) throws DiException;
	
	/**
	 * Factory method for the DiVersionHistory type.
	 * @param diVersionGraph the associated VersionGraph instance.
	 * @param workingWorkspace the workspace to be used.
	 * @return The representing DiVersionHistory instance.
	 */
	DiVersionHistory createDiVersionHistory(DiVersionGraph diVersionGraph, DiWorkspace workingWorkspace) throws DiException;

	/**
	 * @param diObject
	 * @return The list of revision relations belonging to this
	 * version history.
	 */
	DiRevisionRelation[] getRevisionRelations(DiVersionHistory diObject) throws DiException;
	
	/**
     * @param diVersionHistory
     * @return the corresponding active DiRevision instance.
     */
	DiRevision getActiveRevision(DiVersionHistory diVersionHistory) throws DiException;
	
	/**
     * Ensures update of the version-history-related properties.
     * @param diVersionHistory The source instance.
     */
	void refresh(DiVersionHistory diVersionHistory) throws DiException;
	
}
