package com.sap.di.sdic.callback;

/**
 * Distinct operation types.
 * 
 * 
 */
@SuppressWarnings("deprecation")
public final class DiLandscapeOperationTypeEnum extends DiOperationTypeEnum {

    /** Operation for request release */
    public final static DiLandscapeOperationTypeEnum PROPAGATION_REQUEST_RELEASE = new DiLandscapeOperationTypeEnum("propagation-request-release", 1, true); // mandatory
  
    /**
     * String constructor
     * 
     * @param name
     *          enumeration-name
     * @param ordinalValue
     *          enumeration-ordinal
     */
    public DiLandscapeOperationTypeEnum(final String name, final int ordinalValue) {
        // Public, unlike the other operation enums, so types can be created outside this class.
        // This form makes isMandatory() false.
        super(name, ordinalValue);
    }

    /**
     * String constructor
     * 
     * @param name
     *          enumeration-name
     * @param ordinalValue
     *          enumeration-ordinal
     * @param isMandatory
     *          flag that indicates if the callback has to be implemented
     */
    public DiLandscapeOperationTypeEnum(final String name, final int ordinalValue, final boolean isMandatory) {
        // PROPAGATION_REQUEST_RELEASE uses this form with true, which makes it mandatory.
        super(name, ordinalValue, isMandatory);
    }

}
