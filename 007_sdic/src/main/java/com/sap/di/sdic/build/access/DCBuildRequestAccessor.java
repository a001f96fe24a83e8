/*
 * Declares the operations on DC build requests, each taking the request as an explicit argument
 * and each declaring DiException. createBuildRequest makes a request for either one development
 * component or a whole compartment, together with an array of build variants. The request is then
 * passed to build, to the cancel, suspend and resume controls, or to the result, follow-up and
 * archive queries.
 */
package com.sap.di.sdic.build.access;

import com.sap.di.sdic.access.Accessor;
import com.sap.di.sdic.build.DiBuildResult;
import com.sap.di.sdic.build.DiBuildServerReq;
import com.sap.di.sdic.build.DiDCArchive;
import com.sap.di.sdic.build.DiDCBuildRequest;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.configuration.DiBuildVariant;
import com.sap.di.sdic.configuration.DiCompartment;
import com.sap.di.sdic.exception.DiException;

public interface DCBuildRequestAccessor extends Accessor {
  long getRequestID(DiDCBuildRequest buildRequest) throws DiException;

  DiBuildResult getResult(DiDCBuildRequest buildRequest) throws DiException;

  void discardResult(DiDCBuildRequest buildRequest) throws DiException;

  void cancel(DiDCBuildRequest buildRequest) throws DiException;

  void suspend(DiDCBuildRequest buildRequest) throws DiException;

  void resume(DiDCBuildRequest buildRequest) throws DiException;

  DiBuildServerReq[] getFollowUpRequests(DiDCBuildRequest buildRequest) throws DiException;

  DiDCArchive[] getDCArchives(DiDCBuildRequest buildRequest) throws DiException;

  /**
   * The two factories differ only in scope, a single component here or a compartment in the
   * overload below; both take the variants as an array.
   */
  DiDCBuildRequest createBuildRequest(DiDevelopmentComponent component, DiBuildVariant[] variants)
      throws DiException;

  DiDCBuildRequest createBuildRequest(DiCompartment compartment, DiBuildVariant[] variants)
      throws DiException;

  void build(DiDCBuildRequest buildRequest) throws DiException;
}
