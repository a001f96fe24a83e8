package com.sap.di.sdic.repository.access;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.access.Accessor;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.repository.DiRevision;
import com.sap.di.sdic.repository.DiVersionRelation;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.tssap.dtr.client.lib.deltavlib.xcm.VersionRelation;

/**
 *  VersionRelationAccessor accessor
 * 
 */

public interface VersionRelationAccessor extends Accessor
{
	/**
     * @param diVersionRelation The relation.
     * @return The source instance for this predecessor.
     */
	DiVersionedResource getSourceVersion(DiVersionRelation diVersionRelation);
	
	/**
     * @param diVersionRelation The relation.
     * @return The target instance for this successor.
     */
	DiVersionedResource getTargetVersion(DiVersionRelation diVersionRelation);
	
	/**
     * Returns the source version of the associated resource.
     * @param versionRelation
     * @return the specified DiRevision instance.
     */
	DiRevision getSourceRevision(DiVersionRelation versionRelation) throws DiException;

	/**
     * Returns the target version of the associated resource.
     * @param diVersionRelation
     * @return the specified DiRevision instance.
     */
	DiRevision getTargetRevision(DiVersionRelation diVersionRelation) throws DiException;
	
	/**
     * Fills the attributes of this <code>DiVersionRelation</code> instance.
     * @param diObject
     * @param versionRelation
     * @exception DiException
     */
	void fillAttributes(DiObject diObject, VersionRelation versionRelation) throws DiException;

	/**
     * @param diRevision
     * @return A list of all related predecessor VersionRelation objects.
     */
	DiVersionRelation[] getPredecessorRelations(DiRevision diRevision) throws DiException;
	
	/**
     * @param diRevision
     * @return A list of all related successor VersionRelation objects.
     */
	DiVersionRelation[] getSuccessorRelations(DiRevision diRevision) throws DiException;

}
