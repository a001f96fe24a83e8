/*
 * Defines the build space options as DiEnum constants, each carrying a name, an ordinal and a
 * localizable description key.
 */
package com.sap.di.sdic.state.store.admin;

import com.sap.di.sdic.DiEnum;
import com.sap.di.sdic.resource.TextConstants;
import com.sap.localization.LocalizableText;

public class DiBuildSpaceOptionEnum extends DiEnum {

    protected DiBuildSpaceOptionEnum(String name, int ordinal, LocalizableText.Key0 description) {
        super(name, ordinal, description);
    }

    public static final DiBuildSpaceOptionEnum COMMON = new DiBuildSpaceOptionEnum("COMMON", 2,
            TextConstants.COMMON_KEY);

    public static final DiBuildSpaceOptionEnum SPECIFIC = new DiBuildSpaceOptionEnum("SPECIFIC", 3,
            TextConstants.SPECIFIC_KEY);

    /**
     * The ordinals are 0, 2 and 3, not declaration order; NO_STORE's name contains a space.
     */
    public static final DiBuildSpaceOptionEnum NO_STORE = new DiBuildSpaceOptionEnum("NO STORE", 0,
            TextConstants.NO_STORE_KEY);
}
