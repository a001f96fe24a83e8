package com.sap.di.sdic.state.store.admin;

import com.sap.di.sdic.DiEnum;
import com.sap.di.sdic.resource.TextConstants;
import com.sap.localization.LocalizableText;

/**
 * Enum for repository options related to a State Store.
 */
public class DiRepositoryOptionEnum extends DiEnum {

    /**
     * Values are 0, 1, 3 and 7, given explicitly and not consecutive, so they must not be read as
     * declaration positions. The deprecated option keeps 7, and its name is mixed case, unlike the
     * upper-case names of the others.
     */
    protected DiRepositoryOptionEnum(String name, int ordinal, LocalizableText.Key0 description) {
        super(name, ordinal, description);
    }

    /** Common base lines with common open transactions. */
    public static final DiRepositoryOptionEnum COMMONBASE_COMMONOPEN = new DiRepositoryOptionEnum(
            "COMMON CLOSED COMMON OPEN", 0, TextConstants.COMMONBASE_COMMONOPEN_KEY);

    /** Common base lines with specific open transactions. */
    public static final DiRepositoryOptionEnum COMMONBASE_SPECIFICOPEN = new DiRepositoryOptionEnum(
            "COMMON CLOSED SPECIFIC OPEN", 1, TextConstants.COMMONBASE_SPECIFICOPEN_KEY);

    /** Specific base lines with specific open transactions. */
    public static final DiRepositoryOptionEnum SPECIFICBASELINE_SPECIFICOPEN = new DiRepositoryOptionEnum(
            "SPECIFIC CLOSED SPECIFIC OPEN", 3, TextConstants.SPECIFICBASELINE_SPECIFICOPEN_KEY);

    /** Common base lines with specific closed and specific open transactions. */
    @Deprecated
    public static final DiRepositoryOptionEnum COMMONBASE_SPECIFICCLOSED_SPECIFICOPEN = new DiRepositoryOptionEnum(
            "Common Base Specific Closed Specific Open", 7,
            TextConstants.COMMONBASE_SPECIFICCLOSED_SPECIFICOPEN_KEY);
}
