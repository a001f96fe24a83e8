/*
 * Declares the top-level members that design-time and deployment descriptors share, as getter and
 * setter pairs. @FieldName supplies the key used in the descriptor text where it differs from the
 * property name.
 */
package com.sap.di.ext.mta.dto;

import com.sap.di.beans.FieldName;

import java.util.List;
import java.util.Map;

/**
 * Header and resources shared by design-time and deployment descriptors.
 */
public interface BaseDescriptor {

    @FieldName("_schema-version")
    String getSchemaVersion();

    void setSchemaVersion(String schemaVersion);

    @FieldName("ID")
    String getId();

    void setId(String id);

    String getVersion();

    void setVersion(String version);

    String getDescription();

    void setDescription(String description);

    String getProvider();

    void setProvider(String provider);

    String getCopyright();

    void setCopyright(String copyright);

    Map<String, Object> getParameters();

    void setParameters(Map<String, Object> parameters);

    /**
     * Holds one map per parameter, keyed by parameter name.
     */
    @FieldName("parameters-metadata")
    Map<String, Map<String, Object>> getParametersMetadata();

    void setParametersMetadata(Map<String, Map<String, Object>> parametersMetadata);

    List<Resource> getResources();

    void setResources(List<Resource> resources);
}
