/*
 * Connects to one DTR host URL, keeps the factories and paths that repository work needs, and
 * reads lazily which repository functions the server supports. createDTRConnection builds the
 * principal by auth scheme in the same way as for CMS. It finds a pooled template by the
 * slash-ended URL or adds one with the optional CA store, applies the shared timeouts and builds
 * the connection identifier. It also records the template's base path, takes resource factories
 * from the singleton managers, binds two XML namespace prefixes and asks the server for the
 * activity collections. The first collection's encoded path becomes the activity base URL. The
 * is...Supported methods fill functionalityNameToBooleanMap on first use and answer from it
 * afterwards.
 */
package com.sap.di.sdic.host.impl;

import com.sap.di.sdic.DiConfigurationParameters;
import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.exception.DiInitializationException;
import com.sap.di.sdic.exception.DiRemoteServerException;
import com.sap.di.sdic.host.DTRHost;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.impl.DiManagerFactoryImpl;
import com.sap.di.sdic.impl.DiManagerImpl;
import com.sap.di.sdic.repository.DiWorkspace;
import com.sap.di.sdic.resource.TextConstants;
import com.sap.di.sdic.util.Constants;
import com.sap.di.sdic.util.PathUtilities;
import com.sap.dtr.client.lib.protocol.templates.ConnectionTemplate;
import com.sap.dtr.client.lib.protocol.templates.InvalidTemplateIDException;
import com.sap.tc.logging.Location;
import com.tssap.dtr.client.lib.deltavlib.ERepositoryFunctionality;
import com.tssap.dtr.client.lib.deltavlib.IActivityCollection;
import com.tssap.dtr.client.lib.deltavlib.IPersistentResourceFactory;
import com.tssap.dtr.client.lib.deltavlib.IRepositoryFunctionality;
import com.tssap.dtr.client.lib.deltavlib.IRepositoryOptions;
import com.tssap.dtr.client.lib.deltavlib.IResourceFactory;
import com.tssap.dtr.client.lib.deltavlib.VcmFailure;
import com.tssap.dtr.client.lib.deltavlib.connection.DvConnectionPool;
import com.tssap.dtr.client.lib.deltavlib.connection.IConnectionIdentifier;
import com.tssap.dtr.client.lib.deltavlib.connection.IConnectionPrincipal;
import com.tssap.dtr.client.lib.deltavlib.factory.ConnectionFactory;
import com.tssap.dtr.client.lib.deltavlib.factory.RepositoryOptionsAccess;
import com.tssap.dtr.client.lib.deltavlib.factory.ResourceFactoryManager;
import com.tssap.dtr.client.lib.deltavlib.properties.NSPrefixBindingException;
import com.tssap.dtr.client.lib.deltavlib.properties.NSPrefixToUriMap;
import com.tssap.dtr.client.lib.deltavlib.xcm.IExternalResourceFactory;
import com.tssap.dtr.client.lib.deltavlib.xcm.IXcmReportFactory;
import com.tssap.dtr.client.lib.deltavlib.xcm.XCMFactoryManager;

import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Map;

public class DTRHostImpl extends HostImpl implements DTRHost {
	private static final String SLASH = "/";
	private static Location TRACE = Location.getLocation(DTRHostImpl.class);
   private static final boolean USE_MACROS = true;
	private DiManager _provider;
	private int _connectionTemplateID;
	private IPersistentResourceFactory _persistentResourceFactory;
	private IResourceFactory _resourceFactory;
	private IExternalResourceFactory _externalResFactory;
	private IResourceFactory _resourceProxyFactory;
	private IXcmReportFactory _xcmReportFactory;
   /**
    * Functions asked about in setSupportedFunctionalities; their names and "name.option" keys seed
    * the support map.
    */
   private IRepositoryFunctionality[] _requiredFunc = new  IRepositoryFunctionality[] {
                                                      ERepositoryFunctionality.ACTIVITY_QUERY_REPORT,
                                                      ERepositoryFunctionality.MACRO,
                                                      ERepositoryFunctionality.REVERT };
	/**
	 * Base path of the pooled template; ensureBaseServerPath and removeBaseServerPath add or strip
	 * it as a prefix.
	 */
	private String _baseServerPath;
	private IConnectionIdentifier _connectionIdentifier;
   /**
    * Empty until the first is...Supported call triggers setSupportedFunctionalities, then reused
    * for later calls.
    */
   private Map<String, Boolean> functionalityNameToBooleanMap = new HashMap<String, Boolean>();

   public static final String XCM_CLIENT_PREFIX = "XCM_CLIENT";
   public static final String SDIC_PREFIX = "SDIC";
   private String _activityBaseURL;

	public DTRHostImpl(DiManager mgr, String dtrHostURL) throws DiException {
		super(mgr, dtrHostURL);
		_provider = mgr;
		_hostURL = dtrHostURL;
		// The connection is built before the URL key is set and before registration, so a failure
		// leaves the host unregistered.
		createDTRConnection(dtrHostURL);
      setURLKey("dtr:" + dtrHostURL);
		((DiManagerImpl)mgr).addDTRHost(this);
	}

	private void createDTRConnection(String dtrHostURL) throws DiException {
		try {
			DiManagerImpl diMgrImpl = (DiManagerImpl)_provider;
         String authScheme = diMgrImpl.getAuthenticationScheme();

		   DiInternalManager intMgr = DiInternalManager.getInstance();
         DvConnectionPool conPool =  intMgr.getDeltavConnectionPool();
			IConnectionPrincipal conPrincipal = null;

         // CA store configured for the engine; null means the JVM CA store is used
         DiConfigurationParameters configParams = (DiManagerFactoryImpl.getInstance()).getConfigurationParameters();
         String caStore =  (String) configParams.getAllProperties().get("sdic.engine.CAstore");
         // A value that is only whitespace counts as unset and becomes null after a warning.
         if (caStore != null && caStore.trim().length() >= 1){
            TRACE.infoT("Value of sdic.engine.CAstore: " + caStore);
			}else {
            TRACE.warningT("CA Store name not set. Reverting to use JVM CA store.");
            caStore = null;
         }

            String userName = diMgrImpl.getUserName();
            if (authScheme != null && !authScheme.equals("SSO2")) {
               if (authScheme.equals("BASIC")) {
					String password = diMgrImpl.getCredentials();

					conPrincipal = conPool.createConnectionPrincipal(userName,password);
                  // With BASIC the CA store is dropped, so a new template keeps the JVM CA store.
                  caStore = null;
               }
            }else {
					String ticketValue = diMgrImpl.getCredentials();
					// The SSO2 principal needs a ticket; without one, setup stops here.
					if (ticketValue == null) {
						throw new DiInitializationException(TRACE,
								DiInitializationException.INVALID_SSO2TICKET.msg());
               }

					conPrincipal = conPool.createConnectionPrincipal(userName,
							null, ticketValue);
            }

			int[] connTemplIDs = conPool
               .searchTemplate(PathUtilities.ensureTrailingSlash(dtrHostURL));

            // The first match is reused as is; caStore only applies to templates created in the
            // else branch.
            if (connTemplIDs.length > 0)
					_connectionTemplateID = connTemplIDs[0];
				else {
               ConnectionTemplate connectionTemplate = new ConnectionTemplate(dtrHostURL);
                  // Set internal CA store.
                  if (caStore != null) {
                     connectionTemplate.getSessionContext().certificates().setEngineCertificateStores(caStore, null);
						}
					_connectionTemplateID = conPool.addConnectionTemplate(connectionTemplate);
            	}
            // The template is read back from the pool in both cases, so the timeouts land on the
            // pooled instance whether it is new or reused.
            ConnectionTemplate temp = (ConnectionTemplate)
							conPool.getConnectionTemplate(_connectionTemplateID);
            temp.setSocketReadTimeout(intMgr.getReadTimeout());
            temp.setSocketConnectTimeout(intMgr.getConnectTimeout());
            temp.setSocketExpirationTimeout(intMgr.getExpireTimeout());

				// Read after the template is settled; both path helpers depend on this value being
				// set.
				_baseServerPath = temp.getBasePath();

				_connectionIdentifier = ConnectionFactory.createConnectionIdentifier(
						_connectionTemplateID, conPool, conPrincipal);

				// The factories come from singleton managers rather than being built for this
				// host; the fields only keep the references for the getters.
				_persistentResourceFactory = 
               (IPersistentResourceFactory) ResourceFactoryManager
						.getInstance().getPersistenceFactory();
				_resourceFactory = (IResourceFactory) ResourceFactoryManager
						.getInstance().getLocatorFactory();
				_externalResFactory = ResourceFactoryManager.getInstance()
						.getExternalResourceFactory();
				_resourceProxyFactory = (IResourceFactory) ResourceFactoryManager
						.getInstance().getProxyFactory();
            _xcmReportFactory = XCMFactoryManager.getXCMInstance()
						.getReportFactory();
         // A failed prefix binding raises NSPrefixBindingException, which becomes a
         // DiInitializationException.
         NSPrefixToUriMap.bindPrefixToNamespace(XCM_CLIENT_PREFIX,
                  "http://xml.sap.com/dtr/xcm/client");
         NSPrefixToUriMap.bindPrefixToNamespace(SDIC_PREFIX,
                  "http://xml.sap.com/dtr/xcm/SDIC");

         IRepositoryOptions rep = RepositoryOptionsAccess.getInstance();
           // A server round trip over the new identifier; a VcmFailure here becomes a
           // DiRemoteServerException.
           IActivityCollection[] obj = rep.getActivityCollectionSet(
              _connectionIdentifier, _baseServerPath);
         // Only the first returned collection is used for the activity base URL.
         _activityBaseURL = (obj[0]).getEncodedPath();
         } catch (MalformedURLException e) {
            throw new DiInitializationException(TRACE, TextConstants.MALFOMD_URL.msg(
                     "DTR", dtrHostURL, e.getLocalizedMessage()), e);
         } catch (NSPrefixBindingException e) {
            throw new DiInitializationException(TRACE, e);
         } catch (InvalidTemplateIDException e) {
            throw new DiInitializationException(TRACE, e);
         } catch (VcmFailure e) {
            throw new DiRemoteServerException(TRACE, e);
		}

		
	}

	public int getTemplateID() {
		return _connectionTemplateID;
	}

	/**
	 * To get DeltaVPersistentResourceFactory
	 * 
	 * @return DeltaVPersistentResourceFactory
	 */

	public IPersistentResourceFactory getDeltaVPersistentFactory() {
		return _persistentResourceFactory;
	}

	/**
	 * To get DeltaVResourceFactory
	 * 
	 * @return DeltaVResourceFactory
	 */
	public IResourceFactory getDeltaVLocatorFactory() {
		return _resourceFactory;
	}

	/**
	 * To get ExternalResourceFactory
	 * 
	 * @return ExternalResourceFactory
	 */

	public IExternalResourceFactory getDeltaVExternalResourceFactory() {
		return _externalResFactory;
	}

	/**
	 * ensureBaseServerPath
	 * 
	 * @param remotePath
	 *            of type String
	 * @return String
	 */
   public String ensureBaseServerPath(String remotePath) {
      // The trace call is guarded so the message string is only built when debug tracing is on.
      if (TRACE.beDebug())
         TRACE.debugT(" is called with " + remotePath);
      // A plain prefix test: a path that already starts with the base path is returned unchanged,
      // and any other path is joined under it.
      if (!remotePath.startsWith(_baseServerPath))
         return PathUtilities.joinPath(_baseServerPath, remotePath);
      else
         return remotePath;
   }

   /**
    * The cut is made at the base path minus its trailing slash, so the remainder keeps its leading
    * slash: with base "/dtr/", the path "/dtr/ws/a" gives "/ws/a".
    */
   public String removeBaseServerPath(String remotePath) {
      if (remotePath.startsWith(_baseServerPath)) {
         String tempBaseServerPath = _baseServerPath;
         if (_baseServerPath.endsWith(SLASH)) {
            tempBaseServerPath = PathUtilities
                     .removeTrailingSlash(_baseServerPath);
         }
         return (remotePath.substring(tempBaseServerPath.length()));
      }
      // Paths outside the base path are returned untouched.
      return remotePath;
   }

   /**
    * returns the connection identifier for DTR
    */
   public IConnectionIdentifier getConnectionID() {
		return _connectionIdentifier;
	}

	public DiWorkspace getWorkspace(String workspaceName) {
		//TODO Method stub. Revisit
		return null;
	}

	public DiWorkspace[] getAllWorkspaces() {
		//TODO Method stub. Revisit
		return new DiWorkspace[0];
	}


	/**
	 * Set once during connection setup from the first activity collection.
	 */
	public String getActivityBaseURL() throws DiException {
		return _activityBaseURL;
	}

	/**
	 * To get proxyResourceFactory
	 * 
	 * @return ProxyResourceFactory
	 */

	public IResourceFactory getDeltaVProxyLocatorFactory() {
		return _resourceProxyFactory;
	}
   public boolean isMacroSupported() throws DiException {
      // On a cache miss the whole map is rebuilt from the server, then read again; the other three
      // checks follow the same pattern.
      Boolean isMacro = functionalityNameToBooleanMap.get(Constants.MACRO);
      if (isMacro == null) {
         setSupportedFunctionalities();
         isMacro = functionalityNameToBooleanMap.get(Constants.MACRO);
      }
      return isMacro.booleanValue();
   }

   public boolean isFolderPathSupported() throws DiException {
      Boolean isFolderPath = functionalityNameToBooleanMap.get(Constants.FOLDER_PATH);
      if (isFolderPath == null) {
         setSupportedFunctionalities();
         isFolderPath = functionalityNameToBooleanMap.get(Constants.FOLDER_PATH);
      }
      return isFolderPath.booleanValue();
   }

   public boolean isVSGroupInActivityReportSupported() throws DiException {
      Boolean isVSGroupInActivityRep = functionalityNameToBooleanMap
               .get(Constants.VSGROUP_IN_ACTIVITYREPORT);
      if (isVSGroupInActivityRep == null) {
         setSupportedFunctionalities();
         isVSGroupInActivityRep = functionalityNameToBooleanMap
                  .get(Constants.VSGROUP_IN_ACTIVITYREPORT);
      }
      return isVSGroupInActivityRep.booleanValue();
   }

   public boolean isActivityRevertSupported() throws DiException {
      Boolean isActivityRevertSupported = functionalityNameToBooleanMap.get(Constants.ACTIVITY_REVERT);

      if (isActivityRevertSupported == null) {
         setSupportedFunctionalities();
         isActivityRevertSupported = functionalityNameToBooleanMap.get(Constants.ACTIVITY_REVERT);
      }
      return isActivityRevertSupported.booleanValue();
   }

   // Marks every required functionality and option as unsupported, then flags those the server reports
   private void setSupportedFunctionalities()
            throws DiRemoteServerException {
      try {
         // Every required name and "name.option" key is first set to FALSE, so anything the server
         // does not report reads as unsupported. For example, a function with option "x" seeds
         // "NAME" and "NAME.x" as false, and both turn true if the server returns that function
         // with "x".
         for (int i = 0; i < _requiredFunc.length; i++) {
            String[] options = _requiredFunc[i].getOptions();
            functionalityNameToBooleanMap.put(_requiredFunc[i].getName(),
                     Boolean.FALSE);
            int optionLength = options.length;
            for (int j = 0; j < optionLength; j++) {
               functionalityNameToBooleanMap.put(_requiredFunc[i].getName()
                        + "." + options[j], Boolean.FALSE);
            }
         }
         // Each entry the server returns for the requested functions is marked TRUE, together with
         // the options it lists.
         IRepositoryFunctionality[] funcSet = RepositoryOptionsAccess.getInstance().getFunctionalitySet(
               getConnectionID(), _requiredFunc);
         for (int i = 0; i < funcSet.length; i++) {
            String[] options = funcSet[i].getOptions();
            functionalityNameToBooleanMap.put(funcSet[i].getName(),
                     Boolean.TRUE);
            int optionLength = options.length;
            for (int j = 0; j < optionLength; j++) {
               functionalityNameToBooleanMap.put(funcSet[i].getName()
                        + "." + options[j], Boolean.TRUE);
            }
         }
      } catch (VcmFailure e) {
         // A server failure leaves the map with the FALSE values already written, and the caller
         // gets a DiRemoteServerException.
         throw new DiRemoteServerException(TRACE, e);
      }
   }
   
  /**
    * To get XCMReportFactory
    * 
    * @return XCMReportFactory
    */
   public IXcmReportFactory getDeltaVXCMReportFactory() {
      return _xcmReportFactory;
   }
}
