/*
 * Builds track objects for a domain by reading the CMS track list and each track's configuration,
 * then copying the name, id, description, build server URL, repository URL and a fixed repository
 * type "DTR" onto DiTrackImpl objects through fillAttribute. The getters read these stored
 * properties back. System, dev config and dev config header queries are forwarded to the accessors
 * registered for those types. The remote methods close their monitor request in a finally block.
 * CMS client errors become DiRemoteServerException, except permission denial, which becomes
 * DiAuthorizationException.
 */
package com.sap.di.sdic.landscape.access.impl;

import com.sap.cms.client.config.ConfigurationAPI;
import com.sap.cms.client.types.config.CMSTrack;
import com.sap.cms.client.types.config.CMSTrackConfiguration;
import com.sap.di.sdic.DiPropertyNameList.DiSDICPropertyName;
import com.sap.di.sdic.DiReasonCode;
import com.sap.di.sdic.access.impl.AccessorImpl;
import com.sap.di.sdic.configuration.DiDevConfig;
import com.sap.di.sdic.configuration.access.DevConfigAccessor;
import com.sap.di.sdic.exception.DiAuthorizationException;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.exception.DiInvalidNameException;
import com.sap.di.sdic.exception.DiRemoteServerException;
import com.sap.di.sdic.host.CMSHost;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.landscape.DiDevConfigHeader;
import com.sap.di.sdic.landscape.DiDomain;
import com.sap.di.sdic.landscape.DiSystem;
import com.sap.di.sdic.landscape.DiTrack;
import com.sap.di.sdic.landscape.access.DevConfigHeaderAccessor;
import com.sap.di.sdic.landscape.access.SystemAccessor;
import com.sap.di.sdic.landscape.access.TrackAccessor;
import com.sap.di.sdic.landscape.impl.DiTrackImpl;
import com.sap.di.sdic.util.DiMonitor;
import com.sap.tc.logging.Location;

public class TrackAccessorImpl extends AccessorImpl implements TrackAccessor {

	private static Location TRACE = Location.getLocation(TrackAccessorImpl.class);
	
	public TrackAccessorImpl(DiInternalManager mgr) {
		super(mgr);
	}

	/**
	 * Forwards to the accessor registered for DiSystem, which takes the system data from the CMS
	 * configuration of this track.
	 */
	public DiSystem[] getSystemList(DiTrack obj) throws DiException {
		SystemAccessor partAccessor = (SystemAccessor) super.getAccessor( DiSystem.class);
	    return partAccessor.getSystemList(obj);
	}

	
	public DiSystem getSystem(DiTrack obj, String role) throws DiException {
		SystemAccessor partAccessor = (SystemAccessor) super.getAccessor( DiSystem.class);
	    return partAccessor.getSystem(obj, role);
	}

	
	public String[] getDevConfigList(DiTrack obj) throws DiException {
		DevConfigAccessor devConfigAccessor = (DevConfigAccessor) super.getAccessor(DiDevConfig.class);
		return devConfigAccessor.getDevConfigList(obj);
	}


	public String getName(DiTrack obj) {
		return getStringProperty(obj, DiSDICPropertyName.NAME);
	}

	
	public String getID(DiTrack obj) {
		return getStringProperty(obj, DiSDICPropertyName.DEVSCAPE_ID);
	}
	
	
	public String getDescription(DiTrack obj) {
		return getStringProperty(obj, DiSDICPropertyName.DESCRIPTION);
	}
	
	
	/**
	 * For tracks built by this class the value is always "DTR", because fillAttribute sets that
	 * constant.
	 */
	public String getRepositoryType(DiTrack obj) {
		return getStringProperty(obj, DiSDICPropertyName.REPOSITORY_TYPE);
	}
		
	
	public String getRepositoryURL(DiTrack obj) {
		return getStringProperty(obj, DiSDICPropertyName.REPOSITORY_URL);
	}
	
	
	public String getBuildServerURL(DiTrack obj) {
		return getStringProperty(obj, DiSDICPropertyName.CBS_URL);
	}
		
	
	public String getDomainID(DiTrack obj) {
		return getStringProperty(obj, DiSDICPropertyName.DOMAIN_ID);
	}
	
	
	/**
	 * Makes one extra CMS call per track to read its configuration, so the cost grows with the
	 * number of tracks. Any failure aborts the whole list. The array keeps the order returned by
	 * getAllTracks, and it is returned only after the finally block has ended the monitor request.
	 */
	public DiTrack[] getTrackList(DiDomain obj) throws DiException {
		DiMonitor mon = obj.getManager().getMonitor();
		mon.startRequest(TRACE,"TrackAccessor::getTrackList");
		
		CMSHost cmsHost = getCMSHost(obj);  
		
		
			ConfigurationAPI configAPI = cmsHost.getConfiguration();
		
			CMSTrackConfiguration trackConfigRead = null;
			DiTrack[] devScapeArr = null;
			CMSTrack[] cmsTracks = null;
			
			try {
				// This inner try maps no-configuration and domain-not-found errors from the
				// listing call. The outer catches handle the other CMS errors.
				try {
					cmsTracks = configAPI.getAllTracks(obj.getDomainID());
				} catch (com.sap.cms.util.exception.client.CMSClientNoConfigurationException e) {
					throw new DiRemoteServerException(TRACE,e);
				} catch (com.sap.cms.util.exception.client.CMSClientDomainNotFoundException e) {
					throw new DiRemoteServerException(TRACE,e);
				}
				devScapeArr = new DiTrack[cmsTracks.length];
				for (int i = 0; i < cmsTracks.length; i++) {
					CMSTrack track = cmsTracks[i];
					try {
						trackConfigRead = configAPI.getTrackConfiguration(obj.getDomainID(), track.getId());
					} catch (com.sap.cms.util.exception.client.CMSClientNoConfigurationException e) {
						throw new DiRemoteServerException(TRACE,e);
					} catch (com.sap.cms.util.exception.client.CMSClientDomainNotFoundException e) {
						throw new DiRemoteServerException(TRACE,e);
					}
					
					DiTrackImpl devScapeImpl = new DiTrackImpl(obj.getManager());
					devScapeImpl.setURLKey(getURLKey(obj));
					fillAttribute(devScapeImpl, trackConfigRead);
					// fillAttribute does not set DOMAIN_ID, so it is copied from the domain here,
					// and getDomainID depends on it.
					devScapeImpl.setSDICProperty(DiSDICPropertyName.DOMAIN_ID, obj.getDomainID());
					devScapeArr[i] = devScapeImpl; 
				}
			
			} catch (com.sap.cms.util.exception.client.CMSClientTrackNotFoundException e) {
					throw new DiRemoteServerException(TRACE,e);
			} catch (com.sap.cms.util.exception.misc.CMSPermissionDeniedException e) {
				throw new DiAuthorizationException(TRACE, e);
			} catch (com.sap.cms.util.exception.client.CMSClientVersionConflictException e) { 
				throw new DiRemoteServerException(TRACE,e);
			} catch (com.sap.cms.util.exception.CMSUnexpectedException e) { 
				throw new DiRemoteServerException(TRACE,e);
			} finally {
				mon.endRequest();
			}
			return devScapeArr;
	}
	
	
	/**
	 * Matches tracks by name, not by id. The loop has no break, so a configuration is fetched for
	 * every match. When several tracks share a name, the last one in CMS order wins.
	 */
	public DiTrack getTrack(DiDomain obj, String name) throws DiException {
		DiMonitor mon = obj.getManager().getMonitor();
		mon.startRequest(TRACE, "TrackAccessor::getTrack");
		
		DiTrackImpl devScapeImpl = null;
		
		try {
			CMSHost cmsHost = getCMSHost(obj);
		
				ConfigurationAPI configAPI = cmsHost.getConfiguration();
			
				CMSTrackConfiguration trackConfigFound = null;
			
				
						CMSTrack[] vecTracks;
						try {
							vecTracks = configAPI.getAllTracks(obj.getDomainID());
							for (int i = 0; i < vecTracks.length; i++) {
								CMSTrack track = vecTracks[i];
								if (track.getName().compareTo(name) == 0) {
									try {
										trackConfigFound = configAPI.getTrackConfiguration(obj.getDomainID(), track.getId());
									} catch (com.sap.cms.util.exception.client.CMSClientNoConfigurationException e) {
										throw new DiRemoteServerException(TRACE,e);
									} catch (com.sap.cms.util.exception.client.CMSClientDomainNotFoundException e) {
										throw new DiRemoteServerException(TRACE,e);
									}								
								}
							}
						} catch (com.sap.cms.util.exception.client.CMSClientNoConfigurationException e) {
							throw new DiRemoteServerException(TRACE,e);
						} catch (com.sap.cms.util.exception.client.CMSClientDomainNotFoundException e) {
							throw new DiRemoteServerException(TRACE,e);
						} 

						// Still null means that no track name equalled the requested name.
						if (trackConfigFound == null) {
							throw new DiInvalidNameException(TRACE,DiReasonCode.NAME_NOT_FOUND, new Object[] {"DiTrack", name});
						}
						devScapeImpl = new DiTrackImpl(obj.getManager());
						devScapeImpl.setURLKey(getURLKey(obj));
						fillAttribute(devScapeImpl, trackConfigFound);
						devScapeImpl.setSDICProperty(DiSDICPropertyName.DOMAIN_ID, obj.getDomainID());
					
			
			} catch (com.sap.cms.util.exception.client.CMSClientTrackNotFoundException e) {
					throw new DiRemoteServerException(TRACE,e);
			} catch (com.sap.cms.util.exception.misc.CMSPermissionDeniedException e) {
				throw new DiAuthorizationException(TRACE, e);
			} catch (com.sap.cms.util.exception.client.CMSClientVersionConflictException e) { 
				throw new DiRemoteServerException(TRACE,e);
			} catch (com.sap.cms.util.exception.CMSUnexpectedException e) { 
				throw new DiRemoteServerException(TRACE,e);
			} finally {
				mon.endRequest();
			}			
			return devScapeImpl;
	}
	

	/**
	 * object must be a CMSTrackConfiguration and devScape a DiTrackImpl, or the casts throw
	 * ClassCastException. Name, id and description come from the configuration's own track, not
	 * from the listed CMSTrack.
	 */
	private void fillAttribute(DiTrack devScape, Object object) {
		DiTrackImpl devScapeImpl = (DiTrackImpl) devScape;
		CMSTrackConfiguration trackConfig = (CMSTrackConfiguration) object;
		CMSTrack track = trackConfig.getTrack();
		
		devScapeImpl.setSDICProperty(DiSDICPropertyName.NAME, track.getName());
		devScapeImpl.setSDICProperty(DiSDICPropertyName.DEVSCAPE_ID, track.getId());
		devScapeImpl.setSDICProperty(DiSDICPropertyName.DESCRIPTION, track.getDescription());
		devScapeImpl.setSDICProperty(DiSDICPropertyName.CBS_URL, trackConfig.getCbsURL());
		devScapeImpl.setSDICProperty(DiSDICPropertyName.REPOSITORY_TYPE, "DTR");
		devScapeImpl.setSDICProperty(DiSDICPropertyName.REPOSITORY_URL, trackConfig.getDtrURL());
	}

	/**
	 * Forwards to getDevConfigHeaders on the accessor registered for DiDevConfigHeader, without
	 * opening a monitor request.
	 */
	public DiDevConfigHeader[] getDevConfigHeaderList(DiTrack obj) throws DiException {
		return ((DevConfigHeaderAccessor) super.getAccessor(DiDevConfigHeader.class)).getDevConfigHeaders(obj);
	}
	
}
