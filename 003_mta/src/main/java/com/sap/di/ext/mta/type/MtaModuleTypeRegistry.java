package com.sap.di.ext.mta.type;

import java.util.Collection;

/**
 * The module types known to a tool.
 */
public interface MtaModuleTypeRegistry {

    /**
     * Returns null for an unknown type name.
     */
    MtaModuleType getModuleType(String typeName);

    Collection<String> getAllModuleTypes();
}
