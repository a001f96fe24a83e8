package com.sap.di.sdic.build;

import com.sap.di.sdic.exception.DiException;

import java.io.InputStream;

/**
 * This interface provides access to a development component's definition archive as built by the build server.
 * The archived definition file itself resides at the build server and is referenced by the handle.
 * 
 * @deprecated
 */
@Deprecated
public interface DiDCDefinitionArchive extends DiDCAssembly {

    /**
     * Get the streams pointing to the public parts of the DC definition archive.
     */
    public InputStream[] getPublicPartStreams() throws DiException;

    /**
     * Get the stream of the DC definition of this definition archive.
     */
    public InputStream getDCDefinitionStream() throws DiException;

    /**
     * Get public part stream by a given name.
     */
    public InputStream getPublicPartStream(String archiveName) throws DiException;
}
