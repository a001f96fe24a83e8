package com.sap.di.sdic.callback;

import com.sap.di.sdic.DiEnum;

/**
 * The parent enum for all callback operations
 * 
 * 
 */
public class DiOperationTypeEnum extends DiEnum {

    /** flag that indicates if the callback has to be implemented */
    private boolean _isMandatory;

    /**
     * @param name
     *          enumeration-name
     * @param ordinalValue
     *          enumeration-ordinal
     * @param isMandatory
     *          flag that indicates if the callback has to be implemented
     */
    protected DiOperationTypeEnum(final String name, final int ordinalValue, final boolean isMandatory) {
        // Name and ordinal are kept by DiEnum; only the mandatory flag lives here.
        super(name, ordinalValue);
        this._isMandatory = isMandatory;
    }

    /**
     * @param name
     *          enumeration-name
     * @param ordinalValue
     *          enumeration-ordinal
     */
    protected DiOperationTypeEnum(final String name, final int ordinalValue) {
        // Operation types are optional unless a flag is given.
        this(name, ordinalValue, false);
    }

    /**
     * @return is operation mandatory?
     */
    public boolean isMandatory() {
        // Set only in the constructor and never changed, so the value is fixed per constant.
        return _isMandatory;
    }
}
