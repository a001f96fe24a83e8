package com.sap.di.sdic.repository;

import com.sap.di.sdic.DiEnum;

/**
 * This classification of collisions is used when collisions
 * are reported explicitly to the user.
 * 
 */
public final class DiCollisionCategoryEnum extends DiEnum
{
	protected DiCollisionCategoryEnum(String sName, int iIndex)
	{
		super(sName, iIndex);
	}

	/**
	 * Category reported with a collision, read through DiCollision.getCollisionCategory.
	 */
	public static final DiCollisionCategoryEnum INTEGRATE = new DiCollisionCategoryEnum("Integrate", 1);

	public static final DiCollisionCategoryEnum CHECK_IN = new DiCollisionCategoryEnum("Check In", 1);
}
