/*
 * A resource that modules require by name, declared with a type, a description, parameters and
 * properties; the metadata maps hold one map of settings for each parameter or property name.
 */
package com.sap.di.ext.mta.dto;

import com.sap.di.beans.DynamicBean;
import com.sap.di.beans.FieldName;

import java.util.Map;

/**
 * A resource the modules require, such as a service instance.
 */
@DynamicBean
public interface Resource extends SymbolBase {

    String getType();

    void setType(String type);

    String getDescription();

    void setDescription(String description);

    Map<String, Object> getParameters();

    void setParameters(Map<String, Object> parameters);

    @FieldName("parameters-metadata")
    Map<String, Map<String, Object>> getParametersMetadata();

    void setParametersMetadata(Map<String, Map<String, Object>> parametersMetadata);

    Map<String, Object> getProperties();

    void setProperties(Map<String, Object> properties);

    @FieldName("properties-metadata")
    Map<String, Map<String, Object>> getPropertiesMetadata();

    void setPropertiesMetadata(Map<String, Map<String, Object>> propertiesMetadata);
}
