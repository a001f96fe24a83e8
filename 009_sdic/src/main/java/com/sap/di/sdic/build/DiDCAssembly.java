package com.sap.di.sdic.build;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.configuration.DiBuildVariant;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.exception.DiInvalidStateException;

import java.io.OutputStream;

/**
 * Superclass for all variant archives stored on the build server.
 */
public interface DiDCAssembly extends DiObject {

    /**
     * Determine the build server request which created this archive.
     * 
     * @return The build server request which created this archive.
     */
    public DiBuildServerReq getBuildRequest() throws DiException;

    /**
     * Obtain the build variant of this DC archive.
     * 
     * @return the build variant to which this archive belongs to
     */
    public DiBuildVariant getBuildVariant() throws DiException;

    /**
     * Determine the size of this archive file.
     * 
     * @return the size of this archive file in bytes
     */
    public long getLength();

    /**
     * Downloads the content of this archive to the specified <code>outputStream</code>.
     * 
     * @param outputStream
     *            the stream where the archive is downloaded to. This stream remains open
     *            and must be closed by the caller.
     */
    public long download(OutputStream outputStream) throws DiException;

    /**
     * Return the last build request for this assembly (public part archive or DC
     * archive).
     * 
     * @return the latest build request object for this assembly.
     */
    public DiBuildServerReq getLatestBuildRequest() throws DiException;

    /**
     * Return the development component this assembly belongs to.
     * 
     * @return the development component of this assembly
     */
    public DiDevelopmentComponent getDevComp() throws DiException;

    /**
     * Gives the build number of the archive.
     * 
     * @return the build number of the archive.
     */
    public long getBuildNumber();

    /**
     * @return name of this assembly.
     */
    public String getAssemblyName();

    /**
     * Has the archive already been synchronized?
     * 
     * @return <code>true</code> if it has been synchronized
     */
    public boolean inSync() throws DiException, DiInvalidStateException;

    /**
     * Change the synchronization status of this archive.
     * 
     * @param inSync
     *            mark this archive as synchronized
     */
    public void sync(boolean inSync) throws DiException;
}
