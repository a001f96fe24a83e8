package com.sap.di.ext.mta.mtar;

import com.sap.di.ext.mta.MtaException;
import com.sap.di.ext.mta.dto.DeploymentDescriptor;
import com.sap.di.ext.mta.proc.CompiledDescriptor;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Creates connentent for an MTAR file
 */
public interface MtarCreator {

    /**
     * Creates MTAR package content serialzend to stream
     * 
     * @param compiledManifest design manifest
     * @param depManifest deployment manifest
     * @param output target output stream
     * @throws IOException on stream issue
     * @throws MtaException on demain issue
     */
    void writeContent(CompiledDescriptor compiledManifest, DeploymentDescriptor depManifest, OutputStream output)
        throws IOException, MtaException;
}
