package com.sap.di.sdic.repository;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.exception.DiException;

/**
 * Deprecated. DiRevisionRelation links revisions instead and also carries a relation type.
 */
@Deprecated
public interface DiVersionRelation extends DiObject
{
	/**
	 * return the source version of the relation.
	 */
	@Deprecated
	public DiVersionedResource getSourceVersion()
		throws DiException;

	/**
	 * return the target version of the relation.
	 */
	@Deprecated
	public DiVersionedResource getTargetVersion()
		throws DiException;
}
