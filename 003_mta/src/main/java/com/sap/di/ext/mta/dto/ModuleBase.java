/*
 * Declares what design-time and deployment modules share: type and description, parameters and
 * properties each with per-name metadata maps, the symbols the module requires and provides, and
 * the modules it deploys after. Keys that differ from the property names come from @FieldName.
 */
package com.sap.di.ext.mta.dto;

import com.sap.di.beans.FieldName;

import java.util.List;
import java.util.Map;

/**
 * What design-time and deployment modules have in common.
 */
public interface ModuleBase extends SymbolBase {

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

    List<RequiredSymbol> getRequires();

    void setRequires(List<RequiredSymbol> requires);

    List<ProvidedSymbol> getProvides();

    void setProvides(List<ProvidedSymbol> provides);

    /**
     * Holds module names as plain strings, not module objects.
     */
    @FieldName("deployed-after")
    List<String> getDeployedAfter();

    void setDeployedAfter(List<String> deployedAfter);
}
