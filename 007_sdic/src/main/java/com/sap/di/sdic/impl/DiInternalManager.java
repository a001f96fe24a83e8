package com.sap.di.sdic.impl;

import com.sap.cms.client.connection.CMSConnectionFactory;
import com.sap.cms.client.connection.ICMSConnectionPool;
import com.sap.di.sdic.DiLandscapeManager;
import com.sap.di.sdic.DiLocation;
import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.DiReasonCode;
import com.sap.di.sdic.access.Accessor;
import com.sap.di.sdic.build.DiActivationRequest;
import com.sap.di.sdic.build.DiBuildDCResult;
import com.sap.di.sdic.build.DiBuildResult;
import com.sap.di.sdic.build.DiBuildServerReq;
import com.sap.di.sdic.build.DiBuildSpace;
import com.sap.di.sdic.build.DiBuildVariantResult;
import com.sap.di.sdic.build.DiDCArchive;
import com.sap.di.sdic.build.DiDCAssembly;
import com.sap.di.sdic.build.DiDCBuildRequest;
import com.sap.di.sdic.build.DiDCBuildVariant;
import com.sap.di.sdic.build.DiDCDefinitionArchive;
import com.sap.di.sdic.build.DiPublicPartArchive;
import com.sap.di.sdic.build.access.event.impl.BuildServerListener;
import com.sap.di.sdic.callback.DiActivityElementFactory;
import com.sap.di.sdic.callback.DiBuildCallback;
import com.sap.di.sdic.callback.DiCallback;
import com.sap.di.sdic.callback.DiClientCallback;
import com.sap.di.sdic.callback.DiLandscapeCallback;
import com.sap.di.sdic.callback.DiRepositoryCallback;
import com.sap.di.sdic.callback.impl.DiBuildCallbackDefaultImpl;
import com.sap.di.sdic.callback.impl.DiRepositoryCallbackDefaultImpl;
import com.sap.di.sdic.component.DiDCGrant;
import com.sap.di.sdic.component.DiDependency;
import com.sap.di.sdic.component.DiDependencyTarget;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.component.DiEntity;
import com.sap.di.sdic.component.DiEntityReference;
import com.sap.di.sdic.component.DiGrant;
import com.sap.di.sdic.component.DiPublicPart;
import com.sap.di.sdic.component.DiSCGrant;
import com.sap.di.sdic.component.DiSWComponent;
import com.sap.di.sdic.component.DiSource;
import com.sap.di.sdic.component.access.event.impl.ComponentListener;
import com.sap.di.sdic.component.update.event.impl.UpdateDevConfListener;
import com.sap.di.sdic.configuration.DiArchiveCompartment;
import com.sap.di.sdic.configuration.DiBuildOption;
import com.sap.di.sdic.configuration.DiBuildVariant;
import com.sap.di.sdic.configuration.DiBuildVariantMapping;
import com.sap.di.sdic.configuration.DiCompartment;
import com.sap.di.sdic.configuration.DiDevConfig;
import com.sap.di.sdic.configuration.DiSourceCompartment;
import com.sap.di.sdic.configuration.update.DiUpdateConfigurationCallback;
import com.sap.di.sdic.eventmgmt.EventManager;
import com.sap.di.sdic.eventmgmt.impl.EventManagerImpl;
import com.sap.di.sdic.exception.DiAuthenticationException;
import com.sap.di.sdic.exception.DiBaseRuntimeException;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.exception.DiInternalErrorException;
import com.sap.di.sdic.exception.DiRemoteServerException;
import com.sap.di.sdic.exception.DiSecurityException;
import com.sap.di.sdic.exception.DiValidationException;
import com.sap.di.sdic.host.CBSHost;
import com.sap.di.sdic.host.CMSHost;
import com.sap.di.sdic.host.DTRHost;
import com.sap.di.sdic.host.HostFactory;
import com.sap.di.sdic.host.NameServerHost;
import com.sap.di.sdic.host.SLDHost;
import com.sap.di.sdic.host.impl.HostFactoryImpl;
import com.sap.di.sdic.landscape.DiDevConfigHeader;
import com.sap.di.sdic.landscape.DiDomain;
import com.sap.di.sdic.landscape.DiNameService;
import com.sap.di.sdic.landscape.DiPropagationRequest;
import com.sap.di.sdic.landscape.DiReservedName;
import com.sap.di.sdic.landscape.DiReservedPackageName;
import com.sap.di.sdic.landscape.DiSystem;
import com.sap.di.sdic.landscape.DiTrack;
import com.sap.di.sdic.landscape.access.event.impl.LandscapeListener;
import com.sap.di.sdic.msgdigest.DiMD5Generator;
import com.sap.di.sdic.msgdigest.impl.MD5GeneratorImpl;
import com.sap.di.sdic.plugin.Plugin;
import com.sap.di.sdic.repository.DiActivity;
import com.sap.di.sdic.repository.DiActivityElement;
import com.sap.di.sdic.repository.DiCheckInCollision;
import com.sap.di.sdic.repository.DiCollision;
import com.sap.di.sdic.repository.DiFile;
import com.sap.di.sdic.repository.DiFolder;
import com.sap.di.sdic.repository.DiIntegrateCollision;
import com.sap.di.sdic.repository.DiIntegration;
import com.sap.di.sdic.repository.DiLocalResource;
import com.sap.di.sdic.repository.DiPropagatableVSet;
import com.sap.di.sdic.repository.DiPropagationList;
import com.sap.di.sdic.repository.DiRepositoryFile;
import com.sap.di.sdic.repository.DiRepositoryFolder;
import com.sap.di.sdic.repository.DiResource;
import com.sap.di.sdic.repository.DiRevision;
import com.sap.di.sdic.repository.DiRevisionRelation;
import com.sap.di.sdic.repository.DiVersionGraph;
import com.sap.di.sdic.repository.DiVersionGraphRevision;
import com.sap.di.sdic.repository.DiVersionHistory;
import com.sap.di.sdic.repository.DiVersionRelation;
import com.sap.di.sdic.repository.DiVersionSet;
import com.sap.di.sdic.repository.DiVersionedFile;
import com.sap.di.sdic.repository.DiVersionedFolder;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.di.sdic.repository.DiWorkspace;
import com.sap.di.sdic.repository.access.event.impl.ActivityElementFactoryListener;
import com.sap.di.sdic.repository.access.event.impl.RepositoryListener;
import com.sap.di.sdic.transaction.TransactionManager;
import com.sap.di.sdic.transaction.impl.DummyTransactionManager;
import com.sap.di.sdic.um.DiUserAuthentication;
import com.sap.di.sdic.um.impl.DiBasicUserAuthentication;
import com.sap.di.sdic.util.SDICLogUtil;
import com.sap.guid.GUIDGeneratorFactory;
import com.sap.guid.IGUIDGenerator;
import com.sap.tc.logging.Location;
import com.tssap.dtr.client.lib.deltavlib.connection.DvConnectionPool;
import com.tssap.dtr.client.lib.deltavlib.factory.ConnectionFactory;
import com.tssap.dtr.client.lib.deltavlib.properties.NSPrefixBindingException;
import com.tssap.dtr.client.lib.deltavlib.properties.NSPrefixToUriMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide singleton. It resolves hosts through the managers' caches or the host factory, and
 * creates and caches accessors per Di type. It also keeps callback registries per SIDE ID, custom
 * namespace prefixes, and the shared DTR and CMS connection pools.
 */
public class DiInternalManager {

  /**
   * One instance shared by every caller that selects BASIC authentication.
   */
  private final DiUserAuthentication _basicUserAuthentication = new DiBasicUserAuthentication();

  protected TransactionManager _transactionManager = new DummyTransactionManager();

  /**
   * TRACE has to stay declared above theInstance. The singleton is built during static
   * initialization, and registerListeners uses TRACE when registration fails. If the order were
   * swapped, TRACE would still be null at that point.
   */
  private static final Location TRACE =
      Location.getLocation(DiInternalManager.class);

  private Map<String, String> _customNamespaces = new HashMap<>();
  private final HostFactory _hostFactory = new HostFactoryImpl();

  /**
   * single instance of this class
   */
  private static final DiInternalManager theInstance = new DiInternalManager();
  
  private Map<String, DiRepositoryCallback> _sideRepositoryCallbacks = new HashMap<>();
  private Map<String, DiBuildCallback> _sideBuildServerCallbacks = new HashMap<>();
  private Map<String, DiCallback> _sideActivityElementFactories = new HashMap<>();
  private Map<String, DiLandscapeCallback> _sideLandscapeCallbacks = new HashMap<>();
  private Map<String, DiClientCallback> _sideClientCallbacks = new HashMap<>();
  private Map<String, DiCallback> _sideComponentCallbacks = new HashMap<>();
  private Map<String, DiUpdateConfigurationCallback> _sideUpdateDevConfCallbacks = new HashMap<>();

 // IDs & digests
  private IGUIDGenerator _guidGenerator = null;
  /**
   * Obtained once when the singleton is constructed and handed out unchanged by getMD5Generator.
   */
  private DiMD5Generator _md5Generator = MD5GeneratorImpl.getInstance(); 

  /**
   * The map is built once, during field initialization and before the constructor body runs. Keys
   * are the Di interface types and values are fully qualified class names.
   */
  private Map<Class<?>, String> _accessorImpl = buildAccessorImplClassMap();
  // first argument is the accessor class, second argument is the implementing member
  private Map<Class<?>, Accessor> _accessors = new ConcurrentHashMap<>();
  
  /**
   * This private constructor is not intended to be called directly.
   * Use the static method {@link DiInternalManager#getInstance()}<br>
   * This method instantiate a new DiInternalManager obj and register listeners.
   * It uses {@link HostFactoryImpl} as the default Factory Obj for creating hosts.
   */
  private DiInternalManager(){
	  // This runs while the class is being initialized. A DiEventPriorityException is rethrown as
	  // DiBaseRuntimeException, so the first call to getInstance fails with
	  // ExceptionInInitializerError instead of returning a half-built manager.
	  registerListeners();
	  // The SIDE_ADMIN repository callback that RepositoryListener hands administrative syncs to.
	  enlistRepositoryCallback(new DiRepositoryCallbackDefaultImpl());
	  // The SIDE_ADMIN build callback that BuildServerListener hands administrative archive syncs to.
	  enlistBuildServerCallback(new DiBuildCallbackDefaultImpl());
	  Properties props = new Properties();
	  // This property is passed unchanged to the GUID generator factory. The generator is created
	  // once and shared through getGUIDGenerator.
	  props.put("forceMACAddress", "yes");
	  _guidGenerator = GUIDGeneratorFactory.getInstance().createGUIDGenerator(props);
  }
  /**
   * An static method that returns a single instance of this class.
   *
   * @return an instance of {@link DiInternalManager}
   */
  public static DiInternalManager getInstance()
  {
	return theInstance;
  }
  
  public Accessor getAccessor(Class<?> type) {
    Accessor accessor = _accessors.get(type);
    if (accessor == null) {
      // Lookup uses the exact Class object. A subclass or implementation class is not found unless
      // it was added through registerAccessor.
      String accessorImplClassname = _accessorImpl.get(type);
      if (accessorImplClassname == null) {
        throw new DiInternalErrorException(TRACE, 
          "could not find accessor implementation name for class " +
          type, null);
      }
      // Every accessor implementation listed in the map must have a public-style constructor
      // taking a DiInternalManager. Each one is created reflectively with this singleton as its
      // argument.
      accessor = Plugin.createInstance(
        // the name of the class to create the instance from
        accessorImplClassname,
        // the expected type of the instance that is returned
        Accessor.class, 
        // the parameter types of the constructor to call
        new Class[] {DiInternalManager.class},
        // the constructor parameters
        new Object[] {this});
      
      // The get and the put are not atomic. Two threads missing at the same time may each create
      // an instance, and whichever is put last stays cached.
      _accessors.put(type, accessor);
    }
    return accessor;
  }
  
  /**
   * This method is intended to get a {@link DTRHost} Obj for the passed
   * {@link DiWorkspace} or {@link DiVersionedResource}.
   * @param diObject the {@link DiObject} which could be a {@link DiWorkspace} or
   * a {@link DiVersionedResource}
   * @return the DTRHost Obj
   * @throws DiException
   */
  public DTRHost getDTRHost(DiObject diObject) throws DiException {
    // The object must be a DiObjectImpl whose URL key carries the four-character prefix expected
    // by getURLFromKey.
    return getDTRHost(diObject.getManager(), ((DiObjectImpl)diObject).getURLKey());
  }

  public DTRHost getDTRHost(DiManager mgr, String urlKey) throws DiException {
	
	DiManagerImpl diMgrImpl = (DiManagerImpl)mgr;
    DTRHost host = diMgrImpl.getDTRHost(urlKey);
    // The manager's cache is checked first. The factory gets the URL with its four-character key
    // prefix removed.
    if (host == null) {
      String url = getURLFromKey(urlKey);
      host = _hostFactory.createDTRHost(diMgrImpl, url);      
    }
    return host;
	
  }
  
  /**
   * This method is intended to get a {@link DTRHost} Obj for the passed
   * source compartment of global DC
   * @param mgr the {@link DiLandscapeManager} 
   * @param url the url of the global DC source compartment
   * @return the DTRHost Obj
   * @throws DiException
   */
  public DTRHost getDTRHost(DiLandscapeManager mgr, String url)
      throws DiException {

	// At runtime the landscape manager must be a DiManagerImpl; otherwise the cast throws
	// ClassCastException.
	DiManagerImpl diMgrImpl = (DiManagerImpl)(Object)mgr;	  
    // The manager caches DTR hosts under "dtr:" plus the URL. This is the same key form that
    // getURLFromKey strips again.
    DTRHost host = diMgrImpl.getDTRHost("dtr:" + url);
    if (host == null) {
      host = _hostFactory.createDTRHost(diMgrImpl, url);
    }
    return host;
  }
  
  public String getURLFromKey(String urlKey) {	
    return urlKey.substring(4);
  }
  
  public String getURLWithoutKey(String url) {
	int index = url.indexOf(":");
	if(index == 3)
	  return url.substring(index + 1);  
	return url;
 }

  /**
   * This method is intended to get a {@link CMSHost} Obj for the passed
   * {@link DiManager} or {@link DiVersionedResource}.
   * @param mgr the {@link DiManager} to which the {@link DiObject}
   * belong to
   * @param cmsURLKey the URL key to be used, with or without the "cms:" prefix
   * @return the CMSHost Obj
   * @throws DiException
   */

  public CMSHost getCMSHost(DiManager mgr, String cmsURLKey)
      throws DiException {
    
    DiManagerImpl diMgrImpl = (DiManagerImpl)mgr;
	  
    // The manager's cache is keyed with the "cms:" prefix, so a bare URL is prefixed first. A null
    // key is passed on unchanged.
    if(cmsURLKey != null && !cmsURLKey.startsWith("cms:"))
      cmsURLKey = "cms:".concat(cmsURLKey);	
		  
    CMSHost host = diMgrImpl.getCMSHost(cmsURLKey);
    if (host == null) {
      String url = getURLFromKey(cmsURLKey);
      host = _hostFactory.createCMSHost(mgr, url);
    }
    return host;
  }

  /**
   * This method is intended to get a {@link CMSHost} Obj for the passed
   * {@link DiLandscapeManager} and URL.
   * @param mgr the {@link DiLandscapeManager}
   * @param url the CMS url
   * @return the CMSHost Obj
   * @throws DiException
   */

  public CMSHost getCMSHost(DiLandscapeManager mgr, String url) throws DiException {
    DiManagerImpl diMgrImpl = (DiManagerImpl)(Object)mgr;
    // Uses the same "cms:" key form as the DiManager overload, so both overloads hit the same
    // cache entry for a URL.
    CMSHost host = diMgrImpl.getCMSHost("cms:" + url);
    if (host == null) {    	
      host = _hostFactory.createCMSHost(diMgrImpl, url);
    }
    return host;
  } 

  
  public CMSHost getCMSHost(DiObject obj) throws DiException {
    return getCMSHost(obj.getManager(), ((DiObjectImpl)obj).getURLKey());
  }  
  
  
  /**
   * return an {@link SLDHost} for the {@link DiManager} passed
   * @param mgr the {@link DiManager}
   * @return an {@link SLDHost} object
   * @throws DiException
   */
  public SLDHost getSLDHost(DiManager mgr) throws DiException {
	// No cache lookup is done here, so every call asks the factory for a host. The URL comes from
	// the factory-wide configuration, not from the manager's DevConfig.
	return _hostFactory.createSLDHost(mgr, getSLDURL());   
  }

  /**
   * This method is intended to get a {@link CBSHost} Obj for the passed
   * {@link DiObject} 
   * @param diObject the {@link DiObject} to which the {@link CBSHost}
   * Obj belongs to 
   * @return the CBSHost Obj
   * @throws DiException
   */
  public CBSHost getCBSHost(DiObject diObject) throws DiException {
	DiManager diManager = diObject.getManager();
    CBSHost cbsHost = ((DiManagerImpl)diManager).getCBSHost();
    if (cbsHost == null) {
      // The DevConfig CBS URL is read only when the manager has no cached CBS host.
      cbsHost = _hostFactory.createCBSHost(diManager,diManager.getDevConfig().getCBSURL()); 
    }
    return cbsHost;
  }
  /**
   * This method is intended to get a {@link CBSHost} Obj for the passed
   * {@link DiManager}
   * @param diManager the {@link DiManager} to which the {@link CBSHost} Obj belongs to 
   * @param cbsURL the URL where the CBS is working
   * @return the CBSHost Obj
   * @throws DiException
   */
  public CBSHost getCBSHost(DiManager diManager, String cbsURL) throws DiException{
	// Each manager holds a single CBS host, not one per URL. When one is cached, it is returned
	// even if its URL differs from cbsURL. cbsURL is used only to create a host when none exists
	// yet.
	CBSHost cbsHost = ((DiManagerImpl)diManager).getCBSHost();
	if(cbsHost == null){
	  cbsHost = _hostFactory.createCBSHost(diManager, cbsURL);
    }
    return cbsHost;
  }
  /**
   * This method is intended to get a {@link NameServerHost} Obj for the passed DevConfig.<br> 
   * @param mgr the {@link DiManager} Obj to which the {@link NameServerHost} Obj belongs to. 
   * @return the NameServerHost Obj
   * @throws DiException if the NameServer is not configured in the DevConfig object passed.
   */
  public NameServerHost getNameServerHost(DiManager mgr) throws DiException {    
    String nameServerURL = mgr.getDevConfig().getNameServerURL();
    // Only a missing (null) URL is rejected; any other string, including an empty one, goes to the
    // factory. The host is created on every call.
    if (null == nameServerURL) {
      throw new DiRemoteServerException(TRACE, DiRemoteServerException.NAME_SERVER_NOT_CONFIGURED.msg());
    }
    return _hostFactory.createNameServerHost(mgr, nameServerURL);
  }

  // maps each Di type to the class name of its accessor implementation
  private Map<Class<?>, String> buildAccessorImplClassMap() {
	Map<Class<?>, String> map = new HashMap<>();
    
    map.put(DiDCGrant.class, "com.sap.di.sdic.component.access.impl.DCGrantAccessorImpl");
    map.put(DiDependency.class, "com.sap.di.sdic.component.access.impl.DependencyAccessorImpl");
    map.put(DiDependencyTarget.class, "com.sap.di.sdic.component.access.impl.DependencyTargetAccessorImpl");
    map.put(DiDevelopmentComponent.class, "com.sap.di.sdic.component.access.impl.DevelopmentComponentAccessorImpl");
    map.put(DiEntity.class, "com.sap.di.sdic.component.access.impl.EntityAccessorImpl");
    map.put(DiEntityReference.class, "com.sap.di.sdic.component.access.impl.EntityReferenceAccessorImpl");
    map.put(DiGrant.class, "com.sap.di.sdic.component.access.impl.GrantAccessorImpl");
    map.put(DiPublicPart.class, "com.sap.di.sdic.component.access.impl.PublicPartAccessorImpl");
    map.put(DiSCGrant.class, "com.sap.di.sdic.component.access.impl.SCGrantAccessorImpl");
    map.put(DiSource.class, "com.sap.di.sdic.component.access.impl.SourceAccessorImpl");
    map.put(DiSWComponent.class, "com.sap.di.sdic.component.access.impl.SWComponentAccessorImpl");
    
    map.put(DiObject.class, "com.sap.di.sdic.access.impl.ObjectAccessorImpl");
    map.put(DiLocation.class, "com.sap.di.sdic.access.impl.LocationAccessorImpl");
    map.put(DiManager.class, "com.sap.di.sdic.access.impl.ManagerAccessorImpl");
    
    map.put(DiResource.class, "com.sap.di.sdic.repository.access.impl.ResourceAccessorImpl");
    map.put(DiVersionSet.class, "com.sap.di.sdic.repository.access.impl.VersionSetAccessorImpl");
    map.put(DiPropagatableVSet.class, "com.sap.di.sdic.repository.access.impl.PropagatableVSetAccessorImpl");
    map.put(DiActivity.class, "com.sap.di.sdic.repository.access.impl.ActivityAccessorImpl");
    map.put(DiWorkspace.class, "com.sap.di.sdic.repository.access.impl.WorkspaceAccessorImpl");
    map.put(DiCollision.class, "com.sap.di.sdic.repository.access.impl.CollisionAccessorImpl");
    map.put(DiIntegrateCollision.class, "com.sap.di.sdic.repository.access.impl.IntegrateCollisionAccessorImpl");
    map.put(DiCheckInCollision.class, "com.sap.di.sdic.repository.access.impl.CheckInCollisionAccessorImpl");
    map.put(DiPropagationList.class, "com.sap.di.sdic.repository.access.impl.PropagationListAccessorImpl");
    map.put(DiFile.class, "com.sap.di.sdic.repository.access.impl.FileAccessorImpl");
    map.put(DiFolder.class, "com.sap.di.sdic.repository.access.impl.FolderAccessorImpl");
    map.put(DiLocalResource.class, "com.sap.di.sdic.repository.access.impl.LocalResourceAccessorImpl");
    map.put(DiIntegration.class, "com.sap.di.sdic.repository.access.impl.IntegrationAccessorImpl");
    map.put(DiRepositoryFile.class, "com.sap.di.sdic.repository.access.impl.RepositoryFileAccessorImpl");
    map.put(DiRepositoryFolder.class, "com.sap.di.sdic.repository.access.impl.RepositoryFolderAccessorImpl");
    map.put(DiVersionedResource.class, "com.sap.di.sdic.repository.access.impl.VersionedResourceAccessorImpl");
    map.put(DiVersionedFile.class, "com.sap.di.sdic.repository.access.impl.VersionedFileAccessorImpl");
    map.put(DiVersionedFolder.class, "com.sap.di.sdic.repository.access.impl.VersionedFolderAccessorImpl");
    map.put(DiVersionGraph.class, "com.sap.di.sdic.repository.access.impl.VersionGraphAccessorImpl");
    map.put(DiVersionRelation.class, "com.sap.di.sdic.repository.access.impl.VersionRelationAccessorImpl");
    map.put(DiVersionHistory.class, "com.sap.di.sdic.repository.access.impl.VersionHistoryAccessorImpl");
    map.put(DiRevision.class, "com.sap.di.sdic.repository.access.impl.RevisionAccessorImpl");
    map.put(DiRevisionRelation.class, "com.sap.di.sdic.repository.access.impl.RevisionRelationAccessorImpl");
    map.put(DiVersionGraphRevision.class, "com.sap.di.sdic.repository.access.impl.VersionGraphRevisionAccessorImpl");
    map.put(DiActivityElement.class, "com.sap.di.sdic.repository.access.impl.ActivityElementAccessorImpl");
    
    map.put(DiBuildSpace.class, "com.sap.di.sdic.build.access.impl.BuildSpaceAccessorImpl");
    map.put(DiBuildServerReq.class, "com.sap.di.sdic.build.access.impl.BuildServerReqAccessorImpl");
    map.put(DiActivationRequest.class, "com.sap.di.sdic.build.access.impl.ActivationRequestAccessorImpl");
    map.put(DiDCBuildRequest.class, "com.sap.di.sdic.build.access.impl.DCBuildRequestAccessorImpl");
    map.put(DiBuildResult.class, "com.sap.di.sdic.build.access.impl.BuildResultAccessorImpl");
    map.put(DiBuildDCResult.class, "com.sap.di.sdic.build.access.impl.BuildDCResultAccessorImpl");
    map.put(DiBuildVariantResult.class, "com.sap.di.sdic.build.access.impl.BuildVariantResultAccessorImpl");
    map.put(DiDCBuildVariant.class, "com.sap.di.sdic.build.access.impl.DCBuildVariantAccessorImpl");
    map.put(DiDCAssembly.class, "com.sap.di.sdic.build.access.impl.DCAssemblyAccessorImpl");
    map.put(DiPublicPartArchive.class, "com.sap.di.sdic.build.access.impl.PublicPartArchiveAccessorImpl");
    map.put(DiDCDefinitionArchive.class, "com.sap.di.sdic.build.access.impl.DCDefinitionArchiveAccessorImpl");
    map.put(DiDCArchive.class, "com.sap.di.sdic.build.access.impl.DCArchiveAccessorImpl");
    
    map.put(DiArchiveCompartment.class, "com.sap.di.sdic.configuration.access.impl.ArchiveCompartmentAccessorImpl");
    map.put(DiBuildOption.class, "com.sap.di.sdic.configuration.access.impl.BuildOptionAccessorImpl");
    map.put(DiBuildVariant.class, "com.sap.di.sdic.configuration.access.impl.BuildVariantAccessorImpl");
    map.put(DiBuildVariantMapping.class, "com.sap.di.sdic.configuration.access.impl.BuildVariantMappingAccessorImpl");
    map.put(DiCompartment.class, "com.sap.di.sdic.configuration.access.impl.CompartmentAccessorImpl");
    map.put(DiDevConfig.class, "com.sap.di.sdic.configuration.access.impl.DevConfigAccessorImpl");
    map.put(DiSourceCompartment.class, "com.sap.di.sdic.configuration.access.impl.SourceCompartmentAccessorImpl");
    map.put(DiPropagationRequest.class, "com.sap.di.sdic.landscape.access.impl.PropagationRequestAccessorImpl");
    map.put(DiTrack.class, "com.sap.di.sdic.landscape.access.impl.TrackAccessorImpl");
    map.put(DiDomain.class, "com.sap.di.sdic.landscape.access.impl.DomainAccessorImpl");
    map.put(DiNameService.class, "com.sap.di.sdic.landscape.access.impl.NameServiceAccessorImpl");
    map.put(DiSystem.class, "com.sap.di.sdic.landscape.access.impl.SystemAccessorImpl");
    map.put(DiReservedName.class, "com.sap.di.sdic.landscape.access.impl.ReservedNameAccessorImpl");
    map.put(DiReservedPackageName.class, "com.sap.di.sdic.landscape.access.impl.ReservedPackageNameAccessorImpl");
    map.put(DiDevConfigHeader.class, "com.sap.di.sdic.landscape.access.impl.DevConfigHeaderAccessorImpl");
    return map;
  }

  /**
   * This method is intended to get SLD URL.<br>
   * @return the SLD URL
   */
  public String getSLDURL(){
	// Configuration values are read from DiManagerFactoryImpl on every call. Changes in its
	// configuration parameters are seen immediately, since nothing is cached here.
	return DiManagerFactoryImpl.getInstance().getConfigurationParameters().getSLDURL();
  }

  /**
   * This method is intended to return the default DevConfig
   * from the configuration parameters.
   *
   * @return the default DevConfig ID
   */
  public String getDefaultDevConfig(){
	return DiManagerFactoryImpl.getInstance().getConfigurationParameters().getDefaultDevConfig();
  }

  /**
   * This method is intended to return the expiry timeout of the connection pool
   *
   * @return expiryTimeout.
   */
  public int getExpireTimeout() {
    return DiManagerFactoryImpl.getInstance().getConfigurationParameters().getExpireTimeout();
  }
   /**
   * This method is intended to return the  connect timeout of a socket connection
   *
   * @return connectTimeout.
   */
  public int getConnectTimeout() {
    return DiManagerFactoryImpl.getInstance().getConfigurationParameters().getConnectTimeout();
  }
  /**
   * This method is intended to return the  read timeout of a socket connection
   *
   * @return readTimeout.
   */
  public int getReadTimeout() {
    return DiManagerFactoryImpl.getInstance().getConfigurationParameters().getReadTimeout();
  }

  //**************************** Connector Callbacks Section *******************//

  /**
   * This method is intended to enlist a callback in the given Map keyed by its SIDE ID.<br>
   * A callback already enlisted for the same SIDE ID is replaced.
   * @param callback an instance of a {@link DiCallback}
   * @param callbacksMap the map to enlist the callback in
   */
  
  public synchronized <T extends DiCallback> void _enlistCallback(T callback, Map<String, T> callbacksMap){
  
	  // Callbacks are keyed only by SIDE ID, so enlisting a second callback with the same ID
	  // replaces the first. The maps are plain HashMaps guarded by this manager's lock.
	  callbacksMap.put(callback.getSIDEID(), callback);	 
  }
  public synchronized <T extends DiCallback> void _delistCallback(T callback, Map<String, T> callbacksMap){
	  
	  // Removal goes by SIDE ID alone. Delisting any callback with a given ID removes whichever
	  // callback is currently registered under that ID.
	  callbacksMap.remove(callback.getSIDEID());
  }
  
  public void enlistRepositoryCallback(DiRepositoryCallback repositoryCallback){
	_enlistCallback(repositoryCallback,_sideRepositoryCallbacks);
  }
  
  public void enlistBuildServerCallback(DiBuildCallback buildCallback){
    _enlistCallback(buildCallback, _sideBuildServerCallbacks);
  }
  
  public void enListUpdateDevConfCallback(DiUpdateConfigurationCallback updateCallback){
    _enlistCallback(updateCallback, _sideUpdateDevConfCallbacks);
  }
  
  public void enlistComponentCallback(DiCallback componentCallback){
    _enlistCallback(componentCallback, _sideComponentCallbacks);
  }
  
  public void delistComponentCallback(DiCallback componentCallback){
    _delistCallback(componentCallback, _sideComponentCallbacks);
  }
  
  public synchronized boolean isComponentCallbackRegistered(String SIDE){
    // Checks only the component callback registry, not the other callback maps.
    return (_sideComponentCallbacks.get(SIDE)==null)?false:true;
  }
    
  public void delistBuildServerCallback(DiBuildCallback buildCallback){
    _delistCallback(buildCallback,_sideBuildServerCallbacks);
  }
  public void delistRepositoryCallback(DiRepositoryCallback repositoryCallback){
    _delistCallback(repositoryCallback,_sideRepositoryCallbacks);
  }
  
  public void deListUpdateDevConfCallback(DiUpdateConfigurationCallback updateCallback) {
    _delistCallback(updateCallback, _sideUpdateDevConfCallbacks);
  }
  
  
  /**
   * This method is intended to register all DiInternalListeners
   * @throws DiBaseRuntimeException if a listener could not be registered.
   */
  private void registerListeners() {
	// Listeners are registered in this fixed order. A failure stops the remaining registrations;
	// those already registered stay with the event manager.
	EventManager eventManager = EventManagerImpl.getInstance();
    try {
      eventManager.registerListener(new RepositoryListener());
      eventManager.registerListener(new BuildServerListener());
      eventManager.registerListener(new ActivityElementFactoryListener());
      eventManager.registerListener(new LandscapeListener());
      eventManager.registerListener(new ComponentListener());
      eventManager.registerListener(new UpdateDevConfListener());
    } catch (EventManager.DiEventPriorityException dee) {
	  throw new DiBaseRuntimeException(TRACE, dee);		
    }
  }
  
    
  /**
   * This method is intended to retrieve all instance of DiRepositoryCallback which 
   * has been enlisted in the List registered for the particular SIDE
   * 
   * @param sideId IDs of the SIDEs, or null for all
   * @return list of DiRepositoryCallback
   */
  
  public List<DiRepositoryCallback> getDiRepositoryCallback(String[] sideId){
	return _getCallback(sideId,_sideRepositoryCallbacks);
  }
  
  public List<DiUpdateConfigurationCallback> getDiUpdateCallback(String[] sideID) {
    return _getCallback(sideID, _sideUpdateDevConfCallbacks);
  }
  
  /**
   * Collects the callbacks enlisted for the given SIDE IDs.
   * @param sideId IDs of the SIDEs, or null for all callbacks in the map
   * @param callbacksMap the map of callbacks keyed by SIDE ID
   * @return list of the found callbacks
   */
  public synchronized <T> List<T> _getCallback( String[] sideId, Map<String,T> callbacksMap){
	  
	// A new list is built on each call, so callers can change it without touching the registry.
	List<T> callbacks = new ArrayList<>();
    if (sideId == null) { // no SIDE given: return all callbacks
	// With no IDs given, every callback is returned, in HashMap order, which is unspecified.
	callbacks.addAll(callbacksMap.values());
	}
	else{
	 // The result follows the order of sideId. Unknown IDs are skipped, a repeated ID adds the
	 // same callback again, and an empty array yields an empty list.
	 for (int index = 0; index < sideId.length; index++)
	  {
		T callback =	callbacksMap.get(sideId[index]);
		if(callback != null )
		  callbacks.add(callback);	
	  }
	}
    return callbacks;
  }
  
  public List<DiBuildCallback> getDiBuildServerCallback(String[] sideId){
	return _getCallback(sideId,_sideBuildServerCallbacks);
  }
  
  public List<DiCallback> getDiComponentCallback(String[] sideId){
    return _getCallback(sideId,_sideComponentCallbacks);
  }
  
  public synchronized void registerNamespace(String namespacePrefix, String namespaceURL) throws DiException {
	String namespaceURLTemp  = _customNamespaces.get(namespacePrefix);
	if(namespaceURLTemp != null) {
	  // A repeated registration with the identical URL is accepted and does nothing. Only a
	  // different URL for an already known prefix raises DUPLICATE_NAMESPACE_PREFIX.
	  if(!namespaceURLTemp.equals(namespaceURL))
	    throw new DiValidationException(TRACE, 
	      DiReasonCode.DUPLICATE_NAMESPACE_PREFIX);	
	}
	else {
	  // The prefix is stored before the global bind is attempted. If the bind fails, a later call
	  // with the same prefix and URL returns without retrying it. A later call with a different
	  // URL is still rejected.
	  _customNamespaces.put(namespacePrefix, namespaceURL);
      try {
        NSPrefixToUriMap.bindPrefixToNamespace(namespacePrefix, namespaceURL);
      } catch (NSPrefixBindingException e) {
        // A failed bind is only traced. After that, getNamespaceURL returns the URL while
        // getRegisteredNamespaceURL may return something else.
        SDICLogUtil.traceDebug(TRACE, "Binding namespace to prefix failed; error description {0}", new Object[] {e});
      }
	}	
  }
  
  public synchronized String getNamespaceURL(String namespacePrefix) {
	return _customNamespaces.get(namespacePrefix);
  }

  private DvConnectionPool _dvConnectionPool = null;
  /**
   * Get Deltav Connection Pool of SDIC
   */
  public synchronized DvConnectionPool getDeltavConnectionPool() {
    // Created on the first call under the fixed name "SDICDeltavPool" and reused afterwards for
    // the life of the singleton.
    if(_dvConnectionPool == null)
       _dvConnectionPool = ConnectionFactory.createConnectionPool("SDICDeltavPool");
    return _dvConnectionPool;
  }
  
  private ICMSConnectionPool _cmsConnectionPool = null;
  /**
   * Get CMS Connection Pool of SDIC
   */
  public synchronized ICMSConnectionPool getCMSConnectionPool() {
    // Created on the first call under the fixed name "SDICCMSPool" and reused afterwards for the
    // life of the singleton.
    if(_cmsConnectionPool == null)
      _cmsConnectionPool = CMSConnectionFactory.createConnectionPool("SDICCMSPool");
    return _cmsConnectionPool;
  }
  
  /**
   * This method is intended to enlist the ActivityElement callback in a Map keyed by its SIDE ID.<br>
   * @param activityElementFactory an instance of a {@link DiActivityElementFactory}
   */
  public void enlistActivityElementFactory(DiActivityElementFactory activityElementFactory){
    _enlistCallback(activityElementFactory, _sideActivityElementFactories);	
  }
  public void delistActivityElementFactory(DiActivityElementFactory activityElementFactory){
	_delistCallback(activityElementFactory, _sideActivityElementFactories);		
  }
  public List<DiCallback> getActivityElementCallback(String[] sideId){
    return _getCallback(sideId, _sideActivityElementFactories);
  }
  
  //***************LandScape Callback
  public void enlistLandscapeCallback(DiLandscapeCallback landscapeCallback){
    _enlistCallback(landscapeCallback, _sideLandscapeCallbacks);
  }
  public void delistLandscapeCallback(DiLandscapeCallback landscapeCallback){
    _delistCallback(landscapeCallback, _sideLandscapeCallbacks);
  }
  
  /**
   * This method is intended to retrieve all instance of DiLandscapeCallbacks which 
   * has been enlisted in the List registered for the particular SIDE
   * 
   * @param sideId IDs of the SIDEs, or null for all
   * @return list of DiLandscapeCallback
   */
  public List<DiLandscapeCallback> getDiLandscapeCallbacks(String[] sideId){
    return _getCallback(sideId,_sideLandscapeCallbacks);
  }

  public DiUserAuthentication getUserAuthentication(){
	return DiManagerFactoryImpl.getInstance().getConfigurationParameters().getUserAuthentication();
  }
  /**
   * This method is intended to get the value of the specified property
   * @param propertyName the property to get the value
   * @param defaultValue the default value to be return default value of the property
   * @return value  of the specified property.
   */
  public String getProperty(String propertyName, String defaultValue){
	return DiManagerFactoryImpl.getInstance().getConfigurationParameters().getProperty(propertyName, defaultValue);
  }
  public IGUIDGenerator getGUIDGenerator(){
    return _guidGenerator;
  }
  
  /**
   * This method is intend to register an accessor class and its instance on the DiInternalManager Obj.
   * Overwrite a previous registered one with the same class 
   * @param accessorClass
   * @param accessor
   */
  public void registerAccessor(Class<?> accessorClass, Accessor accessor){
   // Replaces any cached accessor for the class. It also lets a type that is absent from the
   // class-name map be served by getAccessor.
   _accessors.put(accessorClass, accessor);
  }
  
   /**
   * Returns the configured UserAuthentication interface corresponding to the passed environment
   * authentication scheme
   * @return the instance of the configured UserAuthentication
   * @throws DiException if a required environment entry is missing, the authentication
   * mode is invalid or no SSO2 authentication interface is registered
   */
  public DiUserAuthentication getDiUserAuthentication(Hashtable<String,Object> clonedEnvironment) throws DiException{
	// The principal is required for every scheme and is checked first. A missing principal is
	// reported even when the scheme itself is invalid.
	if(clonedEnvironment.get("sdic.security.principal") == null)	
	  throw new DiSecurityException(TRACE, DiSecurityException.REQUIRED_ENVIRONMENT_PARAMETER_NOT_SPECIFIED.msg("sdic.security.principal"));
	DiUserAuthentication usedAuthInterface = null;
	String authScheme = (String)clonedEnvironment.get("sdic.security.authentication");
    // A missing scheme means SSO2. The comparison is case-sensitive, so "sso2" or "basic" fall
    // through to INVALID_AUTHENTICATION_MODE.
    if (authScheme == null || authScheme.equals("SSO2")){
      // The configured authentication is read from the factory configuration on each call, not
      // cached here.
      if (getUserAuthentication() == null)
        throw new DiAuthenticationException(TRACE, DiAuthenticationException.SSO2_AUTHENTICATION_INTERFACE_NOT_REGISTERED.msg());
      usedAuthInterface = getUserAuthentication();
    }else if (authScheme.equals("BASIC"))
    {
      // BASIC always returns the same shared DiBasicUserAuthentication instance. The credentials
      // entry must still be present, or the call throws before returning.
      usedAuthInterface = _basicUserAuthentication;
      if (clonedEnvironment.get("sdic.security.credentials") == null)
        throw new DiSecurityException(TRACE, DiSecurityException.REQUIRED_ENVIRONMENT_PARAMETER_NOT_SPECIFIED.msg("sdic.security.credentials"));
    }
    else {
      throw new DiAuthenticationException(TRACE, DiAuthenticationException.INVALID_AUTHENTICATION_MODE.msg(authScheme));
    }
    return usedAuthInterface;
  }
  
  public void enlistClientCallback(DiClientCallback clientCallback){
    _enlistCallback(clientCallback, _sideClientCallbacks);
  }
  
  public void delistClientCallback(DiClientCallback clientCallback) {
    _delistCallback(clientCallback, _sideClientCallbacks);
  }
  public List<DiClientCallback> getDiClientCallbacks(String[] sideId) {
    return _getCallback(sideId, _sideClientCallbacks);
  }
  
  /**
   * Returns system ID of the server instance you are connected to.
   */
  public String getSystemID() {
	// Falls back to the literal "defaultsysID" when the property is not set.
	return DiManagerFactoryImpl.getInstance().getConfigurationParameters().getProperty("sdic.system.identifier", "defaultsysID");
  } 
  
  /**
   * Returns system name of the server instance you are connected to.
   */
  public String getSystemName() {
	// Falls back to the literal "defaultsysname" when the property is not set.
	return DiManagerFactoryImpl.getInstance().getConfigurationParameters().getProperty("sdic.system.name", "defaultsysname");
  }
  
  public DiMD5Generator getMD5Generator() {
	return _md5Generator;
  }
  
  public String getRegisteredNamespaceURL(String namespacePrefix) {
	return NSPrefixToUriMap.getUriForPrefix(namespacePrefix); 
  }
    
  
 
}
