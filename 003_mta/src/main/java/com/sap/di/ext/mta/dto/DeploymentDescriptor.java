package com.sap.di.ext.mta.dto;

import com.sap.di.beans.DynamicBean;

import java.util.List;

/**
 * The deployment descriptor written to META-INF/mtad.yaml of the archive.
 */
@DynamicBean
public interface DeploymentDescriptor extends BaseDescriptor {

    List<DeploymentModule> getModules();

    void setModules(List<DeploymentModule> modules);
}
