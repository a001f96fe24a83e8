/*
 * Parameter flavour of the metadata check. It accepts sensitive, overwritable and optional as
 * sub-keys and reports each failure with a parameter-specific message.
 */
package com.sap.di.ext.mta.proc;

import com.google.common.collect.Sets;
import com.sap.di.ext.mta.MtaMessage;

import java.util.Set;

public class ParametersHandler extends MetadataHandler {

    /**
     * Builds a new set on each call. Adding sensitive here is what keeps that sub-key from being
     * rejected for parameters.
     */
    @Override
    protected Set<String> getKnownMetadataKeys() {
        return Sets.newHashSet(METADATA_KEY_SENSITIVE, METADATA_KEY_OVERWRITABLE, METADATA_KEY_OPTIONAL);
    }

    /**
     * Used when metadata names a parameter that has no entry in the parameter map.
     */
    @Override
    protected MtaMessage getUnknownNameMessage() {
        return MtaMessage.PROCESSING_METADATA_FOR_UNKNOWN_PARAMETER;
    }

    @Override
    protected MtaMessage getBadMetadataValueTypeMessage() {
        return MtaMessage.PROCESSING_BAD_PARAM_METADATA_VALUE_TYPE;
    }

    @Override
    protected MtaMessage getMissingValueMessage() {
        return MtaMessage.PROCESSING_MISSING_PARAM_VALUE;
    }

    @Override
    protected MtaMessage getUnknownMetadataKeyMessage() {
        return MtaMessage.PROCESSING_BAD_METADATA_KEY_FOR_PARAM;
    }
}
