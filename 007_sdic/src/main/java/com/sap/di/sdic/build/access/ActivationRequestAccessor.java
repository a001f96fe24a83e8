/*
 * Declares the operations on activation requests as methods that take the request as an explicit
 * argument, so request objects do not hold the logic themselves. A request is obtained from a
 * build space in one of three ways: by creating a new one, by its numeric ID, or by wrapping a CBS
 * IBuildRequest. The remaining methods query, control or extend a request that already exists.
 * Every method here declares DiException.
 */
package com.sap.di.sdic.build.access;

import com.sap.di.sdic.access.Accessor;
import com.sap.di.sdic.build.DiActivationOptions;
import com.sap.di.sdic.build.DiActivationRequest;
import com.sap.di.sdic.build.DiBuildResult;
import com.sap.di.sdic.build.DiBuildServerReq;
import com.sap.di.sdic.build.DiBuildSpace;
import com.sap.di.sdic.build.DiDCArchive;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.repository.DiPropagatableVSet;
import com.sap.tc.cbs.client.IBuildRequest;

public interface ActivationRequestAccessor extends Accessor {
  long getRequestID(DiActivationRequest activationRequest) throws DiException;

  DiBuildResult getResult(DiActivationRequest request) throws DiException;

  void discardResult(DiActivationRequest request) throws DiException;

  void cancel(DiActivationRequest request) throws DiException;

  void suspend(DiActivationRequest request) throws DiException;

  void resume(DiActivationRequest request) throws DiException;

  DiBuildServerReq[] getFollowUpRequests(DiActivationRequest request) throws DiException;

  DiDCArchive[] getDCArchives(DiActivationRequest request) throws DiException;

  DiPropagatableVSet[] getAssociatedVersionSets(DiActivationRequest request) throws DiException;

  /**
   * Both lookups resolve within the given build space and differ only in the key: a long request
   * ID, or the CBS client's own request object.
   */
  DiActivationRequest getActivationRequest(DiBuildSpace buildSpace, long requestID) throws DiException;

  DiActivationRequest getActivationRequest(DiBuildSpace buildSpace, IBuildRequest cbsRequest)
      throws DiException;

  DiActivationRequest createActivationRequest(DiBuildSpace buildSpace) throws DiException;

  /**
   * Activation settings are passed in as a separate DiActivationOptions argument on each call, not
   * read from the request itself.
   */
  void activate(DiActivationRequest request, DiActivationOptions options) throws DiException;

  /**
   * Takes one DiPropagatableVSet per call, so several sets are attached by calling it once for
   * each set.
   */
  void addPropagatableVSet(DiActivationRequest request, DiPropagatableVSet vSet) throws DiException;
}
