/*
 * Connects to an SLD during construction and uses the resulting CIM client to look up development
 * configuration headers and change management servers. The constructor keeps the manager and calls
 * createSLDConnection, which builds an SSO2 or BASIC client, sets the manager-wide socket timeouts
 * and pings the server. An object therefore exists only if the SLD answered. The CMS lookups query
 * the SLD on each call and wrap every server URL found in a new CMSHostImpl bound to the same
 * manager.
 */
package com.sap.di.sdic.host.impl;

import com.sap.di.sdic.DiConfigurationParameters;
import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.exception.DiAuthenticationException;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.exception.DiInitializationException;
import com.sap.di.sdic.exception.DiRemoteServerException;
import com.sap.di.sdic.host.DiCMSServer;
import com.sap.di.sdic.host.SLDHost;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.impl.DiManagerFactoryImpl;
import com.sap.di.sdic.impl.DiManagerImpl;
import com.sap.di.sdic.landscape.DiDevConfigHeader;
import com.sap.di.sdic.landscape.access.DevConfigHeaderAccessor;
import com.sap.di.sdic.resource.TextConstants;
import com.sap.lcr.api.cimclient.CIMClient;
import com.sap.lcr.api.cimclient.CIMClientException;
import com.sap.lcr.api.cimclient.CIMOMClient;
import com.sap.lcr.api.cimclient.ClientFactory;
import com.sap.lcr.api.cimclient.HttpRequestSender;
import com.sap.lcr.api.cimclient.LcrException;
import com.sap.lcr.api.sapmodel.CIMInstancepathJavacimobject;
import com.sap.lcr.api.sapmodel.SAP_ChangeManagementServer;
import com.sap.lcr.api.sapmodel.SAP_ChangeManagementServerAccessor;
import com.sap.lcr.api.sapmodel.SAP_DesignTimeConfiguration;
import com.sap.lcr.api.sapmodel.SAP_DesignTimeConfigurationAccessor;
import com.sap.tc.logging.Location;
import com.tssap.dtr.client.lib.protocol.Connection;
import com.tssap.dtr.client.lib.protocol.URL;
import com.tssap.dtr.client.lib.protocol.session.SSO2Authenticator;
import com.tssap.dtr.client.lib.protocol.session.SessionContext;

import java.net.MalformedURLException;

public class SLDHostImpl extends HostImpl implements SLDHost
{

    private static Location loc = Location.getLocation(SLDHostImpl.class);
    /**
     * Same manager as given to the superclass; reused for the DiManagerImpl cast and handed to
     * every CMSHostImpl this class creates.
     */
    private DiManager _provider;

    /**
     * Set once the ping succeeds and shared by all the lookup methods.
     */
    private CIMClient _cimClient;

    /**
     * Constructor for the SLDHostImpl object
     * 
     * @param mgr
     * @param sldHostURL
     * @exception DiException
     */
    public SLDHostImpl(DiManager mgr, String sldHostURL) throws DiException
    {
        super(mgr, sldHostURL);
        _provider = mgr;
        createSLDConnection(sldHostURL);
    }

    /**
     * Connects to the SLD and creates the CIM client.
     * 
     * @param sldHostURL
     * @exception DiException
     */
    private void createSLDConnection(String sldHostURL) throws DiException
    {

        // Describes the scheme and user for the failure log in the CIMClientException handler;
        // stays empty if no branch set it.
        String connInfo = "";
        try
        {
            // Requires a DiManagerImpl; another implementation causes a ClassCastException that
            // escapes the catch clauses.
            DiManagerImpl diMgrImpl = (DiManagerImpl) _provider;

            String authScheme = diMgrImpl.getAuthenticationScheme();
            String password;

            CIMOMClient cimomClient = null;

            // A null scheme defaults to SSO2, where the credentials are a logon ticket; a null
            // ticket is rejected before any connection is built.
            if (authScheme == null || authScheme.equals("SSO2"))
            {
                connInfo = "SSO for User " + diMgrImpl.getUserName();

                String ticketValue = diMgrImpl.getCredentials();

                if (ticketValue == null)
                {
                    throw new DiInitializationException(loc, DiInitializationException.INVALID_SSO2TICKET.msg());
                }

                SessionContext sessCtxSSO = new SessionContext();

                DiConfigurationParameters configParams = DiManagerFactoryImpl.getInstance().getConfigurationParameters();

                // The CA store is read only on this SSO2 path; blank or whitespace-only values
                // become null so the JVM's default store is used.
                String caStore = (String) configParams.getAllProperties().get("sdic.engine.CAstore");
                if (caStore == null || caStore.trim().length() < 1)
                {
                    loc.warningT("CA Store name not set. Reverting to use JVM CA store.");
                    caStore = null;
                }
                else
                {
                    loc.infoT("Value of sdic.engine.CAstore: " + caStore);
                }

                if (caStore != null)
                {
                    sessCtxSSO.certificates().setEngineCertificateStores(caStore, null);
                }

                sessCtxSSO.setAuthenticator(new SSO2Authenticator(sessCtxSSO, ticketValue));
                Connection connNew = new Connection(sldHostURL,
                        sessCtxSSO);
                cimomClient = ClientFactory.newInstance().createClient(connNew);
            }
            else if (authScheme.equals("BASIC"))
            {
                String userName = diMgrImpl.getUserName();
                password = diMgrImpl.getCredentials();
                connInfo = "Basic Authentication for user " + userName;
                // BASIC passes the user name and password straight to the client factory, without
                // a CA store or session context.
                cimomClient = ClientFactory.newInstance().createClient(new URL(sldHostURL), userName, password);
            }

            // Any scheme other than SSO2 or BASIC leaves the client null and ends here.
            if (cimomClient == null)
            {
                throw new DiRemoteServerException(loc, TextConstants.CLIENT_IS_NULL.msg());
            }

            // Assumes an HTTP request sender; its connection gets the read, connect and expiration
            // timeouts from DiInternalManager before the ping below uses it.
            HttpRequestSender reqSender = (HttpRequestSender) cimomClient.getRequestSender();

            Connection conn = reqSender.getConnection();

            DiInternalManager intMgr = DiInternalManager.getInstance();

            conn.setSocketReadTimeout(intMgr.getReadTimeout());
            conn.setSocketConnectTimeout(intMgr.getConnectTimeout());
            conn.setSocketExpirationTimeout(intMgr.getExpireTimeout());

            _cimClient = new CIMClient(cimomClient);
            _cimClient.ping();
        }
        catch (CIMClientException e)
        {
            // Any CIMClientException from client creation or the ping is reported as an SLD
            // authentication failure and logged with the scheme and user held in connInfo.
            loc.fatalT("Authentication for " + connInfo + " failed to connect to SLD (" + sldHostURL + ")");
            throw new DiAuthenticationException(loc, TextConstants.SLD_AUTHENTICATION_FAILED.msg(sldHostURL, e.getLocalizedMessage()),
                    e);
        }
        catch (MalformedURLException e)
        {
            // A malformed URL is an initialization error; DiExceptions raised inside the try pass
            // through unwrapped.
            throw new DiInitializationException(loc, TextConstants.MALFOMD_URL.msg("SLD", sldHostURL, e.getLocalizedMessage()), e);
        }
    }

    /**
     * Gets the client attribute of the SLDHostImpl object
     * 
     * @return The client value
     */
    public CIMClient getClient()
    {
        return _cimClient;
    }

    /**
     * Gets the devConfigHeaders attribute of the SLDHostImpl object
     * 
     * @return The devConfigHeaders value
     * @exception DiException
     */
    public DiDevConfigHeader[] getDevConfigHeaders() throws DiException
    {
        // Looks up the accessor for DiDevConfigHeader through the inherited getAccessor, casts it
        // to DevConfigHeaderAccessor and passes this host to it.
        return ((DevConfigHeaderAccessor) getAccessor(DiDevConfigHeader.class)).getDevConfigHeaders(this);
    }

    /**
     * Gets the CMSServers attribute of the SLDHostImpl object
     * 
     * @return The CMSServers value
     * @exception DiException
     */
    public DiCMSServer[] getCMSServers() throws DiException
    {
        // Queries the SLD anew on each call; nothing is cached, so repeated calls return fresh
        // CMSHostImpl objects.
        DiCMSServer cmsServers[] = null;

        CIMClient cimCl = getClient();

        SAP_ChangeManagementServerAccessor cmsAccessor = new SAP_ChangeManagementServerAccessor(cimCl);

        try
        {
            SAP_ChangeManagementServer[] cmsInstances = cmsAccessor.enumerateSAP_ChangeManagementServerInstances();

            // The array is sized from the enumeration, so an SLD with no change management servers
            // yields an empty array, not null.
            cmsServers = new CMSHostImpl[cmsInstances.length];

            // Walking from the end writes each entry at its own index, so the result keeps the
            // enumeration order; for three instances, i runs 2, 1, 0.
            for (int i = (cmsInstances.length - 1); i >= 0; i--)
            {
                String url = cmsInstances[i].getURL();

                cmsServers[i] = new CMSHostImpl(_provider, url);
            }
        }
        catch (LcrException e)
        {
            // LCR errors are wrapped as remote server failures.
            throw new DiRemoteServerException(loc, e);

        }
        return cmsServers;
    }

    /**
     * Gets the CMSServerByURL attribute of the SLDHostImpl object
     * 
     * @param URL
     * @return The CMSServerByURL value
     * @exception DiException
     */
    public DiCMSServer getCMSServerByURL(String URL) throws DiException
    {
        // Re-enumerates all servers through getCMSServers, then compares each stored URL with
        // String.equals, so matching is exact and case-sensitive; a URL differing only by a
        // trailing slash gives no match.
        DiCMSServer servers[] = getCMSServers();

        for (int i = servers.length - 1; i >= 0; i--)
        {
            if (servers[i].getHostURL().equals(URL))
            {
                return servers[i];
            }
        }

        // When no server has that exact URL, the method returns null rather than throwing.
        return null;
    }

    /**
     * Gets the CMSServerByDevConfigName attribute of the SLDHostImpl object
     * 
     * @param devConfigName
     * @return The CMSServerByDevConfigName value
     * @exception DiException
     */
    public DiCMSServer getCMSServerByDevConfigName(String devConfigName) throws DiException
    {
        // Uses the client field directly; the constructor set it after a successful ping.
        SAP_DesignTimeConfigurationAccessor devConfigAcc = new SAP_DesignTimeConfigurationAccessor(_cimClient);

        try
        {
            SAP_DesignTimeConfiguration configuration = devConfigAcc.getInstance(devConfigName);

            // Follows the SAP_CMSMaintainedConfiguration association from the configuration to
            // SAP_ChangeManagementServer instances, with no role or field filtering.
            CIMInstancepathJavacimobject[] javacimobjects = devConfigAcc.associators(configuration,
                    "SAP_CMSMaintainedConfiguration", // Associationname
                    "SAP_ChangeManagementServer", // Resultclass
                    null, // Role
                    null, // Resultrole
                    null); // Fieldlist

            // Exactly one maintaining CMS is required; none, or several such as two servers both
            // linked to the configuration, raise CMS_NOT_FOUND.
            if (javacimobjects.length != 1)
            {
                throw new DiInitializationException(loc, DiInitializationException.CMS_NOT_FOUND.msg(devConfigName));
            }

            // Casts the single associated object to SAP_ChangeManagementServer to read the URL for
            // the new host object.
            SAP_ChangeManagementServer cms = (SAP_ChangeManagementServer) javacimobjects[0].getJavaCIMObject();

            return new CMSHostImpl(_provider, cms.getURL());
        }
        catch (LcrException e)
        {
            throw new DiRemoteServerException(loc, e);
        }

    }
}
