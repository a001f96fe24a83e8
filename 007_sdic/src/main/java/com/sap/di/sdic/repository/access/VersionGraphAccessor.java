package com.sap.di.sdic.repository.access;

import com.sap.di.sdic.access.Accessor;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.repository.DiRevision;
import com.sap.di.sdic.repository.DiRevisionRelation;
import com.sap.di.sdic.repository.DiVersionGraph;
import com.sap.di.sdic.repository.DiVersionGraphRevision;
import com.sap.di.sdic.repository.DiVersionHistory;
import com.sap.di.sdic.repository.DiVersionRelation;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.di.sdic.repository.DiWorkspace;

/** DiVersionGraph accessor.
 * 
 */
public interface VersionGraphAccessor extends Accessor
{
	/**
     * @return The list of version relations for the current graph.
     */
	DiVersionRelation[] getVersionRelations(DiVersionGraph diObjectParent);
	
	/**
     * @return the related DiVersionedResource instances.
     */
	DiVersionedResource[] getContainedVersions(DiVersionGraph diObjectParent);

	/**
	 * @return the active DiVersionedResource instance
	 * of this version graph.
	 */
	DiVersionedResource getActiveVersion(DiVersionGraph diObjectParent);

	/**
	 * @return the corresponding DiRevisionRelation instances.
	 */
	DiRevisionRelation[] getRevisionRelations(DiVersionGraph diVersionGraph) throws DiException;
	
	/**
	 * @return the related DiVersionGraphRevision instances.
	 */
	DiVersionGraphRevision[] getContainedRevisions(DiVersionGraph diVersionGraph) throws DiException;

	/**
	 * @return the related active DiRevision instance.
	 */
	DiRevision getActiveRevision(DiVersionGraph diVersionGraph) throws DiException;
	
	/**
     * @return the related DiVersionHistory instance.
     */
	DiVersionHistory getVersionHistory(DiVersionGraph diVersionGraph) throws DiException;
	
	/**
     * @return the active version in the passed workspace.
     */
	DiVersionedResource getActiveVersion(DiVersionGraph diVersionGraph, DiWorkspace workingWorkspace) throws DiException;
	
	/**
     * @return the corresponding root DiVersionGraphRevision instance.
     */
	DiVersionGraphRevision getRootRevision(DiVersionGraph diVersionGraph) throws DiException;
	
	/**
     * @return the related active DiRevision instance in the passed workspace.
     */
	DiRevision getActiveRevision(DiVersionGraph diVersionGraph, DiWorkspace workingWorkspace) throws DiException;
	
	/**
     * @return the corresponding DiVersionHistory instance.
     */
	DiVersionHistory getVersionHistory(DiVersionGraph diVersionGraph, DiWorkspace workingWorkspace) throws DiException;
	
	/**
     * Factory method for the DiVersionGraph type.
     * @param diParent
     * @return DiVersionGraph instance.
     */
	DiVersionGraph createDiVersionGraph(DiVersionedResource diParent) throws DiException;
	
	/**
     * Ensures update of the version-graph-related properties.
     * @param diVersionGraph The source instance.
     */
	void refresh(DiVersionGraph diVersionGraph) throws DiException;
	
}
