/*
 * Builds a build-server client for one host URL from the manager's authentication settings, then
 * registers the host with the manager. The constructor runs the base host setup first.
 * createCBSConnection then picks a connection object by scheme: a null or "SSO2" scheme wraps the
 * credentials as a ticket in a session context, and "BASIC" uses the user name and password. It
 * applies the shared socket timeouts and lets the factory turn the connection into the
 * IBuildServer that getBuildServer returns. URL and communication errors from the libraries are
 * rethrown as Di exceptions.
 */
package com.sap.di.sdic.host.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.exception.DiCommunicationException;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.exception.DiInitializationException;
import com.sap.di.sdic.host.CBSHost;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.impl.DiManagerImpl;
import com.sap.di.sdic.resource.TextConstants;
import com.sap.di.sdic.util.DiMonitor;
import com.sap.dtr.client.lib.protocol.IConnectionTemplate;
import com.sap.dtr.client.lib.protocol.session.SSO2Authenticator;
import com.sap.dtr.client.lib.protocol.session.SessionContext;
import com.sap.dtr.client.lib.protocol.templates.ConnectionTemplate;
import com.sap.tc.cbs.client.CBSFactory;
import com.sap.tc.cbs.client.HTTPConnectionSettings;
import com.sap.tc.cbs.client.IBuildServer;
import com.sap.tc.cbs.client.error.CommunicationException;
import com.sap.tc.logging.Location;

import java.net.MalformedURLException;

public class CBSHostImpl extends HostImpl implements CBSHost 
{
   
   /**
    * Static trace location passed to the monitor and to every exception raised while connecting.
    */
   private static Location TRACE = Location.getLocation(CBSHostImpl.class);
   private DiManager _provider;
   private IBuildServer _buildServer;

   public CBSHostImpl(DiManager mgr, String cbsHostURL) throws DiException
   {
      super(mgr, cbsHostURL);
      
      _provider = mgr;
      // The connection is built before registration, so a caught connection failure throws out of
      // the constructor and the host is never added to the manager.
      createCBSConnection(mgr, cbsHostURL);
      ( (DiManagerImpl) mgr ).addCBSHost(this);
   }

  
   private void createCBSConnection(DiManager mgr, String cbsHostURL) 
      throws DiException 
   {
      DiMonitor mon = mgr.getMonitor();
      // Paired with endRequest in the finally block, so the monitor request is closed on success
      // and on every exception.
      mon.startRequest(TRACE, "CBSHost::createCBSConnection");
      try
      {
         DiManagerImpl diMgrImpl = (DiManagerImpl)_provider;
         String authScheme = diMgrImpl.getAuthenticationScheme();
         
         Object connection = null;

         // A null scheme goes to the else branch, so the ticket path serves both a missing scheme
         // and "SSO2".
         if ( authScheme != null && !authScheme.equals("SSO2") ) 
         {
            if ( authScheme.equals("BASIC") )
            {
               String userName = diMgrImpl.getUserName();
               String password = diMgrImpl.getCredentials();
               
               HTTPConnectionSettings connectionSettings = 
                     new HTTPConnectionSettings(cbsHostURL,userName,password);
               
               connectionSettings.setSocketReadTimeout(10000);
               
               connection = connectionSettings;
            }
         }
         else
         {
            // No scheme given: SSO2 is the default
            String ticketValue = diMgrImpl.getCredentials();
            // A missing ticket stops setup before any session context is created.
            if ( ticketValue == null )
               throw new DiInitializationException(TRACE, 
                  DiInitializationException.INVALID_SSO2TICKET.msg());
                                             
            SessionContext sessCtxSSO = new SessionContext();

            sessCtxSSO.setAuthenticator
                  (new SSO2Authenticator(sessCtxSSO, ticketValue));
                  
            ConnectionTemplate connTempl = 
               new ConnectionTemplate(cbsHostURL, sessCtxSSO);
            
            connection = connTempl;
         }
      
         // Timeouts come from the process-wide internal manager, so each host gets the same socket
         // limits.
         DiInternalManager intMgr = DiInternalManager.getInstance();
         ( (ConnectionTemplate)connection ).setSocketReadTimeout( intMgr.getReadTimeout() );
         ( (ConnectionTemplate)connection ).setSocketConnectTimeout( intMgr.getConnectTimeout() );
         ( (ConnectionTemplate)connection ).setSocketExpirationTimeout( intMgr.getExpireTimeout() );
         
         // A CommunicationException raised while the factory builds the server client becomes a
         // DiCommunicationException below.
         _buildServer = CBSFactory.getBuildServer( 
            (IConnectionTemplate)connection);
         
      }
      catch (MalformedURLException e) 
      {
         // The message names the host kind, the URL as given and the library's own error text.
         throw new DiInitializationException(TRACE, 
            TextConstants.MALFOMD_URL.msg("CBS", cbsHostURL, e.getLocalizedMessage()), e);
      }
      catch (CommunicationException e) 
      {
         throw new DiCommunicationException(TRACE, 
            TextConstants.CONNECTION_FAILED.msg("CBS", cbsHostURL, e.getLocalizedMessage()), e);
      }
      finally
      {
         mon.endRequest();
      }
   }
   
   /**
    * Set during construction; the constructor throws rather than return when the caught URL or
    * communication errors occur.
    */
   public IBuildServer getBuildServer()
   {
      return _buildServer;
   }
      
}
