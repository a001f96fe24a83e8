// Stand-in for the change management server's client library (outside code, see README).
package com.sap.cms.client.config;

import com.sap.cms.client.types.config.CMSDomain;
import com.sap.cms.client.types.config.CMSTrack;
import com.sap.cms.client.types.config.CMSTrackConfiguration;
import com.sap.cms.util.exception.CMSUnexpectedException;
import com.sap.cms.util.exception.client.CMSClientDomainNotFoundException;
import com.sap.cms.util.exception.client.CMSClientNoConfigurationException;
import com.sap.cms.util.exception.client.CMSClientTrackNotFoundException;
import com.sap.cms.util.exception.client.CMSClientVersionConflictException;
import com.sap.cms.util.exception.misc.CMSPermissionDeniedException;

public interface ConfigurationAPI {
    CMSDomain[] getAllDomains() throws CMSPermissionDeniedException, CMSUnexpectedException;

    CMSTrack[] getAllTracks(String domainID) throws CMSClientNoConfigurationException,
            CMSClientDomainNotFoundException, CMSClientTrackNotFoundException, CMSPermissionDeniedException,
            CMSClientVersionConflictException, CMSUnexpectedException;

    CMSTrackConfiguration getTrackConfiguration(String domainID, String trackID)
            throws CMSClientNoConfigurationException, CMSClientDomainNotFoundException,
            CMSClientTrackNotFoundException, CMSPermissionDeniedException, CMSClientVersionConflictException,
            CMSUnexpectedException;
}
