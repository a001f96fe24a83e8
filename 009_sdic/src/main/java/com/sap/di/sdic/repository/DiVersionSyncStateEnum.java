package com.sap.di.sdic.repository;

import com.sap.di.sdic.DiEnum;

/**
 * encodes the sync state of a version compared to the remote version
 *
 */
public class DiVersionSyncStateEnum extends DiEnum
{
	
    /**
     * version of file is in sync compared to remote version. 
     */
	public static final DiVersionSyncStateEnum IN_SYNC 		= new DiVersionSyncStateEnum("In-Sync", 1);

	/**
	 * resource is out of sync
	 */
	public static final DiVersionSyncStateEnum OUT_OF_SYNC 		= new DiVersionSyncStateEnum("Out-of-Sync", 2);
	
	/**
	 * The constants above call this constructor; static field initializers may do so regardless of
	 * source order.
	 */
	protected DiVersionSyncStateEnum(String name, int index)
	{
		super(name, index);
	}

}
