/*
 * Reads the per-DC parts of a build result. Name, vendor, compartment and the deleted flag return
 * without a checked exception, while the methods that move between a DC result, its variant
 * results and the whole build result declare DiException.
 */
package com.sap.di.sdic.build.access;

import com.sap.di.sdic.access.Accessor;
import com.sap.di.sdic.build.DiBuildDCResult;
import com.sap.di.sdic.build.DiBuildResult;
import com.sap.di.sdic.build.DiBuildVariantResult;
import com.sap.di.sdic.exception.DiException;

public interface BuildDCResultAccessor extends Accessor {
  String getName(DiBuildDCResult buildDCResult);

  String getVendor(DiBuildDCResult buildDCResult);

  boolean isDeleted(DiBuildDCResult buildDCResult);

  DiBuildVariantResult[] getVariantResults(DiBuildDCResult buildDCResult) throws DiException;

  DiBuildDCResult[] getBuildDCResults(DiBuildResult buildResult) throws DiException;

  DiBuildResult getBuildResult(DiBuildDCResult buildDCResult) throws DiException;

  String getCompartment(DiBuildDCResult buildDCResult);
}
