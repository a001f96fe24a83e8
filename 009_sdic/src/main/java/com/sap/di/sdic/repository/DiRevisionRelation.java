package com.sap.di.sdic.repository;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.exception.DiException;

/**
 * Directed relation from a source revision to a target revision, typed by
 * DiRevisionRelationTypeEnum.
 */
public interface DiRevisionRelation extends DiObject
{
	/**
	 * return the relation type.
	 */
	public DiRevisionRelationTypeEnum getRelationType()
		throws DiException;

	/**
	 * return the source revision of the relation.
	 */
	public DiRevision getSourceRevision()
		throws DiException;

	/**
	 * return the target revision of the relation.
	 */
	public DiRevision getTargetRevision()
		throws DiException;
}
