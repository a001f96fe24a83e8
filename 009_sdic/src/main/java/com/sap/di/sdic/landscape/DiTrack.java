package com.sap.di.sdic.landscape;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.exception.DiException;

/**
 * A track of a domain with its systems and DevConfigs. getDevConfigList returns only names, while
 * getDevConfigHeaderList returns full headers. getSystem returns null for an unknown name.
 * getRepositoryType returns unlocalized text, so compare it as a fixed string.
 */
public interface DiTrack extends DiObject {

    /**
     * Returns the associated Systems of this Track
     *
     * @return System list
     */
    DiSystem[] getSystemList() throws DiException;

    /**
     * Returns System object for given system name or null, if the systemName not exists
     *
     * @param systemName - the System name to qualified the DiSystem object
     * @return null or DiSystem object for given system name
     */
    DiSystem getSystem(String systemName) throws DiException;

    /**
     * Returns DevConfig list that are associated this track
     *
     * @return String list of DevConfig names
     */
    String[] getDevConfigList() throws DiException;

    /**
     * Returns DevConfig list that are associated this track.<br></br>
     *
     * @return DiDevConfigHeader list
     */
    DiDevConfigHeader[] getDevConfigHeaderList() throws DiException;

    /**
     * Returns name of the track
     *
     * @return name of the track
     */
    String getName();

    /**
     * Returns id of the track
     *
     * @return id of the track
     */
    String getID();

    /**
     * Returns description of the track
     *
     * @return description of the track
     */
    String getDescription();

    /**
     * Returns the repository type of the track as string.
     * Value of the string are not localized.
     * The samples are '1-Tier-Connection', '2-Tier-Connection'.
     *
     * @return the repository type of the track as string
     */
    String getRepositoryType();

    /**
     * Returns the repository URL of the track
     *
     * @return repository URL of the track
     */
    String getRepositoryURL();

    /**
     * Returns the build server URL of the track
     *
     * @return build server URL of the track
     */
    String getBuildServerURL();

    /**
     * Returns the domain ID
     *
     * @return the domain ID
     */
    String getDomainID();

}
