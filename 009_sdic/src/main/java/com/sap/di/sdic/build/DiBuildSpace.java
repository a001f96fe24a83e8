package com.sap.di.sdic.build;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.component.DiPublicPart;
import com.sap.di.sdic.component.DiSWComponent;
import com.sap.di.sdic.configuration.DiBuildVariant;
import com.sap.di.sdic.configuration.DiCompartment;
import com.sap.di.sdic.configuration.DiDevConfig;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.state.store.client.DiClient;

/**
 * This interface is the entry point for creating activation requests (action
 * {@link DiActivationRequest#activate}) and accessing archives at the build
 * server. This interface also provides functions to query or modify states at
 * the build server.
 */
public interface DiBuildSpace extends DiObject {

    /**
     * Return the name of this build space that identifies it at the build server.
     * 
     * @return the name of the build space
     */
    public String getName();

    /**
     * Return the development configuration this build space belongs to.
     * 
     * @return the development configuration object managing this build space
     */
    public DiDevConfig getDevelopmentConfiguration() throws DiException;

    /**
     * Check whether the build space is correctly connected.
     * 
     * If the build server cannot be accessed, this method throws an exception.
     */
    public void ping() throws DiException;

    /**
     * Returns the build space input mode.
     */
    public DiRequestQueueModeEnum getInputMode();

    /**
     * Sets the build space input mode.
     */
    public void setInputMode(DiRequestQueueModeEnum inputMode) throws DiException;

    /**
     * Returns <code>true</code> if the build space is enabled for request
     * processing.
     */
    public boolean isBuildProcessingEnabled();

    /**
     * Enables or disables request processing in the build space.
     */
    public void setBuildProcessingEnabled(boolean enable) throws DiException;

    /**
     * Sets the state of output locking.
     */
    public void setOutputLockState(boolean enable) throws DiException;

    /**
     * Returns <code>true</code> if the build space is output locked.
     */
    public boolean isOutputLocked();

    /**
     * Enables or disables output queueing in the build space.
     */
    public void setOutputQueueingEnabled(boolean enable) throws DiException;

    /**
     * Returns <code>true</code> if the build space is enabled for output queueing.
     */
    public boolean isOutputQueueingEnabled();

    /**
     * Get all handles to open requests.
     * 
     * @return the array of open build requests.
     */
    public DiBuildServerReq[] getOpenRequests() throws DiException;

    /**
     * Get request objects whose results are queued.
     * 
     * @return an array of build requests.
     */
    public DiBuildServerReq[] getQueuedResults() throws DiException;

    /**
     * Get handles to development components in this build space that have a build
     * problem.
     * 
     * @param compartment
     *            the compartment in which the build problems occurred
     * @param bv
     *            the build variant, in which the build problem occurred
     * @return a handle for each development component in this build space with a
     *         build problem.
     */
    public DiDevelopmentComponent[] getProblemDCs(DiCompartment compartment, DiBuildVariant bv) throws DiException;

    /**
     * Return a handle to an activation at the build server identified by its ID.
     * 
     * @param requestID
     *            ID of the request
     * @return the handle for this activation request
     */
    public DiActivationRequest getActivationRequest(long requestID) throws DiException;

    /**
     * Create an activation request for this build space.
     * 
     * @return the handle to the new activation request
     */
    public DiActivationRequest createActivationRequest() throws DiException;

    /**
     * Return a handle to the build server request identified by its numeric ID.
     * 
     * @param requestID
     *            ID of the request
     * @return the handle for this request
     */
    public DiBuildServerReq getBuildRequest(long requestID) throws DiException;

    /**
     * Obtain a handle for a DC archive at the build server for a particular
     * development component and build variant.
     * 
     * @param devComp
     *            the development component to which the archive belongs to
     * @param buildVariant
     *            the build variant the archive belongs to
     */
    public DiDCArchive getDCArchive(DiDevelopmentComponent devComp, DiBuildVariant buildVariant) throws DiException;

    /**
     * Obtain a handle for a DC definition archive at the build server for a particular development
     * component.
     */
    @Deprecated
    public DiDCDefinitionArchive getDCDefinitionArchive(DiDevelopmentComponent devComp) throws DiException;

    /**
     * Obtain a handle for a public parts archive at the build server for a particular public part and build
     * variant.
     */
    public DiPublicPartArchive getPublicPartArchive(DiPublicPart publicPart, DiBuildVariant buildVariant)
        throws DiException;

    /**
     * Obtain a handle for a DC definition archive at the build server for a particular software component,
     * vendor and name.
     * 
     * @param vendor
     *            the vendor of the requested archive
     */
    @Deprecated
    public DiDCDefinitionArchive getDCDefinitionArchive(DiSWComponent DCSWComp, String vendor, String compName)
        throws DiException;

    /**
     * Update the given DC archives.
     * 
     * @param assemblies
     *            array of DC assemblies to be updated
     * @param DTR_client
     *            the client into which the content of these archives is
     *            downloaded
     */
    @Deprecated
    public void updateArchives(DiDCAssembly[] assemblies, DiClient DTR_client) throws DiException;
}
