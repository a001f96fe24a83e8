package com.sap.di.ext.mta;

/**
 * Constants shared by MTA processing.
 */
public final class MtaConstants {

    /**
     * Encoding of descriptor texts read and written by the tools.
     */
    public static final String TEXT_ENCODING = "UTF-8";

    private MtaConstants() {
    }
}
