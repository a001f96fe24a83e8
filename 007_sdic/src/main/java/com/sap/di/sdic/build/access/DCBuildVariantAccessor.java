package com.sap.di.sdic.build.access;

import com.sap.di.sdic.access.Accessor;
import com.sap.di.sdic.build.DiBuildServerReq;
import com.sap.di.sdic.build.DiBuildVariantResult;
import com.sap.di.sdic.build.DiDCArchive;
import com.sap.di.sdic.build.DiDCBuildVariant;
import com.sap.di.sdic.build.DiPublicPartArchive;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.configuration.DiBuildVariant;
import com.sap.di.sdic.exception.DiException;

/**
 * A DiDCBuildVariant pairs one development component with one build variant;
 * getAssociatedComponent and getAssociatedBuildVariant return the two halves. The archive getters
 * come in two forms: without a request, and with an explicit DiBuildServerReq selecting the build.
 * getDCArchive may return an archive that does not exist, so callers should check it before use.
 * getDCVariant leads back from a variant result to this pairing.
 */
public interface DCBuildVariantAccessor extends Accessor {
  /**
   * Get the name of the build variant.
   *
   * @param variant - the build variant to get the name for
   * @return the name of the build variant
   */
  String getVariantName(DiDCBuildVariant variant);

  /**
   * Get log URL of the build variant.
   *
   * @param variant - the build variant to get the log URL for
   * @return the log URL of the build variant
   */
  String getLogURL(DiDCBuildVariant variant);

  /**
   * Get development component for the given build variant.
   *
   * @param variant - the build variant to get the development component for
   * @return the development component for the given build variant
   * @throws DiException mediated CBS exception
   */
  DiDevelopmentComponent getAssociatedComponent(DiDCBuildVariant variant) throws DiException;

  /**
   * Get build variant for the given build variant.
   *
   * @param variant - the DC build variant to get the build variant for
   * @return the build variant for the given DC build variant
   * @throws DiException mediated CBS exception
   */
  DiBuildVariant getAssociatedBuildVariant(DiDCBuildVariant variant) throws DiException;

  /**
   * Get the public part archives to the given development component and build variant request.
   *
   * @param variant - the build variant to get the request from
   * @return the public part archives for the given request
   * @throws DiException mediated CBS exception
   */
  DiPublicPartArchive[] getPublicPartArchives(DiDCBuildVariant variant) throws DiException;

  /**
   * Get the public part archives to the given development component and build variant request.
   *
   * @param variant - the build variant to get the request from
   * @param request - the request to get the public part archives for
   * @return the public part archives for the given build variant request
   * @throws DiException mediated CBS exception
   */
  DiPublicPartArchive[] getPublicPartArchives(DiDCBuildVariant variant, DiBuildServerReq request)
      throws DiException;

  /**
   * Get an existing or non existing DCArchive for the given deliverable unit and build request.
   *
   * @param variant - the build variant to get the archive from
   * @return the archive for the given build request
   * @throws DiException mediated CBS exception
   */
  DiDCArchive getDCArchive(DiDCBuildVariant variant) throws DiException;

  /**
   * Get an existing or non existing DCArchive for the given deliverable unit and build request.
   *
   * @param variant - the build variant to get the archive from
   * @param request - the BuildRequest to get the archive from
   * @return the archive for the given build request
   * @throws DiException mediated CBS exception
   */
  DiDCArchive getDCArchive(DiDCBuildVariant variant, DiBuildServerReq request) throws DiException;

  /**
   * Get the DC variant for this variant result.
   *
   * @param result - the build result to get the variant
   * @return the belonging DC variant
   */
  DiDCBuildVariant getDCVariant(DiBuildVariantResult result) ;

}
