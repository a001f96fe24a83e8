package com.sap.di.ext.mta.mtar;

import com.sap.di.ext.mta.MtaException;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The built content of a module, written into the archive once all modules are built.
 */
public interface ModuleArtifact {

    /**
     * One of the content types the archive knows, e.g. "application/zip".
     */
    String getContentType();

    void writeTo(OutputStream output) throws MtaException, IOException;
}
