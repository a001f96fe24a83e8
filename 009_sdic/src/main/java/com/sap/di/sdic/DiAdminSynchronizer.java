package com.sap.di.sdic;

import com.sap.di.sdic.configuration.DiCompartment;
import com.sap.di.sdic.configuration.DiDevConfig;
import com.sap.di.sdic.configuration.DiSourceCompartment;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.repository.DiVersionedFolder;
import com.sap.di.sdic.repository.DiWorkspace;

/**
 * This interface provide the methods to synchronize server side resources to the desired state. This is an "admin" interface which should only be used
 * by administration tools.
 *
 */
@Deprecated
public interface DiAdminSynchronizer {

  /**
   * This function propagates the landscape and development configuration data based on the local landscape and development configuration.
   *
   * @param devConfig the development configuration
   *
   * @throws DiException
   * @deprecated This feature is no longer supported.
   */
  @Deprecated
  public void syncAll(DiDevConfig devConfig) throws DiException;

  /**
   * This function provides the feature to synchronize the content of development workspace with the server's content for a given workspace. This
   * synchronization is not recursive.
   *
   * @param workspace the development workspace whose content is to be synchronized
   *
   * @throws DiException
   * @deprecated This feature is no longer supported.
   */
  @Deprecated
  public void syncWorkspace(final DiWorkspace workspace) throws DiException;

  /**
   * This function provides the feature to propagate the content of the development folder <code>folder</code> and its whole substructure to the server.
   * The folders and files found in the substructure will be propagated independently of whether they have changed on the local file system since their
   * last propagation / synchronization or not.
   *
   * @param folder the development folder whose content and whole substructure is to be synchronized
   *
   * @throws DiException
   * @deprecated This feature is no longer supported.
   */
  @Deprecated
  public void syncFolder(final DiVersionedFolder folder) throws DiException;

  /**
   * This function provides the feature to propagate all local development archives to the server.
   *
   * @param devConfig the development configuration
   *
   * @throws DiException
   * @deprecated This feature is no longer supported.
   */
  @Deprecated
  public void syncAllArchives(final DiDevConfig devConfig) throws DiException;

  /**
   * This function provides the feature to propagate all local development deployable archives to the server.
   *
   * @param devConfig the development configuration
   *
   * @throws DiException
   * @deprecated This feature is no longer supported.
   */
  @Deprecated
  public void syncDeployableArchives(final DiDevConfig devConfig) throws DiException;

  /**
   * This function provides the feature to propagate all local development non-deployable archives to the server.
   *
   * @param devConfig the development configuration
   *
   * @throws DiException
   * @deprecated This feature is no longer supported.
   */
  @Deprecated
  public void syncNonDeployableArchives(final DiDevConfig devConfig) throws DiException;

  /**
   * This function synchronizes the compartment dc specified as parameter with the corresponding compartment dc on the server. The content of the
   * development workspace folders and the deployable and non-deployable archives associated with the compartment handled by this adapter will be
   * synchronized.
   *
   * @param compartment the compartment to synchronize
   *
   * @throws DiException
   * @deprecated This feature is no longer supported.
   */
  @Deprecated
  public void syncAllForCompartment(final DiCompartment compartment) throws DiException;

  /**
   * This function synchronizes all development archives (deployable and non-deployable) which belong to the compartment dc specified as parameter. It is
   * NOT synchronized the development workspace belonging to the compartment.
   *
   * @param compartment the compartment whose archives are synchronized
   *
   * @throws DiException
   * @deprecated This feature is no longer supported.
   */
  @Deprecated
  public void syncAllArchivesForCompartment(final DiCompartment compartment) throws DiException;

  /**
   * This function synchronizes the development workspace associated with the compartment dc specified as parameter.
   *
   * @param compartment the source compartment whose workspace is synchronized
   *
   * @throws DiException
   * @deprecated This feature is no longer supported.
   */
  @Deprecated
  public void syncSourceForCompartment(final DiSourceCompartment compartment) throws DiException;

  /**
   * This function synchronizes all the deployable archives which belong to the compartment dc specified as parameter.
   *
   * @param compartment the compartment whose deployable archives are synchronized
   *
   * @throws DiException
   * @deprecated This feature is no longer supported.
   */
  @Deprecated
  public void syncDeployableArchiveForCompartment(final DiCompartment compartment) throws DiException;

  /**
   * This function synchronizes all the non-deployable archives which belong to the compartment dc specified as parameter.
   *
   * @param compartment the compartment whose non-deployable archives are synchronized
   *
   * @throws DiException
   * @deprecated This feature is no longer supported.
   */
  @Deprecated
  public void syncNonDeployableArchiveForCompartment(final DiCompartment compartment) throws DiException;

}
