package com.sap.di.sdic.landscape.access;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.access.Accessor;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.host.DiCMSServer;
import com.sap.di.sdic.landscape.DiDevConfigHeader;
import com.sap.di.sdic.landscape.DiDomain;
import com.sap.di.sdic.landscape.DiTrack;

/**
 * The <i>domain accessor</i> provides access to <i>domain objects</i>.
 */
public interface DomainAccessor extends Accessor {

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
   * Returns the SLD URL of the domain.
   *
   * @param domain the DiDomain object.
   * @return the SLD URL.
   */
  String getSLDURL(DiDomain domain);

  /**
   * Returns the name of the domain.
   *
   * @param domain the DiDomain object.
   * @return the domain name.
   */
  String getDomainName(DiDomain domain);

  /**
   * Returns the ID of a domain.
   *
   * @param domain the DiDomain object.
   * @return the domain ID.
   */
  String getDomainID(DiDomain domain);

  /**
   * Returns the description of a domain.
   *
   * @param domain the DiDomain object.
   * @return the domain description.
   */
  String getDomainDescription(DiDomain domain);

  /**
   * Returns a CMS's name.
   *
   * @param domain the DiDomain object.
   * @return the CMS name.
   */
  String getCMSName(DiDomain domain);

  /**
   * Returns a CMS ID.
   *
   * @param domain the DiDomain object.
   * @return the CMS ID.
   */
  String getCMSID(DiDomain domain);

  /**
   * Returns a CMS's description.
   *
   * @param domain the DiDomain object.
   * @return the CMS description.
   */
  String getCMSDescription(DiDomain domain);

  /**
   * Returns a URL to access the CMS.
   *
   * @param domain the DiDomain object.
   * @return the URL.
   */
  String getCMSURL(DiDomain domain);

  /**
   * Returns the domain a manager is connected to.
   *
   * @param manager the DiManager object.
   * @return the DiDomain object.
   * @throws DiException DiException
   */
  DiDomain getDomain(DiManager manager) throws DiException;

  /**
   * Retrieves a domain through its unique name.
   *
   * @param manager the DiManager object.
   * @param uniqueName the unique name of the domain.
   * @return the DiDomain object.
   * @throws DiException thrown if no domain is found.
   */
  DiDomain getDomain(DiManager manager, String uniqueName) throws DiException;

  /**
   * Returns the domain of a CMS.
   *
   * @param server the CMS.
   * @return the DiDomain object.
   * @throws DiException DiException
   */
  DiDomain getDomain(DiCMSServer server) throws DiException;

  /**
   * Returns the CMS's domain using the domain name.
   *
   * @param name the domain name
   * @param server the CMS.
   * @return the DiDomain object.
   * @throws DiException DiException
   */
  DiDomain getDomain(DiCMSServer server, String name) throws DiException;

  /**
   * Returns the domains of a CMS server.
   *
   * @param server the CMS.
   * @return the DiDomain objects.
   * @throws DiException DiException
   */
  DiDomain[] getDomains(DiCMSServer server) throws DiException;

  /**
   * Returns the DiDevConfigHeader objects of a DiDomain object.
   *
   * @param domain the DiDomain object
   * @return array of DiDevConfigHeader objects.
   * @throws DiException DiException
   */
  DiDevConfigHeader[] getDevConfigHeaders(DiDomain domain) throws DiException;
}
