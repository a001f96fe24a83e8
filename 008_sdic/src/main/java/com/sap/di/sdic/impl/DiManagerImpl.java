package com.sap.di.sdic.impl;

import com.sap.di.sdic.DiAdminSynchronizer;
import com.sap.di.sdic.DiLocation;
import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.DiSyncOptionEnum;
import com.sap.di.sdic.SDICLocalCacheManager;
import com.sap.di.sdic.access.LocationAccessor;
import com.sap.di.sdic.configuration.DiCompartment;
import com.sap.di.sdic.configuration.DiDevConfig;
import com.sap.di.sdic.configuration.DiSourceCompartment;
import com.sap.di.sdic.configuration.access.DevConfigAccessor;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.exception.DiInitializationException;
import com.sap.di.sdic.host.CBSHost;
import com.sap.di.sdic.host.CMSHost;
import com.sap.di.sdic.host.DTRHost;
import com.sap.di.sdic.landscape.DiDomain;
import com.sap.di.sdic.landscape.access.DomainAccessor;
import com.sap.di.sdic.repository.DiActivity;
import com.sap.di.sdic.repository.DiActivityElement;
import com.sap.di.sdic.repository.DiWorkspace;
import com.sap.di.sdic.state.store.event.BeforeFetchSubStore;
import com.sap.di.sdic.state.store.event.IsStateStoreConfigured;
import com.sap.di.sdic.um.DiUserAuthentication;
import com.sap.di.sdic.util.DiMonitor;
import com.sap.di.sdic.util.DiMonitorImpl;
import com.sap.di.sdic.util.PathUtilities;
import com.sap.di.sdic.util.SDICLogUtil;
import com.sap.di.sdic.util.UnmodifiableHashtable;
import com.sap.tc.logging.Location;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Implements <code>DiManager</code>. Holds the caller's environment, the development configuration,
 * host information and request-scoped caches for workspaces and activities.
 */

public class DiManagerImpl implements DiManager, DiInternalAuthentication, SDICLocalCacheManager 
{
    
    private static final Location TRACE = Location.getLocation(DiManagerImpl.class);
    
    
    /**
     * The environment 
     */    
    private Hashtable<String, Object> _environment;
    
    /**
     * The modifiable environment (so that clientid,authentication and sync option can be changed) 
     */
    private Hashtable<String, Object> _modifiableEnvironment;
    
    /**
     * Name of the DevConfiguration  
     */
    private String _devConfName;
    
    /**
     * The DevconfiObject 
     */    
    private DiDevConfig   _devConfig;
    
    /**
     * User authentication
     */
    private DiUserAuthentication _userAuthentication;
    
    /**
     * Monitor of this manager
     */
    private DiMonitor _monitor;
    
    /**
     * Map containing information about the host name and type 
     */
    private Map<String, String> _hostTypeURLMap;
    
    /**
     * Map containing DTRHost and CMSHost objects, keyed by a host type prefix and the host URL
     */
    private Map<String, Object> _hostObjectURLMap = new TreeMap<String, Object>();    
    
    /**
     * Flag that indicates if this object is created in the context of DevConfig or in the context of Landscape
     */
    protected boolean _withDevConfig = false;    
    
    
    /**
     * The substores 
     */
    protected Object[] _substores = null;    
    
    /**
     * State store configuration info
     */
    private boolean _isStateStoreConfigured;
    
    
    /**
     * Caches of workspaces (keyed by path without trailing slash) and open activities (keyed by name)
     */
    private Map<String, DiWorkspace> _workspaceCache = new HashMap<String, DiWorkspace>();
    private Map<String, DiActivity>  _activityCache = new HashMap<String, DiActivity>();
    private CBSHost _cbsHost;

    //Landscape Manager specific constructor
    /*package*/ DiManagerImpl(Hashtable<String, Object> environment, DiUserAuthentication userAuthentication,boolean isLandscapeMgr) throws DiException {
        //get the user authentication object:
        this._userAuthentication = userAuthentication;
        
        // The monitor is created before setUserEnvironment runs, so at this point _environment and
        // _modifiableEnvironment are still null.
        _monitor = new DiMonitorImpl(this);

        // the Env.
        setUserEnvironment(environment);
        
        // check for mandatory entry 
        if (_environment.get("sdic.security.principal") == null) {
            // A principal is mandatory for both landscape and consumer managers; without one no
            // manager is created.
            throw new DiInitializationException(TRACE, DiInitializationException.MISSIN_SECURITY_PRINCIPAL.msg());
        }
        
        //check if this is an DevConfigurations specific DiManager
        String withDevConfig = (String) environment.get("sdic.initialize.withdevconfig");
        // Because && binds tighter than ||, a consumer manager (isLandscapeMgr false) always gets
        // a development configuration. A landscape manager gets one only when the entry is exactly
        // "true", compared case-sensitively.
        if (withDevConfig !=null && withDevConfig.equals("true") || !isLandscapeMgr) {
            _withDevConfig = true;
        }
        
        //set the DevConfiguration 
        if (_withDevConfig) {
            String devConfigName = (String) environment.get("sdic.control.devconfig");
            if (devConfigName == null) {
                // Falls back to the default DevConfiguration when the caller names none.
                devConfigName = DiInternalManager.getInstance().getDefaultDevConfig();
            }
            this._devConfName = devConfigName;
            DevConfigAccessor accessor = (DevConfigAccessor)DiInternalManager.getInstance().getAccessor(DiDevConfig.class);
            //get the DiDevConfiguration
            this._devConfig = accessor.getDiDevConfigForSIDE(this, this._devConfName);        
            initializeHostURLInformation();
        }
        //no DevConfiguration in the landscape context
        else {
            // _devConfig also stays null here, so methods that read it, such as
            // initializeHostURLInformation, need the DevConfig context.
            _devConfName = null;
        }
        
        //set the synchronization type (based on caller's environment)
        DiSyncOptionEnum synctype = (DiSyncOptionEnum)_environment.get("sdic.sync.option");
        if (synctype == null) {
            synctype = DiSyncOptionEnum.SELF_SIDE;
            // Written into the caller's own table, which _modifiableEnvironment refers to.
            _modifiableEnvironment.put("sdic.sync.option", synctype);
        }

        // keep a copy of the SIDE's component code in the environment
        String sideid = (String) _environment.get("sdic.control.side.component.code");
        // Hashtable rejects null values, so the copy is kept only when the environment
        // contains sdic.control.side.component.code.
        if (sideid != null) {
            _modifiableEnvironment.put("sdic.control.side.component.code.internal", sideid);
        }
        
        //set the landscape client if none is specified
        String clientID = (String) _environment.get("sdic.control.clientid");
        // A null client ID and an empty one both get "default.client".
        if (clientID == null || clientID.length() == 0) {            
            _modifiableEnvironment.put("sdic.control.clientid", "default.client");            
        }
        
        // Check if state store is configured
        IsStateStoreConfigured event = new IsStateStoreConfigured();
        // Whichever listeners answer the event decide the flag; it is read once here and never
        // refreshed.
        event.setManager(this);
        event.informListeners();
        _isStateStoreConfigured = event.isIsStateStoreConfigured();
        // Runs last, so listeners see the finished environment, the defaults above and the dev
        // config.
        initializeSubstores(environment);
    }     



    //get the substores from eventlistener    
    private void initializeSubstores(Hashtable<String, Object> environment) throws DiException {
        //load all substore implementations
        if (_withDevConfig) {
            // Listeners get the environment passed in and the current dev config; for a landscape
            // manager _substores stays null.
            BeforeFetchSubStore substoreevent = new BeforeFetchSubStore(environment,this._devConfig);
            substoreevent.informListeners();
            _substores = substoreevent.getSubStores();
        }        
    }
    
    /**
     * Set and enable the user environment. If the SSO work-around is switched on, the
     * credentials in the environment are replaced by the configured ones.
     * @param environment
     * @throws DiInitializationException
     */
    private void setUserEnvironment(Hashtable<String, Object> environment) throws DiInitializationException {
        //check if the SSO work around is used. In this case the credentials are read from the configuration.
        String tempUseWorkaround = DiInternalManager.getInstance().getProperty("sdic.use.sso.workaround", "false");
        // Boolean.valueOf yields true only for "true", ignoring case; any other value leaves the
        // work-around off.
        Boolean booleanUseWorkaround = Boolean.valueOf(tempUseWorkaround);
        
        boolean useWorkaround = booleanUseWorkaround.booleanValue();
        SDICLogUtil.traceDebug(TRACE, "Setting the enviornment information: sso work around - {0}", new Object[] {booleanUseWorkaround});                    
        
        if (useWorkaround) {
            //Obtain the name of the method of authentication.
            String authenticationMode = (String) environment.get("sdic.security.authentication");
            
            
            //For a missing or SSO2 authentication mode, the mechanism is set to BASIC with
            //the user name and password taken from the properties
            //sdic.use.sso.workaround.username and sdic.use.sso.workaround.password
            if ((authenticationMode == null) || "SSO2".equalsIgnoreCase(authenticationMode))
                {                    
                //Obtain the user name and password from configuration
                String workAroundUserName = DiInternalManager.getInstance().getProperty("sdic.use.sso.workaround.username", null);
                String workAroundPassword = DiInternalManager.getInstance().getProperty("sdic.use.sso.workaround.password", null);
                               
                //if a user name was retrieved, set the authentication mode to BASIC and the credentials as per the data retrieved
                if ((workAroundUserName != null) && (workAroundUserName.length() > 0)) {
                    
                    environment.put("sdic.security.authentication", "BASIC");
                    environment.put("sdic.security.principal", workAroundUserName);
                    
                    //The password is passed on as null (no entry) if the properties didn't contain one
                    if (workAroundPassword != null) {
                        environment.put("sdic.security.credentials", workAroundPassword);
                    } else {
                        environment.remove("sdic.security.credentials");
                    }
                }
                else {
                    // With the work-around on but no configured user name, construction fails with
                    // the missing-principal error.
                    throw new DiInitializationException(TRACE, DiInitializationException.MISSIN_SECURITY_PRINCIPAL.msg());
                }
                        
            }
        }
        // The caller's table itself is kept and written to, so defaults set here and later client
        // changes show up in the caller's object.
        _modifiableEnvironment = environment;
        //keep the hashtable unmodifiable so as any other packages which work with the DiManager wont modify the environment inappropriately
        this._environment = new UnmodifiableHashtable(_modifiableEnvironment);        
    }    

    //Consumer specific constructor
    /*package*/ DiManagerImpl(Hashtable<String, Object> environment, DiUserAuthentication userAuthentication) throws DiException {
        // Consumer managers pass isLandscapeMgr false and therefore always load a
        // DevConfiguration.
        this(environment, userAuthentication,false);

    }

    //get the DevConfig object
      public DiDevConfig getDevConfig() throws DiException {
         return this._devConfig;
      }
      
      public String getDevConfigName(){
              return this._devConfName;
      }

      //fills the map defining the hosttype and hosturl information
      public void initializeHostURLInformation() {       
          //Get server urls for SLD, nameserver, CMS and CBS
          DiInternalManager intMgr = DiInternalManager.getInstance();
          
          // TreeMap keeps the keys sorted: "cbs", "cms", "dtr1", "dtr2", ..., "nameserver", "sld".
          this._hostTypeURLMap = new TreeMap<String, String>();
          // getServerURL yields null for a server the dev config does not name and for a URL
          // without "://", which the TreeMap stores as a null value.
          this._hostTypeURLMap.put("sld", getServerURL(intMgr.getSLDURL()));
          this._hostTypeURLMap.put("nameserver", getServerURL(this._devConfig.getNameServerURL()));
          this._hostTypeURLMap.put("cms", getServerURL(this._devConfig.getCMSURL()));
          this._hostTypeURLMap.put("cbs", getServerURL(this._devConfig.getCBSURL()));         
          //Get the distinct urls for dtr components from the source components
          Set<String> dtrUniqueURLSet = new HashSet<String>();
          DiCompartment[] diCompartments = this._devConfig.getCompartments();
          for(int i = 0;i < diCompartments.length; i++) {
              DiCompartment diComp = diCompartments[i];
              if(diComp.getHasSourceState()) {
                  // The cast relies on getHasSourceState() being true only for DiSourceCompartment
                  // instances.
                  DiSourceCompartment diSourceComp = (DiSourceCompartment)diComp;
                  String dtrURL = diSourceComp.getRepositoryURL();
                  String dtrServerURL = getServerURL(dtrURL);
                  dtrUniqueURLSet.add(dtrServerURL);
                  //maintain a separate copy of dtr hosts
                  _hostObjectURLMap.put("dtr:" + dtrURL, null);
              }
          }        
          
          //add the dtr urls to the _hostTypeURLMap
          int dtrURLCtr = 0;
          // HashSet order is unspecified, so which server becomes dtr1 or dtr2 can differ between
          // runs; numbering starts at 1.
          Iterator<String> dtrURLIt = dtrUniqueURLSet.iterator();
          while(dtrURLIt.hasNext()) {
              this._hostTypeURLMap.put("dtr" + (++dtrURLCtr), dtrURLIt.next());
          }
      }
   
  
    /**
     * gets the server part (protocol, host and port) from the full url
     * @param string the full url
     * @return the server url, or null if the string contains no "://"
     */
    private String getServerURL(String string){
        int nInitialPartIndex = -1; 
        int nFinalIndex = -1;
        if (string == null) {
            return null;
        }
        //get the url information
        nInitialPartIndex = string.indexOf("://");
        
        if ( nInitialPartIndex == -1 ) {
            return null;
        }
        else {
            
            //the url is atleast how long in length??
            if (string.length() >= nInitialPartIndex+3) {
                nFinalIndex = string.indexOf("/",nInitialPartIndex+3);
                if (nFinalIndex != -1) {
                    return string.substring(0,nFinalIndex);
                }
                else {
                    return string;
                }                
            }
            else {
                return string;
            }
            
        }        
    }   
    
    public Map<String, String> getHostTypeAndURLInfo()
    {
        // Null until initializeHostURLInformation has run. The map itself is returned, so later
        // changes are visible to callers.
        return this._hostTypeURLMap;
    }
    
    
    /**
     * Retrieves and returns a <code>DiDomain</code> object.
     * @param cmsDomainID CMS domain ID
     * @return Object representing a CMS domain.    
     * @throws DiException if an exception occurs.
     */        

    public DiDomain getDomain(String cmsDomainID) throws DiException {
       DomainAccessor accessor = (DomainAccessor)DiInternalManager.getInstance().getAccessor(DiDomain.class);
    return accessor.getDomain(this, cmsDomainID);
    }
    
    public Object getPrincipal() {
        return _environment.get("sdic.security.principal");        
    } 
    
    public DiUserAuthentication getUserAuthentication () {
        return this._userAuthentication;
    }
    
    /**
     * Returns the client's authentication scheme
     * @return client's authentication scheme
     */
    public String  getAuthenticationScheme() {
       return (String) this._environment.get("sdic.security.authentication");
    }
    
    public String getUserName() throws DiException {
        return this._userAuthentication.getUserName(this._environment);
    }
    
    public String getCredentials() throws DiException {
        return this._userAuthentication.getCredentials(this._environment);
    }
    
    /**
     * Creates a <code>DiLocation</code> for this manager.
     * @return the created location.
     */
    public DiLocation location() {
        LocationAccessor accessor = (LocationAccessor)DiInternalManager.getInstance().getAccessor(DiLocation.class);
        return accessor.createLocation(this);
    }
    
    public Hashtable<String, Object> getEnvironment(){
        return this._environment;
    }
    
    public Hashtable<String, Object> getModifiableHashtable(){
        return this._modifiableEnvironment;
    }
    
    public DiMonitor getMonitor(){
        return this._monitor;
    }
    
    /**
     * Returns the SIDE ID associated with this handle
     * @return SIDE ID   
     */
    public final String getSIDEID() {
        return (String)this.getEnvironment().get("sdic.control.side.component.code");
    }

    /**
     * Returns the SIDE release associated with this handle
     * @return SIDE release
     */    
    public final String getSIDERelease() {
        return (String)this.getEnvironment().get("sdic.control.side.component.release");
    }
    
    public DTRHost getDTRHost(String url) {
        // The key is used as given, so callers must pass the prefixed form "dtr:" plus the URL; a
        // bare URL finds nothing.
        return (DTRHost)_hostObjectURLMap.get(url);
    }

    public void addDTRHost(DTRHost host) {
        this._hostObjectURLMap.put("dtr:" + host.getHostURL(), host);
    }
    
    public CMSHost getCMSHost(String url) {
        // As with DTR hosts, the key must carry the "cms:" prefix.
        return (CMSHost)_hostObjectURLMap.get(url);
    }
    
    public void addCMSHost(CMSHost host) {
        this._hostObjectURLMap.put("cms:" + host.getHostURL(), host);
    }

    public Object[] getSubStores() {
        return _substores;
    }
    
    public void setSubStores(Object[] substores) {
        _substores = substores;
    }
    
    public void setClient(String clientName) throws DiException {
        // Rewraps the environment so the new client shows through getEnvironment, then reloads the
        // substores with it, in the DevConfig context only.
        _modifiableEnvironment.put("sdic.control.clientid", clientName);
        _environment = new UnmodifiableHashtable(_modifiableEnvironment);
        initializeSubstores(_environment);
    }

    public DiAdminSynchronizer getAdminSynchronizer(){
        return new DiAdminSynchronizerImpl(this._environment);
    }

    public DiWorkspace getWorkspaceFromCache(String workspacePath) throws DiException {
        // The trailing slash is stripped on both lookup and insert, so "/ws/" and "/ws" hit the
        // same entry.
        workspacePath = PathUtilities.removeTrailingSlash(workspacePath);
        return _workspaceCache.get(workspacePath);
    }
    
    public void addWorkspaceToCache(DiWorkspace workspace) throws DiException {
        String path = workspace.getAbsoluteRemotePath();
        path = PathUtilities.removeTrailingSlash(path);

        // Replaces any earlier workspace cached under the same path.
        _workspaceCache.put(path, workspace);
    }
    
    public DiActivity getActivityFromCache(String activityName) throws DiException {
        return _activityCache.get(activityName);
    }

    public void addActivityToCache(DiActivity activity) throws DiException {
        //only open activities are cached
        if (activity.isOpen()) {
            _activityCache.put(activity.getName(), activity);
        }
        
    }

    public void removeActivityFromCache(String activityName) throws DiException {
        _activityCache.remove(activityName);        
    }
    
    
    public boolean isStateStoreConfigured() {
        return _isStateStoreConfigured;
    }
    
    //returns the handle last obtained
    public CBSHost getCBSHost() {
        return _cbsHost;
    }
    //add the newly obtained CBSHost
    public void addCBSHost(CBSHost cbsHost) {
      // Only one CBS host is held; a new one replaces the previous handle.
      this._cbsHost = cbsHost;      
    }


    private boolean activitiesCached = false;
    private ActivityCacheInfo activityCacheInfo = null;
    
    public DiActivityElement[] cachedActivityElements = null;
    
    public ActivityCacheInfo getActivityCacheInfo () {
       return this.activityCacheInfo;
    }
    
    public void setActivityCacheInfo(ActivityCacheInfo activityCacheInfo) {
       this.activityCacheInfo = activityCacheInfo;
    }
    
    public boolean isActivitiesCached()
    {
        return activitiesCached;
    }

    public void setActivitiesCached(boolean enable) {
        this.activitiesCached = enable;
        //disabling the cache drops the cached information
        if(!enable) {
           this.setActivityCacheInfo(null);
           this.cachedActivityElements = null;
        }
    }

}
