package com.sap.di.sdic.landscape.access;

import com.sap.di.sdic.access.Accessor;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.landscape.DiDevConfigHeader;
import com.sap.di.sdic.landscape.DiPropagationRequest;
import com.sap.di.sdic.landscape.DiPropagationRequestStateEnum;
import com.sap.di.sdic.landscape.DiSystem;
import com.sap.di.sdic.landscape.DiTrack;

/**
 * The <i>system accessor</i> provides access to <i>system objects</i>.
 */
public interface SystemAccessor extends Accessor {

  /**
   * Returns the role of a system.
   *
   * @param system the DiSystem object.
   * @return the role.
   */
  String getRole(DiSystem system);

  /**
   * Returns the domain ID of a system.
   *
   * @param system the DiSystem object.
   * @return the domain ID.
   */
  String getDomainID(DiSystem system);

  /**
   * Returns the track ID of a system.
   *
   * @param system the DiSystem object.
   * @return the track ID.
   */
  String getTrackID(DiSystem system);

  /**
   * Creates a propagation request that deals with an inconsistency in the
   * selected system.
   *
   * @param system the DiSystem object
   * @return a DiPropagationRequest object
   * @throws DiException DiException
   */
  DiPropagationRequest createPropagationRequest(DiSystem system)
         throws DiException;

  /**
   * Creates a new propagation request with a name and associates it with the
   * selected system.
   *
   * @param system the DiSystem object
   * @param name of the propagation request
   * @return a DiPropagationRequest object
   * @throws DiException DiException
   */
  DiPropagationRequest createPropagationRequest(DiSystem system, String name)
         throws DiException;

  /**
   * Returns the list of available propagation requests on a system.
   *
   * @param system the DiSystem object
   * @param criteriaState the propagation request state
   * @return an array of DiPropagationRequest objects
   * @throws DiException DiException
   */
  DiPropagationRequest[] getAllPropagationRequests(DiSystem system,
                               DiPropagationRequestStateEnum criteriaState)
         throws DiException;

  /**
   * Returns a system by name.
   *
   * @param track the DiTrack object.
   * @param name the name of the system.
   * @return a valid DiSystem object, or {@link DiException} if no system is found.
   * @throws DiException thrown if no system is found.
   */
  DiSystem getSystem(DiTrack track, String name) throws DiException;

  /**
   * Returns all systems that belong to a track.
   *
   * @param track the DiTrack object.
   * @return the system objects.
   * @throws DiException DiException
   */
  DiSystem[] getSystemList(DiTrack track) throws DiException;

  /**
   * Returns the DiDevConfigHeader object of a DiSystem object.
   *
   * @param system the DiSystem object
   * @return a DiDevConfigHeader object
   * @throws DiException DiException
   */
  DiDevConfigHeader getDevConfigHeader(DiSystem system) throws DiException;

  /**
   * Returns the system associated with a development configuration.
   *
   * @param devConfigHeader the DiDevConfigHeader object.
   * @return the associated system
   * @throws DiException DiException
   */
  DiSystem getSystem(DiDevConfigHeader devConfigHeader) throws DiException;
}
