/*
 * Exposes the public callback registration API as a singleton that forwards every enlist and
 * delist call to the internal manager's singleton, keeping no callback lists of its own.
 * Repository, build-server, client, update-configuration, landscape and component callbacks each
 * have a matching pair of methods. The update-configuration pair maps to the internal manager's
 * dev-config update methods.
 */
package com.sap.di.sdic.impl;

import com.sap.di.sdic.DiCallbackManager;
import com.sap.di.sdic.callback.DiBuildCallback;
import com.sap.di.sdic.callback.DiCallback;
import com.sap.di.sdic.callback.DiClientCallback;
import com.sap.di.sdic.callback.DiLandscapeCallback;
import com.sap.di.sdic.callback.DiRepositoryCallback;
import com.sap.di.sdic.configuration.update.DiUpdateConfigurationCallback;

public class DiCallbackManagerImpl implements DiCallbackManager {

  private static DiCallbackManagerImpl _instance;

  public static DiCallbackManagerImpl getInstance() {
    // Created lazily on first request and reused afterwards; the implicit public constructor still
    // lets other code create instances with new.
    if (_instance == null) {
      _instance = new DiCallbackManagerImpl();
    }

    return _instance;
  }

  // Interface methods:
  public void enlistRepositoryCallback(DiRepositoryCallback repositoryCallback) {
    getInternalManager().enlistRepositoryCallback(repositoryCallback);
  }

  public void delistRepositoryCallback(DiRepositoryCallback repositoryCallback) {
    getInternalManager().delistRepositoryCallback(repositoryCallback);
  }
  
  public void enlistBuildServerCallback(DiBuildCallback buildCallback) {
    getInternalManager().enlistBuildServerCallback(buildCallback);
  }

  public void delistBuildServerCallback(DiBuildCallback buildCallback) {
    getInternalManager().delistBuildServerCallback(buildCallback);
  }
  
  public void enlistClientCallback(DiClientCallback clientCallback) {
    getInternalManager().enlistClientCallback(clientCallback);
  }

  public void delistClientCallback(DiClientCallback clientCallback) {
    getInternalManager().delistClientCallback(clientCallback);
  }

  public void enlistUpdateConfigurationCallback(DiUpdateConfigurationCallback updateCallback) {
    // Forwards to the dev-config update registration on the internal manager, which has a
    // different name.
    getInternalManager().enListUpdateDevConfCallback(updateCallback);
  }

  public void delistUpdateConfigurationCallback(DiUpdateConfigurationCallback updateCallback) {
    getInternalManager().deListUpdateDevConfCallback(updateCallback);
  }

  public void enlistLandscapeCallback(DiLandscapeCallback landscapeCallback) {
    getInternalManager().enlistLandscapeCallback(landscapeCallback);
  }

  public void delistLandscapeCallback(DiLandscapeCallback landscapeCallback) {
    getInternalManager().delistLandscapeCallback(landscapeCallback);
  }
  
  private DiInternalManager getInternalManager() {
    // Fetched on each call, so every forwarded call reaches whatever instance the internal manager
    // returns at that moment.
    return DiInternalManager.getInstance();
  }

  /**
   * Component callbacks take the general DiCallback type rather than a dedicated subtype.
   */
  public void enlistComponentCallback(DiCallback componentCallback) {
    getInternalManager().enlistComponentCallback(componentCallback);
  }

  public void delistComponentCallback(DiCallback componentChangeCallback) {
    getInternalManager().delistComponentCallback(componentChangeCallback);
  }

}
