/*
 * Connects to one CMS host URL through the shared connection pool and hands out client APIs bound
 * to that connection. The constructor stores the URL and builds a principal from the manager's
 * scheme: user and password for "BASIC", user plus ticket for a null or "SSO2" scheme. It then
 * reuses a pooled template that matches the URL with a trailing slash or adds a new one, applies
 * the shared socket timeouts, and combines template ID, pool and principal into
 * _connectionIdentifier. Each API getter creates a new API object from that identifier. The host
 * is keyed as "cms:" plus the URL and then registered with the manager.
 */
package com.sap.di.sdic.host.impl;

import com.sap.cms.client.config.ConfigurationAPI;
import com.sap.cms.client.config.ConfigurationAPIFactory;
import com.sap.cms.client.connection.CMSConnectionFactory;
import com.sap.cms.client.connection.ICMSConnectionIdentifier;
import com.sap.cms.client.connection.ICMSConnectionPool;
import com.sap.cms.client.connection.ICMSConnectionPrincipal;
import com.sap.cms.client.ideAPI.CmsConfigurationFactory;
import com.sap.cms.client.ideAPI.CmsConfigurationIF;
import com.sap.cms.client.release.ReleaseAPI;
import com.sap.cms.client.release.ReleaseAPIFactory;
import com.sap.cms.util.exception.client.CMSClientCreateAPIException;
import com.sap.di.sdic.DiConfigurationParameters;
import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.exception.DiInitializationException;
import com.sap.di.sdic.exception.DiRemoteServerException;
import com.sap.di.sdic.host.CMSHost;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.impl.DiManagerFactoryImpl;
import com.sap.di.sdic.impl.DiManagerImpl;
import com.sap.di.sdic.landscape.DiDomain;
import com.sap.di.sdic.landscape.access.DomainAccessor;
import com.sap.di.sdic.landscape.access.impl.DomainAccessorImpl;
import com.sap.di.sdic.resource.TextConstants;
import com.sap.di.sdic.util.PathUtilities;
import com.sap.dtr.client.lib.protocol.templates.ConnectionTemplate;
import com.sap.dtr.client.lib.protocol.templates.InvalidTemplateIDException;
import com.sap.tc.logging.Location;

import java.net.MalformedURLException;

public class CMSHostImpl extends HostImpl implements CMSHost {

	private static Location loc = Location.getLocation(CMSHostImpl.class);
	private DiManager _provider;
	/**
	 * Pool index of the template in use, taken from the first search hit or from
	 * addConnectionTemplate.
	 */
	private int _connectionTemplateID;
	/**
	 * Set at the end of createCMSConnection and shared by all three API getters.
	 */
	ICMSConnectionIdentifier _connectionIdentifier;
	String _cmsURL = null;

	public CMSHostImpl(DiManager mgr, String cmsHostURL) throws DiException {
		super(mgr, cmsHostURL);
		_provider = mgr;
		_cmsURL = cmsHostURL;
    // Must run after _cmsURL is assigned, because createCMSConnection reads the field rather than
    // a parameter.
    createCMSConnection();
    setURLKey("cms:" + cmsHostURL);
		((DiManagerImpl)mgr).addCMSHost(this);
	}

	private void createCMSConnection() throws DiException {
		try {
			DiManagerImpl diMgrImpl = (DiManagerImpl) _provider;
			DiInternalManager intMgr = DiInternalManager.getInstance();
			ICMSConnectionPool conPool = intMgr.getCMSConnectionPool();
			ICMSConnectionPrincipal conPrincipal = null;

               // CA store configured for the engine; null means the JVM CA store is used
               DiConfigurationParameters configParams = (DiManagerFactoryImpl.getInstance()).getConfigurationParameters();
               String caStore =  (String) configParams.getAllProperties().get("sdic.engine.CAstore");
               // A blank value counts as unset: "  " trims to length 0, is logged as a warning and
               // becomes null.
               if (caStore != null && caStore.trim().length() >= 1){
                  loc.infoT("Value of sdic.engine.CAstore: " + caStore);
               }
               else {
                  loc.warningT("CA Store name not set. Reverting to use JVM CA store.");
                  caStore = null;
               }

               String authScheme = diMgrImpl.getAuthenticationScheme();
               String userName = diMgrImpl.getUserName();
               if (authScheme != null && !authScheme.equals("SSO2")) {
                  if (authScheme.equals("BASIC")) {
					String password = diMgrImpl.getCredentials();
					conPrincipal = CMSConnectionFactory
							.createConnectionPrincipal(userName, password);
                     // With BASIC the CA store is dropped, so a template created below keeps the
                     // JVM CA store.
                     caStore = null;
                  }
               }
               else {
					String ticketValue = diMgrImpl.getCredentials();
					// Without a ticket the SSO2 principal cannot be built, so setup fails here.
					if (ticketValue == null)
						throw new DiInitializationException(loc,
								DiInitializationException.INVALID_SSO2TICKET.msg());

					conPrincipal = CMSConnectionFactory
							.createConnectionPrincipal(userName, null,
									ticketValue);
               } 
      
               ConnectionTemplate connectionTemplate = null;	
               int[] templateIDs = conPool.searchTemplate(PathUtilities
						.ensureTrailingSlash(_cmsURL));

               if (templateIDs.length > 0) {
					// Only the first match is used. A reused template keeps its existing
					// certificate settings, so caStore only affects newly created templates.
					_connectionTemplateID = templateIDs[0];
					connectionTemplate = (ConnectionTemplate) 
							                  conPool.getConnectionTemplate(_connectionTemplateID);
				
               }
               else {
                  // The new template is built from _cmsURL as given, not from the slash-ended
                  // search key.
                  connectionTemplate = new ConnectionTemplate(_cmsURL);
                  
                  // Set internal CA store.
                  if (caStore != null) {				
                     connectionTemplate.getSessionContext().certificates().setEngineCertificateStores(caStore, null);
                  }	
                  _connectionTemplateID = conPool.addConnectionTemplate(connectionTemplate);
				}
               // Timeouts are applied to reused and new templates alike, so a pooled template
               // takes the current internal-manager values.
               connectionTemplate.setSocketReadTimeout(intMgr.getReadTimeout());
            connectionTemplate.setSocketConnectTimeout(intMgr.getConnectTimeout());
            connectionTemplate.setSocketExpirationTimeout(intMgr.getExpireTimeout());

            // The identifier ties the pooled template to this host's principal, so hosts that
            // share a template can still authenticate differently.
            _connectionIdentifier = CMSConnectionFactory
                  .createConnectionIdentifier(_connectionTemplateID, conPool,
                        conPrincipal);

         } catch (MalformedURLException e) {
                  throw new DiInitializationException(loc, TextConstants.MALFOMD_URL.msg(
						"CMS", _cmsURL, e.getLocalizedMessage()), e);
         } catch (InvalidTemplateIDException e) {
            // An invalid pool index surfaces as an initialization failure.
            throw new DiInitializationException(loc, e);
         }

      }

   /**
    * Each call creates a fresh configuration object; creation failures become
    * DiRemoteServerException.
    */
   public CmsConfigurationIF getCmsConfiguration() throws DiException {
		CmsConfigurationFactory cmsConfigFactory = CmsConfigurationFactory
				.getInstance();
		try {
			return cmsConfigFactory.createCmsConfiguration(_connectionIdentifier);
		} catch (CMSClientCreateAPIException e) {
			throw new DiRemoteServerException(loc, e);
		}
	}

	public ConfigurationAPI getConfiguration() throws DiException {
		ConfigurationAPIFactory configAPIFactory = ConfigurationAPIFactory
				.getInstance();
		try {
			return configAPIFactory.createConfigurationAPI(_connectionIdentifier);
		} catch (CMSClientCreateAPIException e) {
			throw new DiRemoteServerException(loc, e);
		}
	}

	public ReleaseAPI getReleaseAPI() throws DiException {
		ReleaseAPIFactory factory = ReleaseAPIFactory.getInstance();
		try {
			return factory.createReleaseAPI(_connectionIdentifier);
		} catch (CMSClientCreateAPIException e) {
			throw new DiRemoteServerException(loc, e);
		}
	}

	@Override
	public DiManager getManager() {
		return _provider;
	}

	/**
	 * Empty: nothing is cached here to reload.
	 */
	public void refresh() throws DiException {
	}

	public String getAbsoluteRemotePath() {
		return _cmsURL;
	}

	/**
	 * Fetches the accessor from the internal manager directly, while the two domain lookups below
	 * use the inherited getAccessor.
	 */
	public DiDomain getDomain() throws DiException {
		DiInternalManager mgr = DiInternalManager.getInstance();
		DomainAccessorImpl accessor = (DomainAccessorImpl)mgr.getAccessor(DiDomain.class);
		return accessor.getDomain(this);
	}

	public DiDomain[] getDomains() throws DiException {
		return ((DomainAccessor) getAccessor(DiDomain.class)).getDomains(this);
	}

	public DiDomain getDomain(String domainID) throws DiException {
		return ((DomainAccessor) getAccessor(DiDomain.class)).getDomain(this, domainID);
	}

}
