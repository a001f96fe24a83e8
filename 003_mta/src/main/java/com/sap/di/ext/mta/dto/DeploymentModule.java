package com.sap.di.ext.mta.dto;

import com.sap.di.beans.DynamicBean;

/**
 * A module of the deployment descriptor; its type is the deployment type.
 */
@DynamicBean
public interface DeploymentModule extends ModuleBase {
}
