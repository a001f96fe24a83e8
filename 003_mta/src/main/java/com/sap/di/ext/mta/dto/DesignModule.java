package com.sap.di.ext.mta.dto;

import com.sap.di.beans.DynamicBean;
import com.sap.di.beans.FieldName;

import java.util.Map;

/**
 * A module of mta.yaml: its sources lie under path and are built as build-parameters say.
 */
@DynamicBean
public interface DesignModule extends ModuleBase {

    String getPath();

    void setPath(String path);

    @FieldName("build-parameters")
    Map<String, Object> getBuildParameters();

    void setBuildParameters(Map<String, Object> buildParameters);
}
