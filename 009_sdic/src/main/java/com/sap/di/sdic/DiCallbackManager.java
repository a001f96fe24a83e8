package com.sap.di.sdic;

import com.sap.di.sdic.callback.DiBuildCallback;
import com.sap.di.sdic.callback.DiCallback;
import com.sap.di.sdic.callback.DiClientCallback;
import com.sap.di.sdic.callback.DiLandscapeCallback;
import com.sap.di.sdic.callback.DiRepositoryCallback;
import com.sap.di.sdic.configuration.update.DiUpdateConfigurationCallback;

/**
 * Interface that allows to enlist/delist object implementing the appropriate callback interfaces
 */

public interface DiCallbackManager {

  /**
   * Enlist a {@link DiRepositoryCallback} implementation to be called when at the end of a transaction at least one workspace/version has changed its
   * state in the repository RDB
   */
  public void enlistRepositoryCallback(final DiRepositoryCallback repositoryCallback);

  /**
   * Delist a {@link DiRepositoryCallback} implementation. This implementation will not be called anymore when, at the end of a transaction, at least one
   * workspace/version has changed its state in the repository RDB
   */
  public void delistRepositoryCallback(final DiRepositoryCallback repositoryCallback);

  /**
   * Enlist a {@link DiBuildCallback} implementation to be triggered when a source transport/collision node is activated or deactivated
   */
  public void enlistBuildServerCallback(final DiBuildCallback buildCallback);

  /**
   * Delist a {@link DiBuildCallback} implementation. This implementation will not be called anymore when a source transport/collision node is activated
   * or deactivated
   */
  public void delistBuildServerCallback(final DiBuildCallback buildCallback);

  /**
   * Enlist a {@link DiClientCallback} implementation
   */
  public void enlistClientCallback(final DiClientCallback clientCallback);

  /**
   * Delist a {@link DiClientCallback} implementation
   */
  public void delistClientCallback(final DiClientCallback clientCallback);

  /**
   * Enlist a {@link DiUpdateConfigurationCallback} implementation
   */
  public void enlistUpdateConfigurationCallback(final DiUpdateConfigurationCallback updateConfigurationCallback);

  /**
   * Delist a {@link DiUpdateConfigurationCallback} implementation
   */
  public void delistUpdateConfigurationCallback(final DiUpdateConfigurationCallback updateConfigurationCallback);

  /**
   * Enlist a {@link DiLandscapeCallback} implementation
   */
  public void enlistLandscapeCallback(final DiLandscapeCallback landscapeCallback);

  /**
   * Delist a {@link DiLandscapeCallback} implementation
   */
  public void delistLandscapeCallback(final DiLandscapeCallback landscapeCallback);

  /**
   * Enlist a {@link DiCallback} implementation
   */
  public void enlistComponentCallback(final DiCallback componentCallback);

  /**
   * Delist a {@link DiCallback} implementation
   */
  public void delistComponentCallback(final DiCallback componentCallback);

}
