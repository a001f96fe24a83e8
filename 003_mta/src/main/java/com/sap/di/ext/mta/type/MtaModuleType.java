package com.sap.di.ext.mta.type;

import com.sap.di.ext.mta.dto.DesignModule;

/**
 * A module type of mta.yaml, such as "nodejs".
 */
public interface MtaModuleType {

    String getName();

    /**
     * Returns the type the module is deployed as on the platform, or null when the platform does not
     * take modules of this type.
     */
    String getDeploymentTypeName(String platformName, DesignModule module);
}
