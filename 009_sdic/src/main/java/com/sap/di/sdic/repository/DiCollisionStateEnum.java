/*
 * States returned by DiIntegrateCollision.getCollisionState, indexed 1 to 3 with closed first,
 * then open, then locked; the class is not final.
 */
package com.sap.di.sdic.repository;

import com.sap.di.sdic.DiEnum;

public class DiCollisionStateEnum extends DiEnum
{
	protected DiCollisionStateEnum(String name, int index)
	{
		super(name, index);
	}

	public static final DiCollisionStateEnum CLOSED = new DiCollisionStateEnum("closed", 1);

	public static final DiCollisionStateEnum OPEN	= new DiCollisionStateEnum("open", 2);

	public static final DiCollisionStateEnum LOCKED = new DiCollisionStateEnum("locked", 3);
}
