package com.sap.di.sdic.build;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.exception.DiException;

/**
 * This interface represents a request that is sent to the build server. It is
 * meant to be inherited as an archive request or activation request.
 */
public interface DiBuildServerReq extends DiObject {

    /**
     * Obtain the ID of this build server request.
     */
    public long getRequestID() throws DiException;

    /**
     * Obtain the build space this request was sent to.
     */
    public DiBuildSpace getBuildSpace() throws DiException;

    /**
     * Return the current status of this build server request.
     * 
     * @return an instance of {@link DiBuildReqStatusEnum}
     * 
     */
    public DiBuildReqStatusEnum getStatus() throws DiException;

    /**
     * Requests the result of this request from the build server.
     */
    public DiBuildResult getResult() throws DiException;

    /**
     * Removes the build result from the server. It is not possible to access
     * the build result after calling this method.
     */
    public void discardResult() throws DiException;

    /**
     * Cancel the processing of this request.
     */
    public void cancel() throws DiException;

    /**
     * Suspend the processing of this request. If the request is suspended, it
     * will not be processed until it is resumed by a call to {@link #resume}.
     */
    public void suspend() throws DiException;

    /**
     * Resume the processing of this request.
     */
    public void resume() throws DiException;

    /**
     * Get the associated follow-up requests, which get triggered on this request.
     */
    public DiBuildServerReq[] getFollowUpRequests() throws DiException;

    /**
     * Get the associated DC archives created by this build request.
     */
    public DiDCArchive[] getDCArchives() throws DiException;
}
