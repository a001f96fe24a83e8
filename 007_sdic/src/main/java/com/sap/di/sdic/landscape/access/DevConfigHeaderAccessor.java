package com.sap.di.sdic.landscape.access;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.access.Accessor;
import com.sap.di.sdic.configuration.DiDevConfig;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.host.DiSLDServer;
import com.sap.di.sdic.landscape.DiDevConfigHeader;
import com.sap.di.sdic.landscape.DiDomain;
import com.sap.di.sdic.landscape.DiSystem;
import com.sap.di.sdic.landscape.DiTrack;

import java.util.Set;

/**
 * The accessor provides access to DiDevConfigHeader objects.
 */
public interface DevConfigHeaderAccessor extends Accessor {

  /**
   * Returns a DiDevConfigHeader object.
   *
   * @param configuration  the DiDevConfig that contains the configuration header name.
   * @return the DiDevConfigHeader.
   * @throws DiException DiException
   */
  DiDevConfigHeader getDevConfigHeader(DiDevConfig configuration) throws DiException;

  /**
   * Returns a DiDevConfigHeader object.
   *
   * @param system the DiSystem object
   * @return a DiDevConfigHeader object
   * @throws DiException DiException
   */
  DiDevConfigHeader getDevConfigHeader(DiSystem system) throws DiException;

  /**
   * Returns the name of the given DiDevConfigHeader.
   *
   * @param configurationHeader the DiDevConfigHeader object.
   * @return the name.
   */
  String getName(DiDevConfigHeader configurationHeader);

  /**
    * Returns the system associated with the development configuration represented through this object
    * Availability: Always available.
    *
    * @param configurationHeader the dev config header of interest
    * @return The associated system
    * @throws DiException to propagate high-level exception information in case of error
    */
  DiSystem getAssociatedSystem(DiDevConfigHeader configurationHeader) throws DiException;

  /**
   * Returns the caption of this DiObject.
   *
   * @param configurationHeader the DiDevConfigHeader object.
   * @return the caption.
   */
  String getCaption(DiDevConfigHeader configurationHeader);

  /**
   * Returns a description of the DiDevConfigHeader object.
   *
   * @param configurationHeader the DiDevConfigHeader object.
   * @return a description of the DiDevConfigHeader object.
   */
  String getDescription(DiDevConfigHeader configurationHeader);

  /**
   * Returns the display path of this component.
   *
   * @param configurationHeader the DiDevConfigHeader object.
   * @return the display path: the path which is used to display the name of the component.
   */
  String getDisplayPath(DiDevConfigHeader configurationHeader);

  /**
   * Returns the build space ID of a DiDevConfigHeader.
   *
   * @param configurationHeader the DiDevConfigHeader object.
   * @return the build space ID.
   */
  String getBuildSpaceID(DiDevConfigHeader configurationHeader);

  /**
   * Returns the natures of a DiDevConfigHeader object.
   *
   * @param configurationHeader the DiDevConfigHeader object.
   * @return natures.
   */
  String[] getNatures(DiDevConfigHeader configurationHeader);

  /**
   * Returns the current version of the mirror.
   *
   * @param configurationHeader the DiDevConfigHeader object.
   * @return version
   */
  String getVersion(DiDevConfigHeader configurationHeader);

  /**
   * Returns the DiDevConfigHeader objects of a DiTrack object.
   *
   * @param track the DiTrack object.
   * @return array of DiDevConfigHeader objects.
   * @throws DiException DiException
   */
  DiDevConfigHeader[] getDevConfigHeaders(DiTrack track) throws DiException;

  /**
   * Returns the DiDevConfigHeader objects of a DiSLDServer object.
   *
   * @param sldServer the DiSLDServer object.
   * @return array of DiDevConfigHeader objects.
   * @throws DiException DiException
   */
  DiDevConfigHeader[] getDevConfigHeaders(DiSLDServer sldServer) throws DiException;

  /**
   * Returns the DiDevConfigHeader objects of a DiDomain object.
   *
   * @param domain the DiDomain object
   * @return array of DiDevConfigHeader objects.
   * @throws DiException DiException
   */
  DiDevConfigHeader[] getDevConfigHeaders(DiDomain domain) throws DiException;
  
  /**
   * Returns the names of all development configurations installed within a SLD domain
   * the given manager is connected to.
   * 
   * @param manager the manager
   * @return case-dependent set of development configuration names 
   * @throws DiException DiException
   */
  Set<String> getDevConfigNames(DiManager manager) throws DiException;
  
}
