package com.sap.di.sdic.landscape;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.exception.DiException;

/**
 * A domain of one CMS server. Its CMS and SLD identity come back as plain strings. getTrack
 * returns null for an unknown name. Only the track and DevConfig lookups declare DiException.
 */
public interface DiDomain extends DiObject {

    /**
     * Returns the associated Tracks of this domain
     *
     * @return Track list
     */
    DiTrack[] getTrackList() throws DiException;

    /**
     * Returns Track object for given track name or null, if the Track not exists
     *
     * @param trackName - the track name to qualified the DiTrack object
     * @return null or DiTrack object for given track name
     */
    DiTrack getTrack(String trackName) throws DiException;

    /**
     * Returns URL of the SLD server
     *
     * @return URL of the SLD server
     */
    String getSLDURL();

    /**
     * Returns name of the domain
     *
     * @return name of the domain
     */
    String getDomainName();

    /**
     * Returns id of the domain
     *
     * @return id of the domain
     */
    String getDomainID();

    /**
     * Returns the description of the domain
     *
     * @return description of the domain
     */
    String getDomainDescription();

    /**
     * Returns the name of the CMS Server
     *
     * @return name of the CMS Server
     */
    String getCMSName();

    /**
     * Returns the id of the CMS Server
     *
     * @return id of the CMS Server
     */
    String getCMSID();

    /**
     * Returns description of the CMS Server
     *
     * @return description of the CMS Server
     */
    String getCMSDescription();

    /**
     * Returns URL of the CMS Server
     *
     * @return URL of the CMS Server
     */
    String getCMSURL();

    /**
     * Returns DiDevConfigHeader list of this domain that registered in the SLD.
     * 
     * @return DiDevConfigHeader list
     */
    DiDevConfigHeader[] getDevConfigHeaders() throws DiException;
}
