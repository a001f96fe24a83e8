package com.sap.di.ext.mta.proc;

import com.sap.di.ext.mta.MtaException;
import com.sap.di.ext.mta.dto.DesignDescriptor;
import com.sap.di.ext.mta.dto.DesignModule;
import com.sap.di.ext.mta.dto.Resource;
import com.sap.di.ext.mta.mtar.ModuleArtifact;
import com.sap.di.ext.mta.type.MtaModuleType;

import java.io.IOException;
import java.io.Reader;

/**
 * Supplied by the caller of processing: builds modules and reads files where the project lies.
 */
public interface ProcessingHelper {

    void initialize(DesignDescriptor descriptor) throws MtaException;

    /**
     * Builds the module and returns its artifact. Called on a worker thread.
     */
    ModuleArtifact verifyModule(DesignModule module, MtaModuleType moduleType) throws MtaException;

    void verifyResource(Resource resource) throws MtaException;

    ConfigProvider getConfigProvider();

    /**
     * Opens a file named by a descriptor, relative to the project.
     */
    @FunctionalInterface
    interface ConfigProvider {

        Reader openReader(String path) throws IOException;
    }
}
