package com.sap.di.sdic.configuration.update.change;

import com.sap.di.sdic.DiEnum;

/**
 * This class enumerates the type of a change (e.g. Was a Compartment added, deleted or modified?).
 * 
 * 
 */
public class DiDevConfigChangeTypeEnum extends DiEnum {
    /**
     * Indicates that modification causing this change resulted in a new entity.
     */
    public static DiDevConfigChangeTypeEnum ADDED = new DiDevConfigChangeTypeEnum("ADDED", 0);
    /**
     * Indicates that modification causing this change resulted in deletion of an existing entity.
     */
    public static DiDevConfigChangeTypeEnum DELETED = new DiDevConfigChangeTypeEnum("DELETED", 1);
    /**
     * Indicates that modification causing this change resulted in a modified an existing entity.
     */
    public static DiDevConfigChangeTypeEnum MODIFIED = new DiDevConfigChangeTypeEnum("MODIFIED", 2);

    /**
     * Ordinals here start at 0, while the other enums in these packages start at 1. Code comparing
     * ordinals across them must not assume a common base.
     */
    protected DiDevConfigChangeTypeEnum(String value, int ordinal) {
	super(value, ordinal);
    }
}
