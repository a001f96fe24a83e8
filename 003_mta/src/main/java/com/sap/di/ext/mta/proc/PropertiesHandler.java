/*
 * Supplies the property-specific settings to the shared metadata handling: which metadata keys a
 * property may carry, and which messages report an unknown property, a wrongly typed metadata
 * value, a missing value or an unrecognized key.
 */
package com.sap.di.ext.mta.proc;

import com.google.common.collect.Sets;
import com.sap.di.ext.mta.MtaMessage;

import java.util.Set;

public class PropertiesHandler extends MetadataHandler {

    /**
     * Metadata label for defining the data type.
     */
    private static final String METADATA_KEY_DATATYPE = "datatype";

    @Override
    protected Set<String> getKnownMetadataKeys() {
        // Builds a new mutable set on each call, so a caller changing it never affects later
        // calls.
        return Sets.newHashSet("overwritable",
            "optional",
            METADATA_KEY_DATATYPE,
            "sensitive");
    }

    @Override
    protected MtaMessage getUnknownNameMessage() {
        return MtaMessage.PROCESSING_METADATA_FOR_UNKNOWN_PROPERTY;
    }

    @Override
    protected MtaMessage getBadMetadataValueTypeMessage() {
        return MtaMessage.PROCESSING_BAD_PROP_METADATA_VALUE_TYPE;
    }

    @Override
    protected MtaMessage getMissingValueMessage() {
        return MtaMessage.PROCESSING_MISSING_PROP_VALUE;
    }

    @Override
    protected MtaMessage getUnknownMetadataKeyMessage() {
        return MtaMessage.PROCESSING_BAD_METADATA_KEY_FOR_PROP;
    }
}
