package com.sap.di.sdic.repository;

import com.sap.di.sdic.exception.DiException;

/**
 * Common base of check-in and integrate collisions. Type and category classify the collision; the
 * version getters return both sides and their common ancestor.
 */
public interface DiCollision extends DiResource
{
	/**
	 * this method returns the enum object for the collision type (predecessor successor 
	 * or cyclic merge)
	 */

	public DiCollisionTypeEnum getCollisionType() throws DiException;
	
	/**
	 * this method returns the enum object for the collision category (checkin or integrate)
	 */

	public DiCollisionCategoryEnum getCollisionCategory() 	throws DiException;

	/** 
	 * Returns the version that was actually instantiated.
	 */

	public DiVersionedResource getCollidingVersion() 	throws DiException;

	/** 
	 * Returns the common ancestor of the two instantiated versions.
	 */

	public DiVersionedResource geCommonAncestor() 		throws DiException;

	/** 
	 * For predecessor/successor and cyclic merge collisions this will be the Version
	 * that is active on the server, for namespace collisions it will be the version
	 * that occupies the name space on the server.
	 */
	
	public DiVersionedResource getActiveVersion() 		throws DiException;
	
}
