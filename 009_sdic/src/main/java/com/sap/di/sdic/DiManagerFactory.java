package com.sap.di.sdic;

import com.sap.di.sdic.backgroundtask.DiBackgroundTaskManager;
import com.sap.di.sdic.callback.DiActivityElementFactory;
import com.sap.di.sdic.callback.DiBuildCallback;
import com.sap.di.sdic.callback.DiCallback;
import com.sap.di.sdic.callback.DiClientCallback;
import com.sap.di.sdic.callback.DiLandscapeCallback;
import com.sap.di.sdic.callback.DiRepositoryCallback;
import com.sap.di.sdic.configuration.update.DiDevConfUpdateManager;
import com.sap.di.sdic.configuration.update.DiUpdateConfigurationCallback;
import com.sap.di.sdic.exception.DiCallbackNotRegisteredException;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.state.store.admin.DiStateStoreProvider;
import com.sap.di.sdic.state.store.client.DiClientManager;
import com.sap.di.sdic.um.DiUserAuthentication;

import java.util.Hashtable;
import java.util.Map;

/**
 * Entry point for obtaining managers and registering callbacks. The enlist/delist callback methods
 * here are deprecated in favour of DiCallbackManager from getDiCallbackManager. The parameter maps
 * are Hashtables, which reject null keys and null values with a NullPointerException, so absent
 * options must be left out rather than set to null. getDiManager accepts a Hashtable<String, ?
 * extends Object>, while the other getters require Hashtable<String, Object>. The deprecated
 * getStateStoreProvider declares no checked exception, unlike getDiStateStoreProvider. The same
 * holds for the deprecated activity element factory methods versus their Di-prefixed replacements,
 * which declare DiException.
 */
public interface DiManagerFactory {

  /**
   * Creates and initializes a DiManager for the corresponding develeopment config (the development config specified in the environment).
   *
   * @return DiManager instance.
   * @throws DiException if the DiManager initialization has been unsuccessfull
   */
  public DiManager getDiManager(Hashtable<String, ? extends Object> initalizationParams) throws DiException;

  /**
   * Creates and initializes a DiLandscapeManager for the corresponding development config (the development config specified in the environment).
   *
   * @return DiLandscapeManager instance.
   * @throws DiException
   */
  public DiLandscapeManager getDiLandscapeManager(Hashtable<String, Object> environment) throws DiException;

  /**
   * Get the state store provider.
   *
   * @return the state store provider
   *
   * @deprecated use {@link #getDiStateStoreProvider()}
   */
  @Deprecated
  public DiStateStoreProvider getStateStoreProvider();

  /**
   * Get the state store provider.
   *
   * @return the state store provider
   */
  DiStateStoreProvider getDiStateStoreProvider() throws DiException;

  /**
   * Enlist a {@link DiRepositoryCallback} implementation to be called when at the end of a transaction at least one workspace/version has changed its
   * state in the repository RDB.
   *
   * @deprecated use {@link DiCallbackManager#enlistRepositoryCallback(DiRepositoryCallback)}
   */
  @Deprecated
  public void enlistRepositoryCallback(DiRepositoryCallback repositoryCallback);

  /**
   * Delist a {@link DiRepositoryCallback} implementation. This implementation will not be called anymore when, at the end of a transaction, at
   * least one workspace/version has changed its state in the repository RDB.
   *
   * @deprecated use {@link DiCallbackManager#delistRepositoryCallback(DiRepositoryCallback)}
   */
  @Deprecated
  public void delistRepositoryCallback(DiRepositoryCallback repositoryCallback);

  /**
   * Enlist a {@link DiBuildCallback} implementation to be triggered when a source transport/collision node is activated or deactivated
   *
   * @deprecated use {@link DiCallbackManager#enlistBuildServerCallback(DiBuildCallback)}
   */
  @Deprecated
  public void enlistBuildServerCallback(DiBuildCallback buildCallback);

  /**
   * Delist a {@link DiBuildCallback} implementation. This implementation will not be called anymore when a source transport/collision node is activated
   * or deactivated
   *
   * @deprecated use {@link DiCallbackManager#delistBuildServerCallback(DiBuildCallback)}
   */
  @Deprecated
  public void delistBuildServerCallback(DiBuildCallback buildCallback);

  /**
   * Enlist a {@link DiClientCallback} implementation
   *
   * @deprecated use {@link DiCallbackManager#enlistClientCallback(DiClientCallback)}
   */
  @Deprecated
  public void enlistClientCallback(DiClientCallback clientCallback);

  /**
   * Delist a {@link DiClientCallback} implementation
   *
   * @deprecated use {@link DiCallbackManager#delistClientCallback(DiClientCallback)}
   */
  @Deprecated
  public void delistClientCallback(DiClientCallback clientCallback);

  /**
   * Enlist a {@link DiUpdateConfigurationCallback} implementation
   *
   * @deprecated use {@link DiCallbackManager#enlistUpdateConfigurationCallback(DiUpdateConfigurationCallback)}
   */
  @Deprecated
  public void enlistUpdateConfigurationCallback(DiUpdateConfigurationCallback updateConfigurationCallback);

  /**
   * Delist a {@link DiUpdateConfigurationCallback} implementation
   *
   * @deprecated use {@link DiCallbackManager#delistUpdateConfigurationCallback(DiUpdateConfigurationCallback)}
   */
  @Deprecated
  public void delistUpdateConfigurationCallback(DiUpdateConfigurationCallback updateConfigurationCallback);

  /**
   * Enlist a {@link DiCallback} implementation
   *
   * @deprecated use {@link DiCallbackManager#enlistComponentCallback(DiCallback)}
   */
  @Deprecated
  public void enlistComponentCallback(DiCallback componentCallback);

  /**
   * Delist a {@link DiCallback} implementation.
   *
   * @deprecated use {@link DiCallbackManager#delistComponentCallback(DiCallback)}
   */
  @Deprecated
  public void delistComponentCallback(DiCallback componentCallback);

  /**
   * Register a namespace.
   *
   * @param namespace the namespace to be created.
   * @param description a meaningfull description of the purpose of the namespace.
   * @throws DiException namespace creation failed.
   */
  void registerNamespace(String namespace, String description) throws DiException;

  /**
   *
   * @param userAuthentication
   * @deprecated
   */
  @Deprecated
  void registerSSO2UserAuthenticationInterface(DiUserAuthentication userAuthentication);

  /**
   *
   * @return true, if SDIC is configured; false otherwise
   */
  boolean isSDICConfigured();

  /**
   * enlist an {@link DiActivityElementFactory}.
   *
   * @param elementFactory
   */

  public void enlistDiActivityElementFactory(final DiActivityElementFactory elementFactory) throws DiException;

  /**
   * @param elementFactory
   * @deprecated use {@link #enlistDiActivityElementFactory(DiActivityElementFactory)}
   */
  @Deprecated
  public void enlistActivityElementFactory(final DiActivityElementFactory elementFactory);

  /**
   * delist the given element factory
   *
   * @param elementFactory
   * @deprecated use {@link #delistDiActivityElementFactory(DiActivityElementFactory)}
   */
  @Deprecated
  public void delistActivityElementFactory(final DiActivityElementFactory elementFactory);

  /**
   * delist the given element factory
   *
   * @param elementFactory
   */

  public void delistDiActivityElementFactory(final DiActivityElementFactory elementFactory) throws DiException;

  /**
   * Enlist a {@link DiLandscapeCallback} implementation
   *
   * @deprecated use {@link DiCallbackManager#enlistLandscapeCallback(DiLandscapeCallback)}
   */
  @Deprecated
  public void enlistLandscapeCallback(DiLandscapeCallback landscapeCallback);

  /**
   * Delist a {@link DiLandscapeCallback} implementation.
   *
   * @deprecated use {@link DiCallbackManager#delistLandscapeCallback(DiLandscapeCallback)}
   */
  @Deprecated
  public void delistLandscapeCallback(DiLandscapeCallback landscapeCallback);

  /**
   * Returns the initialized development configurations with the URLs of their servers.
   *
   * @return URLs for the DTR-Servers which could be used to load the server certificates.
   * @deprecated use {@link #getInitializedDevelopmentConfigAndURLInfo()}
   */
  @Deprecated
  Map<String, Map<String, String>> getInitializedDevConfigAndURLInfo();

  /**
   * Returns the initialized development configurations with the URLs of their servers.
   *
   * @return URLs for the DTR-Servers which could be used to load the server certificates.
   * @throws DiException
   */
  Map<String, Map<String, String>> getInitializedDevelopmentConfigAndURLInfo() throws DiException;

  /**
   * Unlike most getters here, this one declares no checked exception.
   */
  DiConfigurationParameters getConfigurationParameters();

  /**
   * @param environment identifies the development configuration
   * @return the client manager.
   * @throws DiException
   */
  DiClientManager getDiClientManager(Hashtable<String, Object> environment) throws DiException;

  /**
   * Returns a {@link DiDevConfUpdateManager} instance, that may be used to bring a development configuration up to date with a corresponding predecessor
   * development configuration.
   *
   */
  DiDevConfUpdateManager getDiDevConfUpdateManager(Hashtable<String, Object> updateProperties) throws DiException, DiCallbackNotRegisteredException;

  /**
   * Returns a {@link DiBackgroundTaskManager} instance, that may be used to invoke background tasks.
   */
  DiBackgroundTaskManager getDiBackgroundTaskManager(Hashtable<String, Object> parameters) throws DiException;

  /**
   * Replaces the deprecated enlist/delist methods of this interface. Unlike them, obtaining it can
   * fail with DiException.
   */
  DiCallbackManager getDiCallbackManager() throws DiException;

  /**
   * The {@link DiPropagationManager} is a dedicated manager with methods to import or export development components.
   *
   * @param propagationManagerProperties the properties to access the corresponding client and developement config
   * @return the propagation manager.
   * @throws DiException
   */
  DiPropagationManager getDiPropagationManager(Hashtable<String, Object> propagationManagerProperties) throws DiException;

}
