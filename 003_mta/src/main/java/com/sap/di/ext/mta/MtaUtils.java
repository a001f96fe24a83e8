package com.sap.di.ext.mta;

import java.util.Collections;
import java.util.List;

/**
 * Small helpers for reading descriptor content.
 */
public final class MtaUtils {

    private MtaUtils() {
    }

    /**
     * Returns the list, or an empty list for null, so a missing descriptor section can be iterated.
     */
    public static <T> List<T> orEmpty(List<T> list) {
        return list != null ? list : Collections.emptyList();
    }
}
