/*
 * Builds and hands out the manager objects of the development infrastructure from one process-wide
 * factory instance, and forwards callback, element-factory and namespace registrations to the
 * DiInternalManager singleton. getInstance(config) creates that instance on its first call; later
 * calls only swap the stored configuration and clear the development configuration cache. Manager
 * getters first refuse to work while the factory state marks a migration as running or failed, and
 * most of them then build their result inside a transaction that is ended on success and rolled
 * back on any exception. Each DiManager created, and each landscape manager tied to a development
 * configuration, records its host type and URL info in one static map keyed by configuration name.
 */
package com.sap.di.sdic.impl;

import com.sap.di.sdic.DiCallbackManager;
import com.sap.di.sdic.DiConfigurationParameters;
import com.sap.di.sdic.DiInternalFactoryProvider;
import com.sap.di.sdic.DiLandscapeManager;
import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.DiManagerFactory;
import com.sap.di.sdic.DiPropagationManager;
import com.sap.di.sdic.InternalCoreCallback;
import com.sap.di.sdic.InternalCoreCallbackImpl;
import com.sap.di.sdic.backgroundtask.DiBackgroundTaskManager;
import com.sap.di.sdic.callback.DiActivityElementFactory;
import com.sap.di.sdic.callback.DiBuildCallback;
import com.sap.di.sdic.callback.DiCallback;
import com.sap.di.sdic.callback.DiClientCallback;
import com.sap.di.sdic.callback.DiLandscapeCallback;
import com.sap.di.sdic.callback.DiRepositoryCallback;
import com.sap.di.sdic.configuration.DiDevConfig;
import com.sap.di.sdic.configuration.access.DevConfigAccessor;
import com.sap.di.sdic.configuration.update.DiDevConfUpdateManager;
import com.sap.di.sdic.configuration.update.DiUpdateConfigurationCallback;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.state.store.admin.DiStateStoreProvider;
import com.sap.di.sdic.state.store.backgroundtask.BackgroundTaskManagerFactory;
import com.sap.di.sdic.state.store.client.ClientManagerFactory;
import com.sap.di.sdic.state.store.client.DiClientManager;
import com.sap.di.sdic.state.store.config.update.DevConfUpdateManagerFactory;
import com.sap.di.sdic.state.store.migration.DiMigrationFailedException;
import com.sap.di.sdic.state.store.migration.DiMigrationInProgressException;
import com.sap.di.sdic.transaction.TransactionManager;
import com.sap.di.sdic.transaction.TransactionTicket;
import com.sap.di.sdic.um.DiUserAuthentication;
import com.sap.di.sdic.util.SDICLogUtil;
import com.sap.di.sdic.util.StringParser;
import com.sap.tc.logging.Location;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * Business content of the DiManagerFactory interface    <br>
 *
 * This factory is used to get the appropriate DIManager.
 *
 */
public class DiManagerFactoryImpl 
	extends InternalCoreCallbackImpl
	implements DiManagerFactory 
{
	
	/**
	 * Passed as the log location to both migration exceptions and to the error trace in
	 * registerSSO2UserAuthenticationInterface.
	 */
	private static final Location TRACE = Location.getLocation(DiManagerFactoryImpl.class);
	/**
	 * Set by the first call to getInstance(config) and never replaced; getInstance() returns null
	 * before that call.
	 */
	private static DiManagerFactoryImpl _theInstance = null;
	/**
	 * Keyed by development configuration name; a later manager for the same name overwrites the
	 * earlier entry. Being a TreeMap, it iterates in sorted name order. Writes synchronize on the
	 * map itself, and both getters hand out this same live map, so entries added later show up to
	 * callers that already hold it.
	 */
	private static final Map<String, Map<String, String>> _diDevConfNameAndHostTypeURLMapMap = new TreeMap<String, Map<String,String>>();
	// 0 = migration in progress, 1 = ready, 2 = migration failed
	protected int _factoryState = 1;
	/**
	 * Static, so every getInstance(config) call replaces it for the one shared factory.
	 */
	private static DiConfigurationParameters _configParam = null;

	/**
	 * Private so that instances come only from getInstance(config); the argument is stored in the
	 * static field, not in the instance.
	 */
	private DiManagerFactoryImpl(DiConfigurationParameters config) throws DiException {
		_configParam = config;
	}
    /**
     * The factory itself is the callback because it extends InternalCoreCallbackImpl.
     */
    public InternalCoreCallback getInternalCoreCallback() {
        return this;
    }
    
    @Override
    public void setManagerFactoryState(short state) throws DiException {
		// Example: after setManagerFactoryState((short) 0), getDiManager throws
		// DiMigrationInProgressException until the state is set to a value other than 0 or 2, such
		// as 1.
		_factoryState = state;
	}
	
	/**
	 * This method creates an instance of the DiManagerFactoryImpl object
	 *
	 * @param <tt>DiConfigurationParameters</tt> the configuration values to use
	 * @return <tt>DiManagerFactory</tt> the DiManagerFactoryImpl object
	 *
	 * @exception <tt>DiException</tt>
	 */
	public static DiManagerFactory getInstance(DiConfigurationParameters config) throws DiException {
		// First call only: creates the factory with the given configuration.
		if( _theInstance == null ) {
			_theInstance = new DiManagerFactoryImpl(config);
		} else {
			// On later calls the existing instance is kept and only its configuration is swapped.
			_configParam = config;				               		
			
			// Remove DiDevConfig neighborhood that could be setup with incorrect/stale settings
        	
	    	DevConfigAccessor dca = (DevConfigAccessor)DiInternalManager.getInstance().getAccessor(DiDevConfig.class);
	    	// The accessor is looked up in the DiInternalManager registry under DiDevConfig.class.
	    	dca.clearDevConfigCache();
			
		}
		return _theInstance;
	}

	/**
	 * This method returns the existing instance of the DiManagerFactoryImpl object   <br>
	 * only to be used inside Development Infrastructure						 <br>
	 *
	 * @return <tt>DiManagerFactory</tt> the DiManagerFactoryImpl object
	 */
	public static DiManagerFactoryImpl getInstance() {
		return _theInstance;
	}
	
	/**
	 * This method returns an Diamanager Object for a specific DevConfig Name.
	 * The environment is a Hashtable containing the DevConfig Name for which the DiManager Object is returned
	 *
	 * @param <tt>Hashtable</tt> the environment for the SDIC.
	 *
	 * @return <tt>DiManager</tt> the diManager object for the requested DevConfigName; its host type and URL info is recorded in the monitoring map of the diManagerFactory
	 *
	 * @exception DiException
	 */
	public DiManager getDiManager(Hashtable environment) throws DiException {
		// Checked before cloning or opening a transaction, so a blocked call does no work.
		checkMigrationState("DiManagerFactory#getDiManager(Hashtable environment)");
		
		// clone environment
		Hashtable<String, Object> clonedEnvironment = new Hashtable<String, Object>();
		// Copies entries into a new table so later changes to the caller's table do not reach the
		// manager; each key is cast to String, so a key of another type throws ClassCastException.
		Iterator i = environment.keySet().iterator();
		while(i.hasNext()) {
			String key = (String)i.next();
			clonedEnvironment.put(key, environment.get(key));
		}
		// Authentication is resolved from the copy, the same table the manager receives.
		DiUserAuthentication usedAuthInterface = getDiUserAuthentication(clonedEnvironment);

		TransactionManager transactionManager = DiInternalFactoryProvider.getTransactionManager();
		TransactionTicket ticket = transactionManager.startTransaction();
		boolean commitTransaction = false;
		try {
			DiManagerImpl diMgr = new DiManagerImpl(clonedEnvironment, usedAuthInterface);
			initMonitoringInfo(diMgr);
			// Set only after both the constructor and initMonitoringInfo succeed; if either
			// throws, the finally block rolls the transaction back.
			commitTransaction = true;
			return diMgr;
		} finally {
			if (commitTransaction) {
				transactionManager.endTransaction(ticket);
			} else {
				transactionManager.rollbackTransaction(ticket);
			}
		}
	}

	/**
	 * The method name is put into the exception message so the caller that was blocked can be
	 * identified.
	 */
	private void checkMigrationState(String method) throws DiException {
		if (_factoryState == 0) {
			throw new DiMigrationInProgressException(
				TRACE, DiMigrationInProgressException.MIGRATION_IN_PROGRESS.msg(method));
		}
		if (_factoryState == 2) {
			throw new DiMigrationFailedException(
				TRACE, DiMigrationFailedException.MIGRATION_FAILED.msg(method));
		}
	}

	/**
	 * Guarded by the map lock because several threads may create managers at the same time.
	 */
	private void initMonitoringInfo(DiManager diMgr) {
		synchronized (_diDevConfNameAndHostTypeURLMapMap) { 
			_diDevConfNameAndHostTypeURLMapMap.put(diMgr.getDevConfigName(), diMgr.getHostTypeAndURLInfo());
		}
	}

	/**
	 * This method returns an DiLandscapeManager Object.
	 *
	 * @param <tt>Hashtable</tt> the environment for the SDIC.
	 *
	 * @return <tt>DiLandscapeManager</tt> the landscape manager for the environment.
	 *
	 * @exception <tt>DiException</tt>
	 *
	 */
	public DiLandscapeManager getDiLandscapeManager(Hashtable<String, Object> environment) throws DiException {
		checkMigrationState("DiManagerFactory#getDiLandscapeManager(Hashtable environment)");
		
		// A shallow clone: the table is new but its values are shared with the caller. Unlike
		// getDiManager, no transaction is opened here.
		Hashtable<String, Object> clonedEnvironment = (Hashtable)environment.clone();

		DiUserAuthentication usedAuthInterface = getDiUserAuthentication(clonedEnvironment);
		
		DiLandscapeManagerImpl diLMgr = new DiLandscapeManagerImpl(clonedEnvironment, usedAuthInterface);

		// mark DiDevConf as being used
		if (diLMgr._withDevConfig) {
			// Landscape managers without a development configuration leave the monitoring map
			// unchanged.
			initMonitoringInfo(diLMgr);
		}

		return diLMgr;
	}
	/**
	 * Gets the DiUserAuthentication object for the environment
	 *
	 * @param clonedEnvironment
	 * @return DiUserAuthentication
	 */
	private DiUserAuthentication getDiUserAuthentication(Hashtable<String, Object> clonedEnvironment) throws DiException {
		// Delegates to DiInternalManager, so the factory's own configuration plays no part in
		// authentication.
		return DiInternalManager.getInstance().getDiUserAuthentication(clonedEnvironment);
	}
    
    public void enlistRepositoryCallback(DiRepositoryCallback repositoryCallback) {
        DiInternalManager.getInstance().enlistRepositoryCallback(repositoryCallback);
    }
    
    public void delistRepositoryCallback(DiRepositoryCallback repositoryCallback) {
        DiInternalManager.getInstance().delistRepositoryCallback(repositoryCallback);
    }
    
    public void enlistBuildServerCallback(DiBuildCallback buildCallback) {
        DiInternalManager.getInstance().enlistBuildServerCallback(buildCallback);
    }
    
    public void delistBuildServerCallback(DiBuildCallback buildCallback) {
        DiInternalManager.getInstance().delistBuildServerCallback(buildCallback);
    }
    
    public void registerNamespace(String prefix, String namespaceURI) throws DiException{
        DiInternalManager.getInstance().registerNamespace(prefix, namespaceURI);
        
    }
		
	/**
	 * This method is unsupported; it only logs an error with a stack trace identifying the caller.
	 */
	public void registerSSO2UserAuthenticationInterface(DiUserAuthentication authInterface) {
		// Created only to capture the caller's stack for the trace; it is never thrown, so the
		// call returns normally.
		Exception e = new Exception();
		SDICLogUtil.traceError(TRACE, "DI.sdic.010008", 
			"Unsupported operation registerSSO2UserAuthenticationInterface called. Stacktrace provided to identify caller.", 
			e, new String[0]);
	}
    
    public boolean isSDICConfigured() {
    	// Counts as configured only when the SLD URL is neither null nor empty.
    	String sldURI = _configParam.getSLDURL();
        return !StringParser.isNullOrEmptyString(sldURI);
    }
    
    public void enlistActivityElementFactory(DiActivityElementFactory factory) {
        DiInternalManager.getInstance().enlistActivityElementFactory(factory);
    }

    public void delistActivityElementFactory(DiActivityElementFactory factory) {
        DiInternalManager.getInstance().delistActivityElementFactory(factory);
    }

    public void enlistLandscapeCallback(DiLandscapeCallback callback) {
        DiInternalManager.getInstance().enlistLandscapeCallback(callback);
    }
    
    public void delistLandscapeCallback(DiLandscapeCallback callback) {
        DiInternalManager.getInstance().delistLandscapeCallback(callback);
    }
    
    public Map<String, Map<String, String>> getInitializedDevConfigAndURLInfo() {
        return _diDevConfNameAndHostTypeURLMapMap;
    }

    public Properties getServiceProperties() {
        // Always returns null.
        return null;
    }

    public DiConfigurationParameters getConfigurationParameters() {
        return _configParam;
    }
    public DiStateStoreProvider getStateStoreProvider() {
		return DiInternalFactoryProvider.getStateStoreProvider();
	}
	public DiClientManager getDiClientManager(Hashtable<String, Object> environment) throws DiException {
		checkMigrationState("DiManagerFactory#getDiClientManager(Hashtable environment)");
		
		TransactionManager transactionManager = DiInternalFactoryProvider.getTransactionManager();
		TransactionTicket ticket = transactionManager.startTransaction();
		boolean commitTransaction = false;
		try {
			// Returns null rather than throwing when no client manager factory is available; the
			// transaction is still committed.
			ClientManagerFactory cmf = DiInternalFactoryProvider.getClientManagerFactory();
			DiClientManager clientMgr = null;
			if (cmf != null) {
				clientMgr = cmf.getClientManager(environment);
			}
			commitTransaction = true;
			return clientMgr;
		} finally {
			if (commitTransaction) {
				transactionManager.endTransaction(ticket);
			} else {
				transactionManager.rollbackTransaction(ticket);
			}
		}
	}
	public void enlistClientCallback(DiClientCallback clientCallback) {
		DiInternalManager.getInstance().enlistClientCallback(clientCallback);
	}
	public void delistClientCallback(DiClientCallback clientCallback) {
		DiInternalManager.getInstance().delistClientCallback(clientCallback);
	}
	public void enlistUpdateConfigurationCallback(
		DiUpdateConfigurationCallback updateConfigurationCallback) {
		DiInternalManager.getInstance().enListUpdateDevConfCallback(updateConfigurationCallback);
	}
	public void delistUpdateConfigurationCallback(
		DiUpdateConfigurationCallback updateConfigurationCallback) {
		DiInternalManager.getInstance().deListUpdateDevConfCallback(updateConfigurationCallback);
	}
	public DiDevConfUpdateManager getDiDevConfUpdateManager(
		Hashtable<String, Object> environment)  throws DiException {
			checkMigrationState("DiManagerFactory#getDiDevConfUpdateManager(Hashtable environment)");
			TransactionManager transactionManager = DiInternalFactoryProvider.getTransactionManager();
			TransactionTicket ticket = transactionManager.startTransaction();
			boolean commitTransaction = false;
			try {
				// As with the client manager, a missing update manager factory yields null with a
				// committed transaction.
				DevConfUpdateManagerFactory factory = DiInternalFactoryProvider.getDevConfUpdateManagerFactory();
				DiDevConfUpdateManager updateMngr = null;
				if (factory != null) {
					updateMngr = factory.getUpdateManager(environment);
				}
				commitTransaction = true;
				return updateMngr;
			} finally {
				if (commitTransaction) {
					transactionManager.endTransaction(ticket);
				} else {
					transactionManager.rollbackTransaction(ticket);
				}
			}
	}
	
	public DiBackgroundTaskManager getDiBackgroundTaskManager(
		Hashtable<String, Object> environment)	throws DiException 
	{
		checkMigrationState("DiManagerFactory#getDiBackgroundTaskManager(Hashtable environment)");
	
		TransactionManager transactionManager = DiInternalFactoryProvider.getTransactionManager();
		TransactionTicket ticket = transactionManager.startTransaction();
		boolean commitTransaction = false;
		try {
			BackgroundTaskManagerFactory factory = DiInternalFactoryProvider.getBackgroundTaskManagerFactory();
			DiBackgroundTaskManager btMngr = null;
			if (factory != null) {
				// getDiManager checks the migration state again, opens its own transaction ticket
				// inside this one and records monitoring info for the new manager.
				btMngr = factory.getBackgroundTaskManager(getDiManager(environment));
			}
			commitTransaction = true;
			return btMngr;
		} finally {
			if (commitTransaction) {
				transactionManager.endTransaction(ticket);
			} else {
				transactionManager.rollbackTransaction(ticket);
			}
		}
	}                

    /**
     * Returns the callback manager singleton; no migration check is made.
     */
    public DiCallbackManager getDiCallbackManager() throws DiException{
        return DiCallbackManagerImpl.getInstance();
    }
	public void enlistComponentCallback(
		DiCallback componentCallback) {
		DiInternalManager.getInstance().enlistComponentCallback(componentCallback);		
	}
	public void delistComponentCallback(
		DiCallback componentChangeCallback) {
		DiInternalManager.getInstance().delistComponentCallback(componentChangeCallback);		
	}
	public DiPropagationManager getDiPropagationManager(Hashtable<String, Object> env) throws DiException {
		// Builds a new propagation manager on every call, with neither a migration check nor a
		// transaction.
		return new DiPropagationManagerImpl(env);
	}
	/**
	 * Same effect as enlistActivityElementFactory; both forward to the same DiInternalManager
	 * method.
	 */
	public void enlistDiActivityElementFactory(DiActivityElementFactory activityElementFactory) throws DiException {
		DiInternalManager.getInstance().enlistActivityElementFactory(activityElementFactory);
	}
	
	public void delistDiActivityElementFactory(DiActivityElementFactory activityElementFactory) throws DiException {
		DiInternalManager.getInstance().delistActivityElementFactory(activityElementFactory);
	}
	/**
	 * Returns the same live map as getInitializedDevConfigAndURLInfo.
	 */
	public Map<String, Map<String, String>> getInitializedDevelopmentConfigAndURLInfo() 
		throws DiException {
		return _diDevConfNameAndHostTypeURLMapMap;
	}
	/**
	 * Same result as getStateStoreProvider.
	 */
	public DiStateStoreProvider getDiStateStoreProvider() throws DiException {
		return DiInternalFactoryProvider.getStateStoreProvider();
	}

}
