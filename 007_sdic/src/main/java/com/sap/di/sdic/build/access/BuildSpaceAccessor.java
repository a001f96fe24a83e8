package com.sap.di.sdic.build.access;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.access.Accessor;
import com.sap.di.sdic.build.DiActivationRequest;
import com.sap.di.sdic.build.DiBuildServerReq;
import com.sap.di.sdic.build.DiBuildSpace;
import com.sap.di.sdic.build.DiDCArchive;
import com.sap.di.sdic.build.DiDCAssembly;
import com.sap.di.sdic.build.DiDCDefinitionArchive;
import com.sap.di.sdic.build.DiPublicPartArchive;
import com.sap.di.sdic.build.DiRequestQueueModeEnum;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.component.DiPublicPart;
import com.sap.di.sdic.component.DiSWComponent;
import com.sap.di.sdic.configuration.DiBuildVariant;
import com.sap.di.sdic.configuration.DiCompartment;
import com.sap.di.sdic.configuration.DiDevConfig;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.repository.DiWorkspace;
import com.sap.di.sdic.state.store.client.DiClient;
import com.sap.tc.cbs.client.IBuildSpace;

/**
 * The DiBuildSpaceAccessor is the object accessor for DiBuildSpace interface.
 */
public interface BuildSpaceAccessor extends Accessor {

  /**
   * Get the name of the given build space.
   *
   * @param buildSpace - the build space to get the name from
   * @return the name of the build space
   */
  String getName(DiBuildSpace buildSpace);

  /**
   * Get development configuration associated with the given build space.
   *
   * @param buildSpace - the build space to get the configuration from
   * @return the development configuration the build space is associated with
   * @throws DiException mediated CBS exception
   */
  DiDevConfig getDevelopmentConfiguration(DiBuildSpace buildSpace) throws DiException;

  /**
   * This method implements a simple mechanism to test the connection to the build infrastructure.
   *
   * @param buildSpace - the buildspace to ping
   * @throws DiException if the build space could not be contacted
   */
  void ping(DiBuildSpace buildSpace) throws DiException;

  /**
   * This method gets the input mode of the given build space. The following input modes are available:<br>
   * <ul>
   * <li><b>Processing</b> - incoming build requests are processed
   * <li><b>Accepting</b> - incoming build requests are queued and processed later on
   * <li><b>Rejecting</b> - incoming build requests are rejected
   * </ul>
   *
   * @param buildSpace - the buildspace to get the input mode from
   * @return the current input mode of the given build space
   */
  DiRequestQueueModeEnum getInputMode(DiBuildSpace buildSpace);

  /**
   * This method sets the input mode of the given build space. The input mode can be set to one of the following:<br>
   * <ul>
   * <li><b>Processing</b> - incoming build requests are processed
   * <li><b>Accepting</b> - incoming build requests are queued and processed later on
   * <li><b>Rejecting</b> - incoming build requests are rejected
   * </ul>
   *
   * @param buildSpace - the buildspace to set the input mode for
   * @param inputMode - the new input mode
   * @throws DiException mediated CBS exception
   */
  void setInputMode(DiBuildSpace buildSpace, DiRequestQueueModeEnum inputMode) throws DiException;

  /**
   * Check, whether build processing is enabled for this build space. If set to disabled, this setting is overriding
   * the queue mode: the queue mode is resumed, if buildProcessing is enabled again.
   * 
   * @return true if build processing is enabled, false otherwise
   */
  boolean isBuildProcessingEnabled(DiBuildSpace buildSpace);

  /**
   * Enable or disable build processing for this build space. If set to disabled, this setting is overriding
   * the queue mode: the queue mode is resumed, if buildProcessing is enabled again.
   * 
   * @param enabled - pass true to enable build processing, false to disable
   * @throws DiException mediated CBS exception
   */
  void setBuildProcessingEnabled(DiBuildSpace buildSpace, boolean enabled) throws DiException;

  /**
   * Locks or unlocks build result output. If set to locked, no build results of this build space can be viewed via
   * build session mechanisms.
   *
   * @param buildSpace - the build space to set the output lock state for
   * @param lockOutput - true to lock build result output, false to unlock
   * @throws DiException mediated CBS exception
   */
  void setOutputLockState(DiBuildSpace buildSpace, boolean lockOutput) throws DiException;

  /**
   * Check, wether the output lock state is currently set to locked.
   *
   * @param buildSpace - the build space to get the output lock state for
   * @return true if output lock state is set to locked
   */
  boolean isOutputLocked(DiBuildSpace buildSpace);

  /**
   * Defines, whether all build results of this build space should be queued for later processing. This information
   * should only be set by clients which really process all build results, otherwise the amount of stored build results
   * will increase infinitely.
   *
   * @param buildSpace The build space to set the output queueing state for.
   * @param queueing true to enable output queueing, false to disable
   * @throws DiException mediated CBS exception
   *
   */
  void setOutputQueueingEnabled(DiBuildSpace buildSpace, boolean queueing) throws DiException;

  /**
   * Checks, whether the output queueing is enabled for the given build space.
   *
   * @param buildSpace the build space to check output queueing for
   * @return true if build results are queued for later processing, false otherwise
   */
  boolean isOutputQueueingEnabled(DiBuildSpace buildSpace);

  /**
   * Get open build requests of the given build space.
   *
   * @param buildSpace - the build space to get open requests for.
   * @return an array of open build requests, which are currently processed within this build space
   * @throws DiException mediated CBS exception
   */
  DiBuildServerReq[] getOpenRequests(DiBuildSpace buildSpace) throws DiException;

  /**
   * Get queued build results of the given build space.
   *
   * @param buildSpace - the build space to get queued results for
   * @return an array of queued build requests, for which the build results are queued
   * @throws DiException mediated CBS exception
   */
  DiBuildServerReq[] getQueuedResults(DiBuildSpace buildSpace) throws DiException;

  /**
   * Get failed Development Components (and their Variants).
   *
   * @param buildSpace - the build space to get broken development components for
   * @param compartment - the compartment to search failed for
   * @param variant - the build variant to check
   * @return an array of failed development components. The variant with the failed build is included in the
   *         corresponding DCAssembly object.
   * @throws DiException mediated CBS exception
   */
  DiDevelopmentComponent[] getProblemDCs(DiBuildSpace buildSpace, DiCompartment compartment,
      DiBuildVariant variant) throws DiException;

  /**
   * Get the activation request for the given request id.
   *
   * @param buildSpace - the build space to get a build request from
   * @param buildReqID - the unique build request id within this build space
   * @return the activation request with the the given id
   * @throws DiException mediated CBS exception
   */
  DiActivationRequest getActivationRequest(DiBuildSpace buildSpace, long buildReqID) throws DiException;

  /**
   * Get the build request for the given request id.
   *
   * @param buildSpace - the build space to get a build request from
   * @param buildReqID - the unique build request id within this build space
   * @return the build request with the the given id
   * @throws DiException mediated CBS exception
   */
  DiBuildServerReq getBuildRequest(DiBuildSpace buildSpace, long buildReqID) throws DiException;

  /**
   * Get the DC archive for the given development component and build variant. Use the default sdic client to perform
   * the operation.
   *
   * @param buildSpace - the build space to get the request from
   * @param devComp - the development component to get the archive for
   * @param variant - the variant to get the archive for
   * @return the DC archive for the given development component and build variant
   * @throws DiException mediated CBS exception
   */
  DiDCArchive getDCArchive(DiBuildSpace buildSpace, DiDevelopmentComponent devComp, DiBuildVariant variant)
      throws DiException;

  /**
   * Get the DC definition archive for the given development component.
   *
   * @param buildSpace - the build space to get the request from
   * @param devComp - the development component to get the archive for
   * @return the DC definition archive for the given development component
   * @throws DiException mediated CBS exception
   */
  DiDCDefinitionArchive getDCDefinitionArchive(DiBuildSpace buildSpace, DiDevelopmentComponent devComp)
      throws DiException;

  /**
   * Get the public part archive for the given public part and build variant.
   *
   * @param buildSpace - the build space to get the request from
   * @param pp - the public part to get the archive for
   * @param variant - the variant
   * @return the public part archive for the given public part and build variant
   * @throws DiException mediated CBS exception
   */
  DiPublicPartArchive getPublicPartArchive(DiBuildSpace buildSpace, DiPublicPart pp, DiBuildVariant variant)
      throws DiException;

  /**
   * Get build space for the given development configuration.
   *
   * @param devConfig - the development configuration to get the build space for
   * @return the build space for the given development configuration
   * @throws DiException mediated CBS exception
   */
  DiBuildSpace getBuildSpace(DiDevConfig devConfig) throws DiException;

  /**
   * Returns the CBS client object rather than the DiBuildSpace that getBuildSpace(DiDevConfig)
   * returns. Use it where a CBS type is required, for example the IBuildSpace parameter of
   * DCAssemblyAccessor.getLatestBuildNo.
   */
  IBuildSpace getIBuildSpace(DiDevConfig devConfig) throws DiException;

  /**
   * Get the associated build space for a build request object
   *
   * @param request the build request
   * @return the belonging build space
   * @exception DiException
   */
  DiBuildSpace getBuildSpace(final DiBuildServerReq request) throws DiException;

  /**
   * get the DCDefinitionArchive for a DC.
   *
   * @param buildSpace - the build space
   * @param root - the software component
   * @param dcName - the dc name
   * @param vendor - the dc vendor
   * @return the DC definition archive or an invalid shell reference
   */
  DiDCDefinitionArchive getDCDefinitionArchive(
      final DiBuildSpace buildSpace,
      final DiSWComponent root,
      final String dcName,
      final String vendor) throws DiException;

  /**
   * Get the global compartment name for development component.
   *
   * @param buildSpace - the Buildspace
   * @param dcName - the dcname
   * @param vendor - the dc vendor
   * @return compartment name
   * @throws DiException mediated CBS exception
   */
  String getCompartmentName(
      final DiBuildSpace buildSpace,
      final String dcName,
      final String vendor) throws DiException;

  /**
   * Get the top level (actually any other as well) development components
   * if a list of names is provided.
   * A list of development components (may be empty) will be returned.
   *
   * @param root - a software component
   * @param dcNames - names of the searched development components
   * @return an array of top level development components
   * @throws DiException mediated CBS exception
   */
  DiDevelopmentComponent[] getTopLevelDevelopmentComponents(
      final DiSWComponent root,
      final String[] dcNames) throws DiException;
  /**
   * Get the public part names (or compound names) of all AC public parts having been involved
   * in the initial DC progress but not concluded yet.
   *
   *  @return an array of public part names (or compound names)
   */
  String[] getActivationPendingActivities(DiWorkspace workspace, String componentName) throws DiException;

  /**
   * Create an activation request for the given build space.
   *
   * @return the activation request
   */
  DiActivationRequest createActivationRequest(DiBuildSpace buildSpace) throws DiException;

  /**
  * Get the build space for given client.
  *
  * @param root - entry point
  * @param client - the client
  * @param client_type - the client type
  * @return the build space for the given client
  * @throws DiException mediated CBS exception
  */
  DiBuildSpace getBuildSpace(final DiManager root, final String client, final String client_type) throws DiException;
  
  /**
   * Update archives for given client.
   *
   * @param buildSpace - the build space to get the request from
   */
  void updateArchives(final DiBuildSpace buildSpace, final DiDCAssembly[] archives, final DiClient client)
  throws DiException;

  /**
   * check if delta synchronization is supported for the given DevConfig
   * @param dc
   * @return true if the DevConfig supports delta synchronization
   * @throws DiException
   */
  boolean isDeltaSyncMetadataSupported(final DiDevConfig dc) throws DiException;
}
