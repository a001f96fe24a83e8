/*
 * Types returned by DiCollision.getCollisionType; PRED_SUCC and CYCLIC_MERGE pair with the
 * collision constants of DiRevisionRelationTypeEnum, while NAME has no such partner.
 */
package com.sap.di.sdic.repository;

import com.sap.di.sdic.DiEnum;

public class DiCollisionTypeEnum extends DiEnum
{
	protected DiCollisionTypeEnum(String n, int i)
	{
		super(n, i);
	}

	public static final DiCollisionTypeEnum PRED_SUCC 		= new DiCollisionTypeEnum("PredSucc", 1);

	public static final DiCollisionTypeEnum CYCLIC_MERGE 	= new DiCollisionTypeEnum("CyclicMerge", 2);

	public static final DiCollisionTypeEnum NAME 			= new DiCollisionTypeEnum("Name", 3);
}
