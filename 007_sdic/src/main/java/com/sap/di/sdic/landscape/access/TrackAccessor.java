package com.sap.di.sdic.landscape.access;

import com.sap.di.sdic.access.Accessor;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.landscape.DiDevConfigHeader;
import com.sap.di.sdic.landscape.DiDomain;
import com.sap.di.sdic.landscape.DiSystem;
import com.sap.di.sdic.landscape.DiTrack;

/**
 * The <i>track accessor</i> provides access to <i>track objects</i>.
 */
public interface TrackAccessor extends Accessor {

  /**
   * Returns an array of DiSystem objects of a DiTrack object.
   *
   * @param track the DiTrack object.
   * @return the DiSystem objects.
   * @throws DiException DiException
   */
  DiSystem[] getSystemList(DiTrack track) throws DiException;

  /**
   * Returns the system of a track.
   *
   * @param track the DiTrack object.
   * @param name the name
   * @return a DiSystem object
   * @throws DiException DiException
   */
  DiSystem getSystem(DiTrack track, String name) throws DiException;

  /**
   * Returns the keys of the configurations in this track.
   *
   * @param track the DiTrack object.
   * @return the keys of the configurations
   * @throws DiException DiException
   */
  String[] getDevConfigList(DiTrack track) throws DiException;

  /**
   * Returns the name of a DiTrack object.
   *
   * @param track the DiTrack object.
   * @return the name
   */
  String getName(DiTrack track);

  /**
   * Returns the ID of a DiTrack object.
   *
   * @param track the DiTrack object.
   * @return the ID
   */
  String getID(DiTrack track);

  /**
   * Returns the description of a DiTrack object.
   *
   * @param track the DiTrack object.
   * @return a description
   */
  String getDescription(DiTrack track);

  /**
   * Returns the repository type of a track.
   *
   * @param track the DiTrack object.
   * @return the type
   */
  String getRepositoryType(DiTrack track);

  /**
   * Returns the URL of a track repository.
   *
   * @param track the DiTrack object.
   * @return a URL
   */
  String getRepositoryURL(DiTrack track);

  /**
   * Returns the URL of a track build server.
   *
   * @param track the DiTrack object.
   * @return a URL
   */
  String getBuildServerURL(DiTrack track);

  /**
   * Returns the domain ID of a track.
   *
   * @param track the DiTrack object.
   * @return the domain ID
   */
  String getDomainID(DiTrack track);

  /**
   * Returns the tracks of a domain.
   *
   * @param domain the DiDomain object.
   * @return the DiTrack objects.
   * @throws DiException DiException
   */
  DiTrack[] getTrackList(DiDomain domain) throws DiException;
  
  /**
   * Returns a track by name.
   *
   * @param domain the DiDomain object.
   * @param name the name of the track.
   * @return the DiTrack object.
   * @throws DiException thrown if no track is found.
   */
  DiTrack getTrack(DiDomain domain, String name) throws DiException;
 
  /**
   * Returns the DiDevConfigHeader objects of a DiTrack object.
   * Note that, unlike {@link #getDevConfigList} this method does not consider tracks
   * from other domains and hence never fails due to problems with system objects 
   * present in other domains.
   *
   * @param track the DiTrack object for which to search.
   * @return The desired development configurations or <code>null</code>
   * if no such development configurations were found.
   * @throws DiException thrown in case of error.
   */
  DiDevConfigHeader[] getDevConfigHeaderList(DiTrack track) throws DiException;
  
}
