package com.sap.di.sdic.configuration.action;

import com.sap.di.sdic.DiEnum;

/** 
 * These flags can be used for a SyncAction. A set of action target instances can be passed for a Compartment to
 * #DiSyncAction. This way, the targets of a SyncAction are defined.
 * 
 *
 */
public class DiSyncActionTargetEnum extends DiEnum{
    /**
     * Ordinals are distinct powers of two, so each bit marks one target; inactive sources plus
     * archives give 1 | 4 = 5.
     */
    public static DiSyncActionTargetEnum SOURCES_FROM_INACTIVE = new DiSyncActionTargetEnum("SYNC SOURCES FROM THE INACTIVE WORKSPACE", 1);
    public static DiSyncActionTargetEnum SOURCES_FROM_ACTIVE = new DiSyncActionTargetEnum("SYNC SOURCES FROM THE ACTIVE WORKSPACE", 2);
    public static DiSyncActionTargetEnum ARCHIVES = new DiSyncActionTargetEnum("SYNC ARCHIVES", 4);

   
    protected DiSyncActionTargetEnum(String value, int ordinal) {
	super( value, ordinal );
    }
}
