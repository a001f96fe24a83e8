package com.sap.di.sdic;

import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.configuration.DiDevConfig;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.landscape.DiDomain;
import com.sap.di.sdic.repository.DiActivity;
import com.sap.di.sdic.repository.DiFile;
import com.sap.di.sdic.repository.DiFolder;
import com.sap.di.sdic.repository.DiResource;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.di.sdic.repository.DiVersionedResourceInfoProvider;
import com.sap.di.sdic.repository.DiWorkspace;

/**
 * This interface represents the location the {@link DiManager} was initialized for. It is the entrance point to navigate within the repository.
 */
public interface DiLocation {

  /**
   * An activity is addressed by vendor, name and version together.
   */
  DiActivity getActivity(String vendor, String name, String version) throws DiException;

  /**
   * The folder is identified by vendor and name. resourceLocation and location are separate
   * arguments.
   */
  DiFolder createFolder(String vendor, String resourceLocation, String name, String location, String description) throws DiException;

  /**
   * Creates a DiFile object. If the file already exists, the wrapping object will be returned.
   *
   * @param nameSpace
   * @param package_
   * @param name
   * @param className
   * @param location
   *          the path
   * @return
   * @throws DiException
   */
  DiFile createFile(String nameSpace, String package_, String name, String className, String location) throws DiException;

  /**
   * Searchs a repository resource in the current workspace.
   *
   * @param nameSpace
   * @param package_
   * @param name
   * @param className
   * @param liveStatus
   * @return
   * @throws DiException
   */
  DiResource getRepositoryResource(String nameSpace, String package_, String name, String className, String liveStatus) throws DiException;

  /**
   * Takes the same five identifying arguments as getVersionedResource, but is a distinct lookup.
   */
  DiVersionedResource getActiveVersionedResource(String nameSpace, String package_, String name, String className, String liveStatus) throws DiException;

  DiVersionedResource getVersionedResource(String nameSpace, String package_, String name, String className, String liveStatus) throws DiException;

  /**
   * Same as the five-argument overload, with an additional location path.
   */
  DiVersionedResource getVersionedResource(String nameSpace, String package_, String name, String className, String liveStatus, String location)
      throws DiException;

  /**
   * Lookup using only namespace and package.
   */
  DiVersionedResource getVersionedResource(String nameSpace, String package_) throws DiException;

  DiVersionedResourceInfoProvider getDiVersionedResourceInfoProvider();

  /**
   * The workspace is the developer base.
   *
   * @param nameSpace
   * @param name
   * @param option
   * @return
   * @throws DiException
   */
  DiWorkspace getWorkspace(String nameSpace, String name, boolean option) throws DiException;

  /**
   * The domain is the landscape boundery.
   *
   * @param name
   * @return
   * @throws DiException
   */
  DiDomain getDomain(final String name) throws DiException;

  /**
   * @deprecated
   */
  @Deprecated
  DiDevConfig getDevelopmentConfig(String vendor, String name) throws DiException;

  /**
   *
   * development components are the next layer of the NWDI-Hierarchy.
   *
   * @param nameSpace
   * @param name
   * @param componentType
   * @param version
   * @return
   * @throws DiException
   */
  DiDevelopmentComponent getDevComponent(String nameSpace, String name, String componentType, String version) throws DiException;

  /**
   * Takes the same arguments as getDevComponent.
   */
  DiDevelopmentComponent getAccessContextDevComponent(String nameSpace, String name, String componentType, String version) throws DiException;

  /**
   * Same identifying arguments as getDevComponent, plus an active flag.
   */
  DiDevelopmentComponent getDevelopmentComponent(String nameSpace, String name, String componentType, String version, boolean active) throws DiException;

  DiDevelopmentComponent getAccessContextDevelopmentComponent(String nameSpace, String name, String componentType, String version, boolean active)
      throws DiException;

  /**
   * The manager this location was initialized for.
   */
  DiManager getManager();

}
