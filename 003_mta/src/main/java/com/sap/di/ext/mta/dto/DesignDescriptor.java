/*
 * The design-time descriptor adds a list of design modules to the shared header and resources.
 */
package com.sap.di.ext.mta.dto;

import com.sap.di.beans.DynamicBean;

import java.util.List;

/**
 * The design-time descriptor, mta.yaml.
 */
@DynamicBean
public interface DesignDescriptor extends BaseDescriptor {

    List<DesignModule> getModules();

    void setModules(List<DesignModule> modules);
}
