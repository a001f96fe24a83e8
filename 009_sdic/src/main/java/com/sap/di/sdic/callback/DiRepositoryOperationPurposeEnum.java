package com.sap.di.sdic.callback;

import com.sap.di.sdic.DiEnum;

/**
 * With these enumerations in DiRepositoryResultSet the callback implementors can retrieve purpose of the operation.
 * 
 * 
 */
@Deprecated
public final class DiRepositoryOperationPurposeEnum extends DiEnum {


    /**
     * List of all skipped resources in the removeFromClient opereation
     */
    public final static DiRepositoryOperationPurposeEnum REMOVE_FROM_CLIENT_SKIPPED_RESOURCES = new DiRepositoryOperationPurposeEnum(
                    "remove-from-client-skipped-resources", 1);
    /**
     * List of all removable resources in the removeFromClient operation
     */
    public final static DiRepositoryOperationPurposeEnum REMOVE_FROM_CLIENT_REMOVABLE_RESOURCES = new DiRepositoryOperationPurposeEnum(
                    "remove-from-client-removable-resources", 2);

    /**
     * String constructor
     * 
     * @param name
     *          enumeration-name
     * @param ordinalValue
     *          enumeration-ordinal
     */
    private DiRepositoryOperationPurposeEnum(final String name, final int ordinalValue) {
        // Ordinals 1 and 2 only need to be unique within this class. The same two groups are
        // available through DiRemoveFromClientResultSet as getSkippedResources and
        // getRemovedResources.
        super(name, ordinalValue);
    }

}
