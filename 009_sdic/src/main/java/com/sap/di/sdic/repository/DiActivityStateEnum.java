/*
 * Activity states returned by DiActivity.getState, indexed 1 to 5 in declaration order from open
 * to released.
 */
package com.sap.di.sdic.repository;

import com.sap.di.sdic.DiEnum;

public final class DiActivityStateEnum extends DiEnum
{
	/**
	 * Protected in a final class, so only code in this package can add states.
	 */
	protected DiActivityStateEnum(String n, int i)
	{
		super(n, i);
	}

	public static final DiActivityStateEnum OPEN		= new DiActivityStateEnum("open", 1);
	
	public static final DiActivityStateEnum CLOSED		= new DiActivityStateEnum("closed", 2);
	
	public static final DiActivityStateEnum ACTIVATION_PENDING
		= new DiActivityStateEnum("Activation Pending", 3);

	public static final DiActivityStateEnum ACTIVATED	= new DiActivityStateEnum("Activated", 4);

	public static final DiActivityStateEnum RELEASED	= new DiActivityStateEnum("Released", 5);
	
}
