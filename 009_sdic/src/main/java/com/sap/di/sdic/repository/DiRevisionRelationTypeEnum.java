/*
 * Eight relation kinds returned by DiRevisionRelation.getRelationType, indexed 1 to 8 in
 * declaration order. They mirror the deprecated DiVersionRelationTypeEnum constant for constant,
 * with the same indices but different display strings, such as predSucc against Predecessor
 * Successor.
 */
package com.sap.di.sdic.repository;

import com.sap.di.sdic.DiEnum;

public final class DiRevisionRelationTypeEnum extends DiEnum
{
	protected DiRevisionRelationTypeEnum(String n, int i)
	{
		super(n, i);
	}

	public static final DiRevisionRelationTypeEnum BRANCH	= new DiRevisionRelationTypeEnum("branch", 1);

	public static final DiRevisionRelationTypeEnum COPY_MERGE 	= new DiRevisionRelationTypeEnum("copyMerge", 2);

	/**
	 * The two collision constants here pair with DiCollisionTypeEnum's CYCLIC_MERGE and PRED_SUCC.
	 */
	public static final DiRevisionRelationTypeEnum CYCLIC_MERGE_COLLISION 	=
		new DiRevisionRelationTypeEnum("collision-cyclicMerge", 3);

	public static final DiRevisionRelationTypeEnum DISCARD_MERGE		= 
		new DiRevisionRelationTypeEnum("discardMerge", 4);

	public static final DiRevisionRelationTypeEnum EDIT_MERGE	= new DiRevisionRelationTypeEnum("editMerge", 5);

	public static final DiRevisionRelationTypeEnum MERGE		= new DiRevisionRelationTypeEnum("merge", 6);

	public static final DiRevisionRelationTypeEnum PRED_SUCC = new DiRevisionRelationTypeEnum("predSucc", 7);

	public static final DiRevisionRelationTypeEnum PRED_SUCC_COLLISION 	=
		new DiRevisionRelationTypeEnum("collision-predSucc", 8);
}
