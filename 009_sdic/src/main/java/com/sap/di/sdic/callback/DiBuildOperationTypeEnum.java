package com.sap.di.sdic.callback;

/**
 * the activity types values
 * 
 * 
 */
@SuppressWarnings("deprecation")
public final class DiBuildOperationTypeEnum extends DiOperationTypeEnum {

    /**
     * The only build operation made with the two-argument constructor, so isMandatory() is false
     * for it, while the four sync operations pass true. DCDEF_ARCHIVE_SYNC and DC_ARCHIVE_SYNC
     * carry separate ordinals 4 and 5, so a callback checking for one does not match the other.
     */
    public final static DiBuildOperationTypeEnum ACTIVITY_ACTIVATE = new DiBuildOperationTypeEnum("activity-activate", 1);
    /** Callback for synchronization of a compartment */
    public final static DiBuildOperationTypeEnum COMPARTMENT_SYNC = new DiBuildOperationTypeEnum("compartment-sync", 2, true); // mandatory
    /** CallCallback for synchronization of the publicpart of the component definition */
    public final static DiBuildOperationTypeEnum PUBLICPART_SYNC = new DiBuildOperationTypeEnum("PublicPart-sync", 3, true); // mandatory
    /** Callback for synchronization of current dc definition archive into activity */
    @Deprecated // use DC_ARCHIVE_SYNC instead
    public final static DiBuildOperationTypeEnum DCDEF_ARCHIVE_SYNC = new DiBuildOperationTypeEnum("DCDef-Archive-sync", 4, true); // mandatory
    /** Callback for synchronization of current dc definition archive into activity */
    public final static DiBuildOperationTypeEnum DC_ARCHIVE_SYNC = new DiBuildOperationTypeEnum("DC-Archive-sync", 5, true); // mandatory
    
    /**
     * @param name
     *          enumeration-name
     * @param ordinalValue
     *          enumeration-ordinal
     */
    private DiBuildOperationTypeEnum(final String name, final int ordinalValue) {
        // Leaves the operation optional: isMandatory() returns false.
        super(name, ordinalValue);
    }

    /**
     * @param name
     *          enumeration-name
     * @param ordinalValue
     *          enumeration-ordinal
     * @param isMandatory
     *          flag that indicates if the callback has to be implemented
     */
    private DiBuildOperationTypeEnum(final String name, final int ordinalValue, final boolean isMandatory) {
        // The flag is fixed here and cannot change after the constant is built.
        super(name, ordinalValue, isMandatory);
    }

}
