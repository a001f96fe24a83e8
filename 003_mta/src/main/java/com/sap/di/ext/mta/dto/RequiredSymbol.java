/*
 * One entry under a module's requires key, naming a resource, module or provided symbol through
 * SymbolBase. Besides the optional group and list strings, it carries its own parameters and
 * properties, each with a metadata map keyed by name.
 */
package com.sap.di.ext.mta.dto;

import com.sap.di.beans.DynamicBean;
import com.sap.di.beans.FieldName;

import java.util.Map;

/**
 * A module's requirement of a resource, module or provided symbol, by name.
 */
@DynamicBean
public interface RequiredSymbol extends SymbolBase {

    String getGroup();

    void setGroup(String group);

    String getList();

    void setList(String list);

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
