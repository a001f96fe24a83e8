/*
 * Reads single variant results, namely log URL, name, and the deployable and successful flags, and
 * maps a result to its DC build variant. Only the navigating methods declare DiException.
 */
package com.sap.di.sdic.build.access;

import com.sap.di.sdic.access.Accessor;
import com.sap.di.sdic.build.DiBuildDCResult;
import com.sap.di.sdic.build.DiBuildResult;
import com.sap.di.sdic.build.DiBuildVariantResult;
import com.sap.di.sdic.build.DiDCBuildVariant;
import com.sap.di.sdic.exception.DiException;

public interface BuildVariantResultAccessor extends Accessor {
  String getLogURL(DiBuildVariantResult buildVariantResult);

  String getName(DiBuildVariantResult buildVariantResult);

  DiDCBuildVariant getDCVariant(DiBuildVariantResult buildVariantResult) throws DiException;

  boolean isDeployable(DiBuildVariantResult buildVariantResult);

  boolean isSuccessful(DiBuildVariantResult buildVariantResult);

  /**
   * The two overloads start from one DC result or from a whole build result, and both take the
   * same boolean successful argument.
   */
  DiBuildVariantResult[] getBuildVariantResults(DiBuildDCResult buildDCResult, boolean successful)
      throws DiException;

  DiBuildVariantResult[] getBuildVariantResults(DiBuildResult buildResult, boolean successful)
      throws DiException;

}
