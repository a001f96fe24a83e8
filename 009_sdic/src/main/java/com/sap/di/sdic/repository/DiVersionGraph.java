/*
 * Version graph of a resource, read through revisions and the relations between them. Each
 * deprecated accessor has a current counterpart: getActiveVersion, getActiveRevision and
 * getVersionHistory each have an overload that takes a DiWorkspace, getRevisionRelations pairs
 * with getVersionRelations, and getContainedRevisions pairs with getContainedVersions.
 */
package com.sap.di.sdic.repository;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.exception.DiException;

public interface DiVersionGraph extends DiObject
{
	@Deprecated
	public DiVersionRelation[] getVersionRelations()
		throws DiException;
		   
	/**
	 * return all the versions that are included in this version history. 
	 */
	@Deprecated
	public DiVersionedResource[] getContainedVersions()
		throws DiException;
	
	@Deprecated
	public DiVersionedResource getActiveVersion()
		throws DiException;

	public DiRevisionRelation[] getRevisionRelations() throws DiException;
	   
	   
	/**
	 * return all the revisions that are included in this version history. 
	 */
	public DiVersionGraphRevision[] getContainedRevisions() throws DiException;

	@Deprecated
	public DiRevision getActiveRevision() throws DiException;
	  
	@Deprecated
	public DiVersionHistory getVersionHistory() throws DiException;
	   
	public DiVersionedResource getActiveVersion(DiWorkspace workspace)
		throws DiException;
	
	public DiRevision getActiveRevision(DiWorkspace workspace) throws DiException;

	/**
	 * Returns the general DiVersionGraphRevision, while getActiveRevision returns its DiRevision
	 * subtype.
	 */
	public DiVersionGraphRevision getRootRevision() throws DiException;

	public DiVersionHistory getVersionHistory(DiWorkspace workspace) throws DiException;		
	   
}
