/*
 * Builds a deployment descriptor from a compiled design descriptor. It passes the design
 * manifest's top-level values across unchanged and stamps a fixed schema version. Each compiled
 * module flagged as a runtime artifact is turned into a deployment module, and all other modules
 * are left out. The design resources are then appended to the target's resource list.
 */
package com.sap.di.ext.mta.mtar;

import com.sap.di.beans.DynamicBeans;
import com.sap.di.ext.mta.MtaException;
import com.sap.di.ext.mta.dto.DeploymentDescriptor;
import com.sap.di.ext.mta.dto.DeploymentModule;
import com.sap.di.ext.mta.dto.DesignDescriptor;
import com.sap.di.ext.mta.dto.DesignModule;
import com.sap.di.ext.mta.proc.CompiledDescriptor;
import com.sap.di.ext.mta.proc.CompiledModule;

import javax.inject.Singleton;

@Singleton
public class DeployDescriptorCreator
{
    
    /**
     * Written into every produced descriptor, whatever schema version the design descriptor
     * declared.
     */
    private final String TARGET_SCHEMA_VERSIOM = "3.1";

    public DeploymentDescriptor createFrom(CompiledDescriptor compiled) throws MtaException
    {
        DesignDescriptor src = compiled.getManifest();
        DeploymentDescriptor tgt = DynamicBeans.create(DeploymentDescriptor.class);
        
        tgt.setSchemaVersion(TARGET_SCHEMA_VERSIOM);
        tgt.setCopyright(src.getCopyright());
        tgt.setDescription(src.getDescription());
        tgt.setId(src.getId());
        tgt.setParameters(src.getParameters());
        tgt.setParametersMetadata(src.getParametersMetadata());
        tgt.setProvider(src.getProvider());
        tgt.setVersion(src.getVersion());
        
        // Only runtime-artifact modules reach the deployment descriptor, so build-only modules
        // leave no trace in it.
        compiled.getCompiledModules().stream()
            .filter(CompiledModule::isRuntimeArtifact)
            .map(DeployDescriptorCreator::mapModule)
            .forEach(tgt.getModules()::add);
        
        // Resources are added to the list the new bean already holds rather than replacing it, so
        // that list must exist on a freshly created descriptor.
        tgt.getResources().addAll(src.getResources());
        
        return tgt;
    }
    
    private static DeploymentModule mapModule(CompiledModule compiled)
    {
        DesignModule  src = compiled.getSymbol();
        DeploymentModule tgt = DynamicBeans.create(DeploymentModule.class);

        tgt.setName(src.getName());
        // The type comes from the compiled module's target type, not from the design module, so a
        // design type can be mapped to a different deployment type.
        tgt.setType(compiled.getTargetType());
        tgt.setDescription(src.getDescription());
        tgt.setParameters(src.getParameters());
        tgt.setParametersMetadata(src.getParametersMetadata());
        tgt.setProperties(src.getProperties());
        tgt.setPropertiesMetadata(src.getPropertiesMetadata());
        tgt.setRequires(src.getRequires());
        tgt.setProvides(src.getProvides());
        tgt.setDeployedAfter(src.getDeployedAfter());
        
        return tgt;
    }

}
