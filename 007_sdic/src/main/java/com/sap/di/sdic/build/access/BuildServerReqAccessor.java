package com.sap.di.sdic.build.access;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.access.Accessor;
import com.sap.di.sdic.build.DiBuildReqStatusEnum;
import com.sap.di.sdic.build.DiBuildResult;
import com.sap.di.sdic.build.DiBuildServerReq;
import com.sap.di.sdic.build.DiBuildSpace;
import com.sap.di.sdic.build.DiDCArchive;
import com.sap.di.sdic.build.DiDCDefinitionArchive;
import com.sap.di.sdic.build.DiPublicPartArchive;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.configuration.DiBuildVariant;
import com.sap.di.sdic.exception.DiException;
import com.sap.tc.cbs.client.IBuildRequest;

import java.util.Map;

/**
 * The BuildServerReqAccessor is the object accessor for DiBuildServerReq interface.
 */
public interface BuildServerReqAccessor extends Accessor {

  /**
   * Get ID of the build request.
   *
   * @param request - the build request the id is requested for
   * @return the unique request id within this build space
   * @throws DiException mediated CBS exception
   */
  long getRequestID(DiBuildServerReq request) throws DiException;

  /**
   * Get the build space associated with the build request.
   *
   * @param request - the build request the id is requested for
   * @return the associated build space
   * @throws DiException mediated CBS exception
   */
  DiBuildSpace getBuildSpace(DiBuildServerReq request) throws DiException;

  /**
   * Get status of build request.
   *
   * @param request - the build request
   * @return status of the build request
   * @throws DiException mediated CBS exception
   */
  DiBuildReqStatusEnum getStatus(DiBuildServerReq request) throws DiException;

  /**
   * Get build result from request.
   *
   * @param request - the build request
   * @return result of the build request if finished, otherwise null
   * @throws DiException mediated CBS exception
   */
  DiBuildResult getResult(DiBuildServerReq request) throws DiException;

  /**
   * Discard result.
   *
   * @param request - the build request
   * @throws DiException mediated CBS exception
   */
  void discardResult(DiBuildServerReq request) throws DiException;

  /**
   * Cancel Request.
   *
   * @param request - the build request
   * @throws DiException mediated CBS exception
   */
  void cancel(DiBuildServerReq request) throws DiException;

  /**
   * Suspend Request.
   *
   * @param request - the build request
   * @throws DiException mediated CBS exception
   */
  void suspend(DiBuildServerReq request) throws DiException;

  /**
   * Resume Request.
   *
   * @param request - the build request
   * @throws DiException mediated CBS exception
   */
  void resume(DiBuildServerReq request) throws DiException;

  /**
   * Get follow up requests.
   *
   * @param request - the build request
   * @return follow up build requests for all failed builds that have been aborted
   * @throws DiException mediated CBS exception
   */
  DiBuildServerReq[] getFollowUpRequests(DiBuildServerReq request) throws DiException;

  /**
   * Get public part archives.
   *
   * @param request - the build request
   * @return an array containing public part archives
   * @throws DiException mediated CBS exception
   */
  DiPublicPartArchive[] getPublicPartArchives(DiBuildServerReq request) throws DiException;

  /**
   * Get DC definition archives.
   *
   * @param request - the build request
   * @return an array with all DC definition archives
   * @throws DiException mediated CBS exception
   */
  DiDCDefinitionArchive[] getDCDefinitionArchives(DiBuildServerReq request) throws DiException;

  /**
   * Get DC archives.
   *
   * @param request - the build request
   * @return an array with all DC archives
   * @throws DiException mediated CBS exception
   */
  DiDCArchive[] getDCArchives(DiBuildServerReq request) throws DiException;

  /**
   * Get the build request for the given request id.
   *
   * @param buildSpace - the appropriate build space
   * @param requestID - the unique build request id
   * @return the build request with given id
   * @throws DiException mediated CBS exception
   */
  DiBuildServerReq getBuildRequest(DiBuildSpace buildSpace, long requestID) throws DiException;

  /**
   * Get current open requests that are not yet finished or queued.
   *
   * @param buildSpace - the build space
   * @return an array with the open build requests
   * @throws DiException mediated CBS exception
   */
  DiBuildServerReq[] getOpenRequests(DiBuildSpace buildSpace) throws DiException;

  /**
   * Get queued result. Queued results are available in case the output mode is set to queuing. In this case it is
   * not possible to access each single result, only the queue is accessible. After having processed an particular
   * queued result it is possible to dequeue this single result.
   *
   * @param buildSpace - the build space
   * @return an array with build requests that have been processed for a build
   * @throws DiException mediated CBS exception
   */
  DiBuildServerReq[] getQueuedResults(DiBuildSpace buildSpace) throws DiException;

  /**
   * Fill server archive request attributes from CBS representation
   *
   * @param request - the  server archive request to fill into
   * @param cbsRequest - CBS representation of request object
   * @param typeString - String representation of request type
   */
  void fillAttributes(DiBuildServerReq request, IBuildRequest cbsRequest, String typeString);

  /**
   * Get all build requests that belong to given build space that have one of the requests in the given array
   *
   * @param buildSpace - the build space
   * @param buildRequestArray - an array of ids of requests to check build space membership
   */
  DiBuildServerReq[] getBuildRequests(DiBuildSpace buildSpace, long[] buildRequestArray) throws DiException;

  /**
   * static factory method
   *
   * @param cbsObject - Server Object representation
   * @param requestTypeName - name of request type
   * @param root - DiObject that serves as factory
   */
  public DiBuildServerReq getBuildRequest(IBuildRequest cbsObject, String requestTypeName, DiObject root);

  /**
   * get a client-specific marker object to detect the current latest (DCAssembly) version for a given DC and variant
   *
   * @param dc - the development component
   * @param variant - the variant
   * @return the latest build request
   */
  DiBuildServerReq getLatestBuildRequest(DiDevelopmentComponent dc, DiBuildVariant variant) throws DiException;

  /**
   * get any BuildServerRequest associated with a given build number
   *
   * @param root - entry point
   * @param buildId - build number
   * @return a DiBuildServerReq associated with the requested build number
   */
  DiBuildServerReq getBuildServerReqByNumber(DiObject root, long buildId) throws DiException;

  /**
   * get the latest version for a given DC
   *
   * @param devComp - the development component
   * @return the latest build request
   */
  DiBuildServerReq getLatestBuildRequest(DiDevelopmentComponent devComp) throws DiException;

  /**
   * get activities for a buildrequest
   * @param bsr a buildrequest
   * @return a Map containing activities, activity names as key, created and started as value
   */
  Map getActivities(DiBuildServerReq bsr);
}
