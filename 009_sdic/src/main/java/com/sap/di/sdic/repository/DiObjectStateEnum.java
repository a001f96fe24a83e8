package com.sap.di.sdic.repository;

import com.sap.di.sdic.DiEnum;

/**
 * Checkout state of a resource. The user and others can hold checkouts at the same time, so
 * CHECKED_OUT_BY_USER_AND_OTHERS is a state of its own rather than a combination of the first two.
 */
public class DiObjectStateEnum extends DiEnum
{
	protected DiObjectStateEnum(
		String n,
		int i)
	{
		super(n, i);
	}

	/**
	 * The resource is checked out by another developer or a process outside of SAP NetWeaver Developer Studio 
	 */
	public static final DiObjectStateEnum CHECKED_OUT_BY_OTHERS = 
		new DiObjectStateEnum("Resource checked out by others", 1);

	/**
	 * The resource is checked out by the SAP NetWeaver Developer Studio user
	 */
	public static final DiObjectStateEnum CHECKED_OUT_BY_USER = 
		new DiObjectStateEnum("Resource checked out by the SIDE user", 2);

	/**
	 * The resource is checked out by the SAP NetWeaver Developer Studio user and by other developers or 
	 * a process outside of SAP NetWeaver Developer Studio 
	 */
	public static final DiObjectStateEnum CHECKED_OUT_BY_USER_AND_OTHERS =
		new DiObjectStateEnum("Resource checked out by the SIDE user and others", 3);

	/**
	 * The resource is not checked out and can be edited
	 */
	public static final DiObjectStateEnum NOT_CHECKED_OUT = 
		new DiObjectStateEnum("Resource not checked out", 4);
}
