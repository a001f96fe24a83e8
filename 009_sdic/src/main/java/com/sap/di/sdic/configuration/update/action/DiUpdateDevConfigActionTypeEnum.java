package com.sap.di.sdic.configuration.update.action;

import com.sap.di.sdic.DiEnum;

/**
 * These flags can be used to determine the type of a <code>DiUpdateDevConfigAction</code>.
 * 
 * 
 */
public class DiUpdateDevConfigActionTypeEnum extends DiEnum {
    /*
     * Overrides the current content of the local DI Repository with the respective content downloaded from the Central DI Services Repository.
     */
    public static DiUpdateDevConfigActionTypeEnum SYNC = new DiUpdateDevConfigActionTypeEnum("SYNC", 1);
    /*
     * Removes an item from the local DI Repository.
     */
    public static DiUpdateDevConfigActionTypeEnum REMOVE = new DiUpdateDevConfigActionTypeEnum("REMOVE", 2);

    /**
     * Protected, so new types come only from this class or a subclass; keep each ordinal distinct
     * from SYNC's 1 and REMOVE's 2.
     */
    protected DiUpdateDevConfigActionTypeEnum(String value, int ordinal) {
	super(value, ordinal);
    }    
}
