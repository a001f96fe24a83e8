package com.sap.di.sdic.build;

import com.sap.di.sdic.exception.DiException;

/**
 * This interface represents a build server request that builds a development
 * component.
 */
public interface DiDCBuildRequest extends DiBuildServerReq {

    /**
     * Build the development component.
     */
    public void build() throws DiException;
}
