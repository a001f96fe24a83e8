/*
 * Deprecated set of the same eight relation kinds as DiRevisionRelationTypeEnum, with matching
 * indices 1 to 8 but spaced, capitalised display names. The class is final and its constructor
 * protected, so no other package can add kinds.
 */
package com.sap.di.sdic.repository;

import com.sap.di.sdic.DiEnum;

@Deprecated
public final class DiVersionRelationTypeEnum extends DiEnum
{
	protected DiVersionRelationTypeEnum(String n, int i)
	{
		super(n, i);
	}

	public static final DiVersionRelationTypeEnum BRANCH	= new DiVersionRelationTypeEnum("Branch", 1);

	public static final DiVersionRelationTypeEnum COPY_MERGE 	= new DiVersionRelationTypeEnum("Copy Merge", 2);

	public static final DiVersionRelationTypeEnum CYCLIC_MERGE_COLLISION 	=
		new DiVersionRelationTypeEnum("Cyclic Merge Collision", 3);

	public static final DiVersionRelationTypeEnum DISCARD_MERGE		= 
		new DiVersionRelationTypeEnum("Discard Merge", 4);

	public static final DiVersionRelationTypeEnum EDIT_MERGE	= new DiVersionRelationTypeEnum("Edit Merge", 5);

	public static final DiVersionRelationTypeEnum MERGE		= new DiVersionRelationTypeEnum("Merge", 6);

	/**
	 * Index 7, the same index as PRED_SUCC in DiRevisionRelationTypeEnum, so mapping the two types
	 * by index lines up.
	 */
	public static final DiVersionRelationTypeEnum PRED_SUCC = new DiVersionRelationTypeEnum("Predecessor Successor", 7);

	public static final DiVersionRelationTypeEnum PRED_SUCC_COLLISION 	=
		new DiVersionRelationTypeEnum("Pred Succ Collision", 8);
}
