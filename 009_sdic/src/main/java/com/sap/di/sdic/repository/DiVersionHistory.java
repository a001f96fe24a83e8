package com.sap.di.sdic.repository;

import com.sap.di.sdic.exception.DiException;

/**
 * Version history, obtained through DiVersionGraph.getVersionHistory with a workspace. Unlike the
 * graph, its revisions are typed as DiRevision.
 */
public interface DiVersionHistory extends DiResource
{
	/**
	 * return the root revision of this version history.
	 * 
	 */
	public DiRevision getRootRevision() throws DiException;

	/**
	 * return all the revisions that are included in this version history.
	 * 
	 */
	public DiRevision[] getRevisions() throws DiException;

	/**
	 * return the active revision of this version history.
	 * 
	 */
	public DiRevision getActiveRevision() throws DiException;

	/**
	 * return all the revision relations that are included in this version history.
	 * 
	 */
	public DiRevisionRelation[] getRevisionRelations() throws DiException;

}
