/*
 * Opens an authenticated CIM connection to a name server during construction and wraps it in a
 * name allocator that callers fetch with getNameAllocator. The constructor stores the manager and
 * then calls createNameServerConnection. That method reads the user, credentials and scheme from
 * the manager, builds an SSO2 or BASIC client, applies the manager-wide socket timeouts, and pings
 * the server before creating the allocator. Failures are raised from the constructor as
 * DiException.
 */
package com.sap.di.sdic.host.impl;

import com.sap.di.sdic.DiConfigurationParameters;
import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.exception.DiInitializationException;
import com.sap.di.sdic.exception.DiRemoteServerException;
import com.sap.di.sdic.host.NameServerHost;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.impl.DiManagerFactoryImpl;
import com.sap.di.sdic.impl.DiManagerImpl;
import com.sap.di.sdic.resource.TextConstants;
import com.sap.lcr.api.cimclient.CIMClient;
import com.sap.lcr.api.cimclient.CIMClientException;
import com.sap.lcr.api.cimclient.CIMOMClient;
import com.sap.lcr.api.cimclient.ClientFactory;
import com.sap.lcr.api.cimclient.HttpRequestSender;
import com.sap.lcr.namealloc.NameAllocator;
import com.sap.lcr.namealloc.api.CommunicationFailureException;
import com.sap.lcr.namealloc.api.INameAllocation;
import com.sap.tc.logging.Location;
import com.tssap.dtr.client.lib.protocol.Connection;
import com.tssap.dtr.client.lib.protocol.URL;
import com.tssap.dtr.client.lib.protocol.session.SSO2Authenticator;
import com.tssap.dtr.client.lib.protocol.session.SessionContext;

import java.net.MalformedURLException;

public class NameServerHostImpl extends HostImpl implements NameServerHost
{

    private static Location loc = Location.getLocation(NameServerHostImpl.class);
    /**
     * Same manager as passed to the superclass, kept so the connection code can cast it to
     * DiManagerImpl.
     */
    private DiManager _provider;

    INameAllocation _nameAllocator;

    /**
     * Constructor for the NameServerHostImpl object
     * 
     * @param mgr
     * @param nameServerHostURL
     * @exception DiException
     */
    public NameServerHostImpl(DiManager mgr, String nameServerHostURL) throws DiException
    {
        super(mgr, nameServerHostURL);
        _provider = mgr;
        createNameServerConnection(nameServerHostURL);
    }

    /**
     * Connects to the name server and creates the name allocator.
     * 
     * @param nameServerHostURL
     * @exception DiException
     */
    private void createNameServerConnection(String nameServerHostURL) throws DiException
    {
        // Requires the manager to be a DiManagerImpl; any other implementation fails here with a
        // ClassCastException, which none of the catch clauses below wrap.
        DiManagerImpl diMgrImpl = (DiManagerImpl) _provider;
        try
        {
            String userName = diMgrImpl.getUserName();
            String authScheme = diMgrImpl.getAuthenticationScheme();
            String password;
            CIMOMClient cimomClient = null;
            String caStore;
            DiConfigurationParameters configParams = DiManagerFactoryImpl.getInstance().getConfigurationParameters();
            caStore = (String) configParams.getAllProperties().get("sdic.engine.CAstore");
            // A missing, empty or whitespace-only value is normalized to null, meaning the JVM's
            // default certificate store is used. The setting is read for every scheme but only
            // applied on the SSO2 path.
            if (caStore == null || caStore.trim().length() < 1)
            {
                loc.warningT("CA Store name not set. Reverting to use JVM CA store.");
                caStore = null;
            }
            else
            {
                loc.infoT("Value of sdic.engine.CAstore: " + caStore);
            }

            // A null scheme is treated as SSO2, where the credentials are a logon ticket rather
            // than a password, and a null ticket is rejected before any connection is built.
            if (authScheme == null || authScheme.equals("SSO2"))
            {
                String ticketValue = diMgrImpl.getCredentials();
                if (ticketValue == null)
                {
                    throw new DiInitializationException(loc, DiInitializationException.INVALID_SSO2TICKET.msg());
                }
                SessionContext sessCtxSSO = new SessionContext();
                if (caStore != null)
                {
                    sessCtxSSO.certificates().setEngineCertificateStores(caStore, null);
                }
                sessCtxSSO.setAuthenticator(new SSO2Authenticator(sessCtxSSO, ticketValue));
                Connection connNew = new Connection(nameServerHostURL,
                        sessCtxSSO);
                cimomClient = ClientFactory.newInstance().createClient(connNew);
            }
            else if (authScheme.equals("BASIC"))
            {
                // BASIC sends the user name and the credentials as the password; the CA store
                // setting is not applied on this path.
                password = diMgrImpl.getCredentials();
                cimomClient = ClientFactory.newInstance().createClient(new URL(nameServerHostURL), userName, password);
            }

            // A scheme that is neither SSO2 nor BASIC, for example "KERBEROS", leaves the client
            // null and ends here.
            if (cimomClient == null)
            {
                throw new DiRemoteServerException(loc, TextConstants.CLIENT_IS_NULL.msg());
            }

            // The cast assumes the factory built an HTTP-based sender; the timeouts from
            // DiInternalManager are then set on its connection before the ping below uses it.
            HttpRequestSender reqSender = (HttpRequestSender) cimomClient.getRequestSender();

            Connection conn = reqSender.getConnection();

            DiInternalManager intMgr = DiInternalManager.getInstance();

            conn.setSocketReadTimeout(intMgr.getReadTimeout());
            conn.setSocketConnectTimeout(intMgr.getConnectTimeout());
            conn.setSocketExpirationTimeout(intMgr.getExpireTimeout());
            CIMClient cimClient = new CIMClient(cimomClient);
            // Pinging before building the allocator makes an unreachable or rejecting server fail
            // the constructor instead of a later allocation call.
            cimClient.ping();
            _nameAllocator = new NameAllocator(cimClient, userName);
        }

        catch (CommunicationFailureException e)
        {
            // Communication and CIM client failures both become DiRemoteServerException with the
            // same connection-failed text, while a bad URL becomes an initialization error;
            // DiExceptions thrown inside the try pass through unchanged.
            throw new DiRemoteServerException(loc, TextConstants.CONNECTION_FAILED.msg("NameServer", nameServerHostURL, e.getLocalizedMessage()), e);
        }
        catch (MalformedURLException e)
        {
            throw new DiInitializationException(loc, TextConstants.MALFOMD_URL.msg("NameServer", nameServerHostURL, e.getLocalizedMessage()), e);
        }
        catch (CIMClientException e)
        {
            throw new DiRemoteServerException(loc, TextConstants.CONNECTION_FAILED.msg("NameServer", nameServerHostURL, e.getLocalizedMessage()), e);
        }
    }

    /**
     * Gets the nameAllocator attribute of the NameServerHostImpl object
     * 
     * @return The nameAllocator value
     */
    public INameAllocation getNameAllocator()
    {
        // Set by the constructor, which throws instead of returning if the allocator could not be
        // made.
        return _nameAllocator;
    }
}
