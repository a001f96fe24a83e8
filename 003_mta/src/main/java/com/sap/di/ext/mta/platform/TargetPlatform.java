/*
 * Contract for a deployment target: a name, a deployment-descriptor check, and a design-descriptor
 * hook that does nothing unless overridden.
 */
package com.sap.di.ext.mta.platform;

import com.sap.di.ext.mta.dto.DeploymentDescriptor;
import com.sap.di.ext.mta.dto.DesignDescriptor;

public interface TargetPlatform
{
    
    String getName();

    void verifyDeployDescriptor(DeploymentDescriptor desc);

    default void verifyDesignDescriptor(DesignDescriptor desc) {}
}
