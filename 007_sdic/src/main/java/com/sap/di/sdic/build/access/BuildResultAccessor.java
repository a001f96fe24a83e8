/*
 * Reads a build result and links it in both directions with its build server request. The log URL
 * and success flag return without a checked exception, while looking up broken variants, DC
 * results or the linked request declares DiException.
 */
package com.sap.di.sdic.build.access;

import com.sap.di.sdic.access.Accessor;
import com.sap.di.sdic.build.DiBuildDCResult;
import com.sap.di.sdic.build.DiBuildResult;
import com.sap.di.sdic.build.DiBuildServerReq;
import com.sap.di.sdic.build.DiBuildVariantResult;
import com.sap.di.sdic.exception.DiException;

public interface BuildResultAccessor extends Accessor {
  String getLogURL(DiBuildResult buildResult);

  boolean isSuccessful(DiBuildResult buildResult);

  DiBuildVariantResult[] getBrokenVariants(DiBuildResult buildResult) throws DiException;

  DiBuildDCResult[] getDcResults(DiBuildResult result) throws DiException;

  DiBuildResult getBuildResult(DiBuildServerReq buildReq) throws DiException;

  DiBuildServerReq getBuildRequest(DiBuildResult buildResult) throws DiException;

}
