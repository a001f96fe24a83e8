package com.sap.di.sdic.repository.access;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.access.Accessor;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.repository.DiRevision;
import com.sap.di.sdic.repository.DiRevisionRelation;
import com.sap.di.sdic.repository.DiRevisionRelationTypeEnum;
import com.sap.di.sdic.repository.DiVersionGraphRevision;
import com.sap.di.sdic.repository.impl.DiRevisionRelationImpl;
import com.tssap.dtr.client.lib.deltavlib.xcm.VersionRelation;

/** DiRevisionRelation accessor.
 * 
 */
public interface RevisionRelationAccessor extends Accessor
{
	/**Factory method for a DiRevisionRelation instance.
     * @param diParent The parent object.
     * @param deltaVRelation The native Delta V repository relation instance.
     * @return DiRevisionRelation instance.
     */
	DiRevisionRelation createDiRevisionRelation(DiObject diParent, VersionRelation deltaVRelation) throws DiException;
	   
	/**
	 * @param diRevisionRelation
	 * @return The version relation type.
	 */
	DiRevisionRelationTypeEnum getRelationType(DiRevisionRelation diRevisionRelation) throws DiException;
	  
	/**
	 * @param diRevisionRelation
	 * @return the DiRevision associated with
	 * the source side of the relation.
	 */
	DiRevision getSourceRevision(DiRevisionRelationImpl diRevisionRelation) throws DiException;

	/**
	 * @param diRevisionRelation
	 * @return the DiRevision associated with
	 * the target side of the relation.
	 */
	DiRevision getTargetRevision(DiRevisionRelationImpl diRevisionRelation) throws DiException;
	
	/**
	 * @param diVersionGraphRevision the source
	 * @return the related predecessor relations,
	 * i.e. the relations connecting to this revision.
	 */
	DiRevisionRelation[] getPredecessorRevisionRelation(DiVersionGraphRevision diVersionGraphRevision) throws DiException;

	/**
	 * @param diVersionGraphRevision the source
	 * @return the related successor relations,
	 * i.e. the relations connecting the successor versions.
	 */
	DiRevisionRelation[] getSuccessorRevisionRelation(DiVersionGraphRevision diVersionGraphRevision) throws DiException;
}
