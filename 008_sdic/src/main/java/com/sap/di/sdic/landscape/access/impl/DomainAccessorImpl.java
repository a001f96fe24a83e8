package com.sap.di.sdic.landscape.access.impl;

import com.sap.cms.client.config.ConfigurationAPI;
import com.sap.cms.client.types.config.CMSDomain;
import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.DiPropertyNameList.DiSDICPropertyName;
import com.sap.di.sdic.DiReasonCode;
import com.sap.di.sdic.access.impl.AccessorImpl;
import com.sap.di.sdic.exception.DiAuthorizationException;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.exception.DiInvalidNameException;
import com.sap.di.sdic.exception.DiRemoteServerException;
import com.sap.di.sdic.host.CMSHost;
import com.sap.di.sdic.host.DiCMSServer;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.landscape.DiDevConfigHeader;
import com.sap.di.sdic.landscape.DiDomain;
import com.sap.di.sdic.landscape.DiTrack;
import com.sap.di.sdic.landscape.access.DevConfigHeaderAccessor;
import com.sap.di.sdic.landscape.access.DomainAccessor;
import com.sap.di.sdic.landscape.access.TrackAccessor;
import com.sap.di.sdic.landscape.impl.DiDomainImpl;
import com.sap.di.sdic.util.DiMonitor;
import com.sap.tc.logging.Location;

/**
 * Accessor for DiDomain objects. It reads the domains of a change management server through its
 * configuration API; tracks and dev config headers of a domain come from their own accessors.
 */
public class DomainAccessorImpl extends AccessorImpl implements DomainAccessor {

	private static Location TRACE = Location.getLocation(DomainAccessorImpl.class);

	public DomainAccessorImpl(DiInternalManager mgr) {
		super(mgr);
	}

	public DiTrack[] getTrackList(DiDomain domain) throws DiException {
		return ((TrackAccessor) getAccessor(DiTrack.class)).getTrackList(domain);
	}

	public DiTrack getTrack(DiDomain domain, String name) throws DiException {
		return ((TrackAccessor) getAccessor(DiTrack.class)).getTrack(domain, name);
	}

	public DiDevConfigHeader[] getDevConfigHeaders(DiDomain domain) throws DiException {
		return ((DevConfigHeaderAccessor) getAccessor(DiDevConfigHeader.class)).getDevConfigHeaders(domain);
	}

	public String getSLDURL(DiDomain domain) {
		return getStringProperty(domain, DiSDICPropertyName.SLD_URL);
	}

	public String getDomainName(DiDomain domain) {
		return getStringProperty(domain, DiSDICPropertyName.DOMAIN_NAME);
	}

	public String getDomainID(DiDomain domain) {
		return getStringProperty(domain, DiSDICPropertyName.DOMAIN_ID);
	}

	public String getDomainDescription(DiDomain domain) {
		return getStringProperty(domain, DiSDICPropertyName.DOMAIN_DESCRIPTION);
	}

	public String getCMSName(DiDomain domain) {
		return getStringProperty(domain, DiSDICPropertyName.CMS_NAME);
	}

	public String getCMSID(DiDomain domain) {
		return getStringProperty(domain, DiSDICPropertyName.CMS_ID);
	}

	public String getCMSDescription(DiDomain domain) {
		return getStringProperty(domain, DiSDICPropertyName.CMS_DESCRIPTION);
	}

	public String getCMSURL(DiDomain domain) {
		return getStringProperty(domain, DiSDICPropertyName.CMS_URL);
	}

	/**
	 * The domain of the change management server that maintains the manager's dev configuration.
	 */
	public DiDomain getDomain(DiManager manager) throws DiException {
		return getDomain(getCMSHost(manager, manager.getDevConfig().getCMSURL()));
	}

	/**
	 * Looks the domain up on the change management server that maintains the manager's dev configuration.
	 */
	public DiDomain getDomain(DiManager manager, String uniqueName) throws DiException {
		return getDomain(getCMSHost(manager, manager.getDevConfig().getCMSURL()), uniqueName);
	}

	/**
	 * The first domain the change management server reports.
	 */
	public DiDomain getDomain(DiCMSServer server) throws DiException {
		DiDomain[] domains = getDomains(server);
		if (domains.length == 0) {
			throw new DiInvalidNameException(TRACE, DiReasonCode.NAME_NOT_FOUND, new Object[] { "DiDomain", server.getHostURL() });
		}
		return domains[0];
	}

	/**
	 * The change management server's domain whose ID or name equals the given name.
	 */
	public DiDomain getDomain(DiCMSServer server, String name) throws DiException {
		DiDomain[] domains = getDomains(server);
		for (int i = 0; i < domains.length; i++) {
			if (name.equals(domains[i].getDomainID()) || name.equals(domains[i].getDomainName())) {
				return domains[i];
			}
		}
		throw new DiInvalidNameException(TRACE, DiReasonCode.NAME_NOT_FOUND, new Object[] { "DiDomain", name });
	}

	/**
	 * Reads all domains of the change management server. Each domain keeps the server host's URL key,
	 * so its tracks are read from the same server.
	 */
	public DiDomain[] getDomains(DiCMSServer server) throws DiException {
		DiMonitor mon = server.getManager().getMonitor();
		mon.startRequest(TRACE, "DomainAccessor::getDomains");
		try {
			ConfigurationAPI configAPI = ((CMSHost) server).getConfiguration();
			CMSDomain[] cmsDomains = configAPI.getAllDomains();
			DiDomain[] domains = new DiDomain[cmsDomains.length];
			for (int i = 0; i < cmsDomains.length; i++) {
				DiDomainImpl domain = new DiDomainImpl(server.getManager());
				setURLKey(server, domain);
				domain.setSDICProperty(DiSDICPropertyName.DOMAIN_ID, cmsDomains[i].getId());
				domain.setSDICProperty(DiSDICPropertyName.DOMAIN_NAME, cmsDomains[i].getName());
				domain.setSDICProperty(DiSDICPropertyName.DOMAIN_DESCRIPTION, cmsDomains[i].getDescription());
				domain.setSDICProperty(DiSDICPropertyName.CMS_ID, cmsDomains[i].getCmsId());
				domain.setSDICProperty(DiSDICPropertyName.CMS_NAME, cmsDomains[i].getCmsName());
				domain.setSDICProperty(DiSDICPropertyName.CMS_DESCRIPTION, cmsDomains[i].getCmsDescription());
				domain.setSDICProperty(DiSDICPropertyName.CMS_URL, server.getHostURL());
				// The landscape directory this library reads the landscape from, where the change management
				// server is registered.
				domain.setSDICProperty(DiSDICPropertyName.SLD_URL, _internalManager.getSLDURL());
				domains[i] = domain;
			}
			return domains;
		} catch (com.sap.cms.util.exception.misc.CMSPermissionDeniedException e) {
			throw new DiAuthorizationException(TRACE, e);
		} catch (com.sap.cms.util.exception.CMSUnexpectedException e) {
			throw new DiRemoteServerException(TRACE, e);
		} finally {
			mon.endRequest();
		}
	}
}
