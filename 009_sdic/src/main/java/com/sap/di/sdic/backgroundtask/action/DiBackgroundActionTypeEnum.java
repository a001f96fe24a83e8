package com.sap.di.sdic.backgroundtask.action;

import com.sap.di.sdic.DiEnum;

/**
 * This class represents the type of a background task action.
 */
public class DiBackgroundActionTypeEnum extends DiEnum {

    /**
     * Protected constructor for initializing the pre-generated static instances
     * of this enum.
     * 
     * @param name
     *            Name of the enum to construct.
     * @param ord
     *            Ordinal value of the enum to construct.
     */
    protected DiBackgroundActionTypeEnum(String name, int ord) {
        // SYNC_ACTION is the only type, with ordinal 1; a new type needs its own name and ordinal.
        super(name, ord);
    }

    /**
     * Synchronize clients action.
     */
    public static DiBackgroundActionTypeEnum SYNC_ACTION = new DiBackgroundActionTypeEnum("SYNC ACTION", 1);
}
