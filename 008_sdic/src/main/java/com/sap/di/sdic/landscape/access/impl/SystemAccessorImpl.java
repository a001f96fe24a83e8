/*
 * Resolves landscape systems for tracks and dev config headers by reading the CMS configuration
 * API, and wraps a match as a DiSystemImpl that carries the domain id, track id, role and CMS URL
 * key. Propagation-request and dev-config-header calls are forwarded to the accessors registered
 * for those types. The property getters read values that the lookup methods stored on the system
 * object. The remote lookups open a monitor request before their work and close it when they
 * return. CMS client failures become DiRemoteServerException, except permission denial, which
 * becomes DiAuthorizationException.
 */
package com.sap.di.sdic.landscape.access.impl;

import com.sap.cms.client.config.ConfigurationAPI;
import com.sap.cms.client.types.config.CMSSystem;
import com.sap.cms.client.types.config.CMSSystemRole;
import com.sap.cms.client.types.config.CMSTrack;
import com.sap.cms.client.types.config.CMSTrackConfiguration;
import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.DiPropertyNameList.DiSDICPropertyName;
import com.sap.di.sdic.DiReasonCode;
import com.sap.di.sdic.access.impl.AccessorImpl;
import com.sap.di.sdic.exception.DiAuthorizationException;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.exception.DiInvalidNameException;
import com.sap.di.sdic.exception.DiRemoteServerException;
import com.sap.di.sdic.host.CMSHost;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.di.sdic.landscape.DiDevConfigHeader;
import com.sap.di.sdic.landscape.DiPropagationRequest;
import com.sap.di.sdic.landscape.DiPropagationRequestStateEnum;
import com.sap.di.sdic.landscape.DiSystem;
import com.sap.di.sdic.landscape.DiTrack;
import com.sap.di.sdic.landscape.access.DevConfigHeaderAccessor;
import com.sap.di.sdic.landscape.access.PropagationRequestAccessor;
import com.sap.di.sdic.landscape.access.SystemAccessor;
import com.sap.di.sdic.landscape.impl.DiDevConfigHeaderImpl;
import com.sap.di.sdic.landscape.impl.DiSystemImpl;
import com.sap.di.sdic.util.DiMonitor;
import com.sap.tc.logging.Location;

public class SystemAccessorImpl extends AccessorImpl implements SystemAccessor {

    /**
     * Trace location used both for monitor requests and for every exception raised in this class.
     */
    private static Location loc = Location.getLocation(SystemAccessorImpl.class);

	public SystemAccessorImpl(DiInternalManager mgr) {
		super(mgr);
	}


	/**
	 * Forwards to the accessor registered for DiPropagationRequest inside a monitor request. The
	 * catch rethrows DiException unchanged, so the only added behaviour is endRequest in the
	 * finally.
	 */
	public DiPropagationRequest createPropagationRequest(DiSystem obj) throws DiException {
		DiMonitor mon = obj.getManager().getMonitor();
		try {
			mon.startRequest(loc, "createPropagationRequest(DiSystem)");
			
				return ((PropagationRequestAccessor) getAccessor(DiPropagationRequest.class)).createPropagationRequest(obj);
			
		} catch (DiException e) { throw e; } finally { mon.endRequest(); }
	}

	
	public DiPropagationRequest[] getAllPropagationRequests(DiSystem obj, DiPropagationRequestStateEnum state) throws DiException {
		DiMonitor mon = obj.getManager().getMonitor();
		try {
			mon.startRequest(loc, "getAllPropagationRequests(DiSystem obj, DiPropagationRequestStateEnum)");
			
				return ((PropagationRequestAccessor) getAccessor(DiPropagationRequest.class)).getAllPropagationRequests(obj, state);
			
		} catch (DiException e) { throw e; } finally { mon.endRequest(); }
	}


	/**
	 * PARTICIPANT_ROLE holds the CMS system role in its toString form, as stored by getSystemList
	 * or passed into getSystem.
	 */
	public String getRole(DiSystem obj) {
		return getStringProperty(obj, DiSDICPropertyName.PARTICIPANT_ROLE);
	}

	public String getDomainID(DiSystem system) {
		return getStringProperty(system, DiSDICPropertyName.DOMAIN_ID);
	}
	
	public String getTrackID(DiSystem system) {
		return getStringProperty(system, DiSDICPropertyName.DEVSCAPE_ID);
	}
	
	
	/**
	 * The system object is built from the arguments before any remote check, so the CM-service
	 * branch can return it at once. Otherwise it finds the track with id devScapeID in domainID,
	 * then requires a system in that track whose role string, domain id and track id all match.
	 * The returned object carries only the argument values and no data read from the CMS. A
	 * missing track or system throws DiInvalidNameException with NAME_NOT_FOUND.
	 */
	public DiSystem getSystem(DiObject obj, String domainID, String devScapeID, String role, String cmsURLKey) throws DiException {
		DiMonitor mon = obj.getManager().getMonitor();
		mon.startRequest(loc, "getSystem(DiTrack, String)");

		DiSystemImpl partImpl = null;
		
		partImpl = new DiSystemImpl(obj.getManager());
		partImpl.setURLKey(cmsURLKey);
		partImpl.setSDICProperty(DiSDICPropertyName.DOMAIN_ID, domainID);
		partImpl.setSDICProperty(DiSDICPropertyName.DEVSCAPE_ID, devScapeID);
		partImpl.setSDICProperty(DiSDICPropertyName.PARTICIPANT_ROLE, role);
		// Defaults to false and is set to true only in the CM-service branch below.
		partImpl.setSDICProperty(DiSDICPropertyName.ISCMSERVICEDEVCONF, false);

		// systems of a CM service dev config are not looked up on the CMS
		if (obj instanceof DiDevConfigHeaderImpl){ 
			DiDevConfigHeaderImpl dchi = (DiDevConfigHeaderImpl)obj;
			if (dchi.isDefinedByCmService()) {
				partImpl.setSDICProperty(DiSDICPropertyName.ISCMSERVICEDEVCONF, true);
				// This return happens before the try/finally further down, so the monitor request
				// has to be closed here by hand.
				mon.endRequest();
				return partImpl;
			}
		}
		
		CMSHost cmsHost = getCMSHost(obj.getManager(), cmsURLKey);
		
			ConfigurationAPI configAPI = cmsHost.getConfiguration();
		
			CMSTrackConfiguration trackConfigFound = null;
		
			try {
				CMSTrack[] cmsTracks = configAPI.getAllTracks(domainID);
				for (int i = 0; i < cmsTracks.length; i++) {
					CMSTrack cmsTrack = cmsTracks[i];
					// Track ids must match exactly. The loop stops at the first match, so only
					// that track's configuration is fetched.
					if (cmsTrack.getId().compareTo(devScapeID) == 0) {
						trackConfigFound = configAPI.getTrackConfiguration(domainID, cmsTrack.getId());
						break;
					}
				}
				if (trackConfigFound == null) {
					throw new DiInvalidNameException(loc,DiReasonCode.NAME_NOT_FOUND, new Object[] { "DiTrack", devScapeID });
				}
			
				boolean bSystemFound = false;
				CMSSystem[] systemsArr = trackConfigFound.getSystems();
				for (int j = 0; j < systemsArr.length; j++) {
					// The role argument is compared with CMSSystemRole.toString(). Callers must
					// use that string form, which is the same value getSystemList stores in
					// PARTICIPANT_ROLE.
					if (systemsArr[j].getSystemRole().toString().equals(role) 
						&& systemsArr[j].getDomainID().equals(domainID)
						&& systemsArr[j].getTrackID().equals(devScapeID)) {
						bSystemFound = true;
						break;
					}
				}
				if (!bSystemFound) {
					throw new DiInvalidNameException(loc,DiReasonCode.NAME_NOT_FOUND, new Object[] { "DiSystem", role });
				}
			
				return partImpl;
		
			
			} catch (com.sap.cms.util.exception.client.CMSClientNoConfigurationException e) { 
				throw new DiRemoteServerException(loc,e);
			} catch (com.sap.cms.util.exception.client.CMSClientDomainNotFoundException e) { 
				throw new DiRemoteServerException(loc,e);
			} catch (com.sap.cms.util.exception.client.CMSClientTrackNotFoundException e) { 
				throw new DiRemoteServerException(loc,e);
			} catch (com.sap.cms.util.exception.misc.CMSPermissionDeniedException e) {
				// Only a denied permission maps to an authorization error. Every other CMS failure
				// caught here becomes a remote-server error.
				throw new DiAuthorizationException(loc, e);
			} catch (com.sap.cms.util.exception.client.CMSClientVersionConflictException e) { 
				throw new DiRemoteServerException(loc,e);
			} catch (com.sap.cms.util.exception.CMSUnexpectedException e) { 
				throw new DiRemoteServerException(loc,e);
			} finally { 
				mon.endRequest(); 
			}
	}
	
	
	/**
	 * Returns one system per CMS system in the track configuration, in the order the CMS returns
	 * them. Each carries the track's URL key, domain id, track id and role string. A track with no
	 * systems yields an empty array, and an unknown track id throws NAME_NOT_FOUND.
	 */
	public DiSystem[] getSystemList(DiTrack devScape) throws DiException {
		DiMonitor mon = devScape.getManager().getMonitor();
		mon.startRequest(loc, "getSystemList(DiTrack)");

		DiSystem[] partList = null;
		
		String devScapeID = devScape.getID();
		
		CMSHost cmsHost = getCMSHost(devScape);
		
			ConfigurationAPI configAPI = cmsHost.getConfiguration();
		
			CMSTrackConfiguration trackConfigFound = null;
		
			try {
				CMSTrack[] cmsTracks = configAPI.getAllTracks(devScape.getDomainID());
				for (int i = 0; i < cmsTracks.length; i++) {
					CMSTrack cmsTrack = cmsTracks[i];
					if (cmsTrack.getId().compareTo(devScapeID) == 0) {
						trackConfigFound = configAPI.getTrackConfiguration(devScape.getDomainID(), cmsTrack.getId());
						break;
					}
				}
				if (trackConfigFound == null) {
					throw new DiInvalidNameException(loc,DiReasonCode.NAME_NOT_FOUND, new Object[] { "DiTrack", devScapeID });
				}
			
				CMSSystem[] systemsArr = trackConfigFound.getSystems();
				// The array's runtime type is DiSystemImpl[], although the method declares
				// DiSystem[].
				partList = new DiSystemImpl[systemsArr.length];
			
				for (int j = 0; j < systemsArr.length; j++) {
					CMSSystemRole role = systemsArr[j].getSystemRole();
					DiSystemImpl partImpl = new DiSystemImpl(devScape.getManager());
				
					// The track's URL key is reused so that each system resolves to the same CMS
					// host as its track.
					partImpl.setURLKey(getURLKey(devScape));
					partImpl.setSDICProperty(DiSDICPropertyName.DOMAIN_ID, devScape.getDomainID());
					partImpl.setSDICProperty(DiSDICPropertyName.DEVSCAPE_ID, devScape.getID());
					partImpl.setSDICProperty(DiSDICPropertyName.PARTICIPANT_ROLE, role.toString());
				
					partList[j] = partImpl;
				}
			
				return partList;
		
			
			} catch (com.sap.cms.util.exception.client.CMSClientNoConfigurationException e) { 
				throw new DiRemoteServerException(loc,e);
			} catch (com.sap.cms.util.exception.client.CMSClientDomainNotFoundException e) { 
				throw new DiRemoteServerException(loc,e);
			} catch (com.sap.cms.util.exception.client.CMSClientTrackNotFoundException e) { 
				throw new DiRemoteServerException(loc,e);
			} catch (com.sap.cms.util.exception.misc.CMSPermissionDeniedException e) {
				throw new DiAuthorizationException(loc, e);
			} catch (com.sap.cms.util.exception.client.CMSClientVersionConflictException e) { 
				throw new DiRemoteServerException(loc,e);
			} catch (com.sap.cms.util.exception.CMSUnexpectedException e) { 
				throw new DiRemoteServerException(loc,e);
			} finally { 
				mon.endRequest();
			}
	}
	
	
	public DiPropagationRequest createPropagationRequest(DiSystem obj, String name) throws DiException {
		DiMonitor mon = obj.getManager().getMonitor();
		try {
			mon.startRequest(loc, "createPropagationRequest(DiSystem obj, String)");
			
				return ((PropagationRequestAccessor) getAccessor(DiPropagationRequest.class)).createPropagationRequest(obj, name);
			
		} catch (DiException e) { throw e; } finally { mon.endRequest(); }
	}

	
	/**
	 * Unlike the propagation-request delegations, this call opens no monitor request.
	 */
	public DiDevConfigHeader getDevConfigHeader(DiSystem obj) throws DiException {
		return ((DevConfigHeaderAccessor) getAccessor(DiDevConfigHeader.class)).getDevConfigHeader(obj);
	}

	
	/**
	 * The header's CMS_URL is turned into a URL key by prefixing "cms:". Passing the header itself
	 * as the first argument lets getSystem take its CM-service shortcut when the header is a
	 * DiDevConfigHeaderImpl.
	 */
	public DiSystem getSystem(DiDevConfigHeader obj) throws DiException {
		String devScapeID = getStringProperty(obj, DiSDICPropertyName.DEVSCAPE_ID);
		String domainID = getStringProperty(obj, DiSDICPropertyName.DOMAIN_ID);
		String role = getStringProperty(obj, DiSDICPropertyName.PARTICIPANT_ROLE);
		String cmsURL = getStringProperty(obj, DiSDICPropertyName.CMS_URL);
		return getSystem(obj, domainID, devScapeID, role, "cms:"+cmsURL);	
		
		
	}


	/**
	 * Takes the ids and URL key from the track. The cast requires the track object to be a
	 * DiObjectImpl.
	 */
	public DiSystem getSystem(DiTrack obj, String role) throws DiException {
		String devScapeID = getStringProperty(obj, DiSDICPropertyName.DEVSCAPE_ID);
		String domainID = getStringProperty(obj, DiSDICPropertyName.DOMAIN_ID);
		return getSystem(obj, domainID, devScapeID, role, ((DiObjectImpl)obj).getURLKey());	
	}


	/**
	 * An absent ISCMSERVICEDEVCONF property (null) counts as false.
	 */
	public boolean isDefinedByCmService(DiDevConfigHeader obj) {
		Boolean definedByCMService =  getBooleanProperty(obj, DiSDICPropertyName.ISCMSERVICEDEVCONF);
		if (definedByCMService != null) {
			return definedByCMService.booleanValue();
		} else {
			return false;
		}
	}

}
