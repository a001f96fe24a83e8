/*
 * Validates metadata declared for named entries, such as parameters, against the map of actual
 * values. Each metadata name must exist in the value map. Its sub-keys must be the boolean flags
 * optional or overwritable, or one of the keys a subclass accepts. An entry that is neither
 * optional nor overwritable must have a non-blank value. Subclasses supply the accepted keys and
 * the message for each failure kind, and every failure is raised as an MtaProcessingException.
 */
package com.sap.di.ext.mta.proc;

import com.sap.di.ext.mta.MtaException;
import com.sap.di.ext.mta.MtaMessage;

import java.math.BigInteger;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public abstract class MetadataHandler
{
    public static final String METADATA_KEY_OVERWRITABLE = "overwritable";

    public static final String METADATA_KEY_OPTIONAL = "optional";

    // TODO process the flag:
    protected static final String METADATA_KEY_SENSITIVE = "sensitive";

    /**
     * Sub-keys accepted besides optional and overwritable, which are checked first and accepted
     * whatever this returns.
     */
    protected abstract Set<String> getKnownMetadataKeys();

    protected abstract MtaMessage getUnknownNameMessage();

    protected abstract MtaMessage getBadMetadataValueTypeMessage();

    protected abstract MtaMessage getMissingValueMessage();

    protected abstract MtaMessage getUnknownMetadataKeyMessage();

    /**
     * A null metadata map is a no-op, but any metadata with a null value map fails on its first
     * name. Checks run per name in iteration order and stop at the first error.
     */
    public void process(
        Map<String, Object> map, Map<String, Map<String, Object>> metadata)
        throws MtaException
    {

        if (metadata == null)
        {
            return;
        }

        // check names in metadata
        for (Map.Entry<String, Map<String, Object>> metadataEntry : metadata.entrySet())
        {

            // A name counts as known if it is a key in the map, even when its value is null.
            if (map == null
                || map.containsKey(metadataEntry.getKey()) == false)
            {
                throw new MtaProcessingException(
                    getUnknownNameMessage().get(metadataEntry.getKey()));
            }

            // A name declared with null metadata is accepted as is, with no value requirement.
            if (metadataEntry.getValue() == null)
            {
                continue;
            }

            // go through the list of metadata keys of this name
            boolean optional = false, overwritable = true;

            // Keys other than optional and overwritable must be among the known metadata keys.
            for (Map.Entry<String, Object> keyMetadataEntry : metadataEntry.getValue().entrySet())
            {

                // Defaults are optional false and overwritable true, so a value is required only
                // when overwritable is explicitly set to false.
                if (keyMetadataEntry.getKey().equals(METADATA_KEY_OPTIONAL))
                {
                    if (isBooleanValue(keyMetadataEntry.getValue()) == false)
                    {
                        throw new MtaProcessingException(
                            getBadMetadataValueTypeMessage().get(keyMetadataEntry.getKey(),
                                metadataEntry.getKey(), classToYamlType(keyMetadataEntry.getValue())));
                    }

                    // The value is already known to be a Boolean here, so the string round trip
                    // gives back its own truth value.
                    optional = Boolean.valueOf(keyMetadataEntry.getValue().toString());
                }
                else if (keyMetadataEntry.getKey().equals(METADATA_KEY_OVERWRITABLE))
                {
                    if (isBooleanValue(keyMetadataEntry.getValue()) == false)
                    {
                        throw new MtaProcessingException(
                            getBadMetadataValueTypeMessage().get(keyMetadataEntry.getKey(),
                                metadataEntry.getKey(), classToYamlType(keyMetadataEntry.getValue())));
                    }

                    overwritable = Boolean.valueOf(keyMetadataEntry.getValue().toString());
                }
                else if (getKnownMetadataKeys().contains(keyMetadataEntry.getKey()) == false)
                {
                    throw new MtaProcessingException(
                        getUnknownMetadataKeyMessage().get(keyMetadataEntry.getKey(),
                            metadataEntry.getKey()));
                }
            }

            // check that a declared parameter has a non-empty value unless it is optional or overwritable
            if (optional == false && overwritable == false
                && isEmpty(map.get(metadataEntry.getKey())))
            {

                // Example: value "  " with metadata {overwritable: false} throws, while adding
                // optional: true, or omitting overwritable, lets it pass.
                throw new MtaProcessingException(
                    getMissingValueMessage().get(metadataEntry.getKey()));
            }
        }
    }

    /**
     * Only null and whitespace-only strings count as empty; empty lists, maps and numbers such as
     * 0 count as present.
     */
    private boolean isEmpty(Object object)
    {
        if (object == null)
        {
            return true;
        }
        if (object instanceof String)
        {
            return StringUtils.isBlank((String)object);
        }
        return false;
    }

    private boolean isBooleanValue(Object value)
    {
        return value instanceof Boolean;
    }

    /**
     * Names the YAML type for error messages. Integer, BigInteger and Short report "Integer",
     * other Number types report "Float", lists and arrays report "Sequence", and anything
     * unmatched reports "Mapping".
     */
    private String classToYamlType(Object value)
    {
        if (value == null)
        {
            return "null";
        }
        if (value instanceof String)
        {
            return "String";
        }
        if (value instanceof Integer || value instanceof BigInteger || value instanceof Short)
        {
            return "Integer";
        }
        if (value instanceof Number)
        {
            return "Float";
        }
        if (value instanceof Boolean)
        {
            return "Boolean";
        }
        if (value instanceof List || value.getClass().isArray())
        {
            return "Sequence";
        }
        return "Mapping";
    }
}
