package com.sap.di.ext.mta.dto;

import com.sap.di.beans.DynamicBean;
import com.sap.di.beans.FieldName;

import java.util.Map;

/**
 * A set of properties a module provides to the modules that require it by name.
 */
@DynamicBean
public interface ProvidedSymbol extends SymbolBase {

    @FieldName("public")
    Boolean getPublic();

    void setPublic(Boolean isPublic);

    Map<String, Object> getProperties();

    void setProperties(Map<String, Object> properties);

    @FieldName("properties-metadata")
    Map<String, Map<String, Object>> getPropertiesMetadata();

    void setPropertiesMetadata(Map<String, Map<String, Object>> propertiesMetadata);
}
