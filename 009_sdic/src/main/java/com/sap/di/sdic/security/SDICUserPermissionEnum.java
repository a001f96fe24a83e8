package com.sap.di.sdic.security;

import com.sap.di.sdic.DiEnum;

/**
 * Permission constants with values 1 and 2. The protected constructor lets only subclasses add
 * more.
 */
public class SDICUserPermissionEnum extends DiEnum {

    protected SDICUserPermissionEnum(String sName, int iVal) {
        super(sName, iVal);
    }

    /** identifier for permission to administrate SIDE */
    public static final SDICUserPermissionEnum ADMINISTER_SIDE = new SDICUserPermissionEnum("AdministrateSIDE", 1);

    /** identifier for permission to administrate sdic */
    public static final SDICUserPermissionEnum ADMINISTER_SDIC = new SDICUserPermissionEnum("AdministrateSDIC", 2);
}
