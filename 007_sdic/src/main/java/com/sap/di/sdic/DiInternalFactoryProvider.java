package com.sap.di.sdic;

import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiManagerFactoryImpl;
import com.sap.di.sdic.state.store.admin.DiStateStoreProvider;
import com.sap.di.sdic.state.store.backgroundtask.BackgroundTaskManagerFactory;
import com.sap.di.sdic.state.store.client.ClientManagerFactory;
import com.sap.di.sdic.state.store.config.update.DevConfUpdateManagerFactory;
import com.sap.di.sdic.transaction.TransactionManager;
import com.sap.di.sdic.transaction.impl.DummyTransactionManager;

/**
 * this class offers static registration methods and getters for the
 * factories and providers registered to SDIC
 */
public final class DiInternalFactoryProvider {

	/**
	 * state store provider for this SDIC that is being used to access repository
	 * to store and retrieve object states
	 */
	private static DiStateStoreProvider _provider = null;

	/**
	 * transaction manager provided by the repository; a dummy transaction
	 * manager is used until one is registered
	 */
	private static TransactionManager _transactionManager = new DummyTransactionManager();

	/**
	 * client manager factory to be used to register with the client and dealing
	 * with client issues
	 * 
	 */
	private static ClientManagerFactory _clientManagerFactory = null;

	/**
	 * factory to be used to manage the communication between the DC and the
	 * various clients and acquire the updates/changes on the Dev Conf components
	 * 
	 */
	private static DevConfUpdateManagerFactory _updateManagerFactory = null;

	/**
	 * factory to be used for background assigned tasks
	 * 
	 */
	private static BackgroundTaskManagerFactory _backgroundTaskFactory = null;

	/**
	 * register the state store provider for this SDIC
	 * 
	 * @param stateStoreProvider
	 *            state store provider
	 */
	public static void registerStateStoreProvider(
			final DiStateStoreProvider stateStoreProvider) {

		// No null check, unlike registerTransactionManager: null is stored and clears an earlier
		// provider. Each call replaces the previous one.
		_provider = stateStoreProvider;
	}

	/**
	 * get the registered state store provider
	 * 
	 * @return the registered state store provider
	 * 
	 * @see registerStateStoreProvider
	 */
	public static DiStateStoreProvider getStateStoreProvider() {
		
		// Returns null until a provider has been registered.
		return _provider;
	}

	/**
	 * set the repository's transaction manager; a null transaction manager
	 * is ignored
	 * 
	 * @param transactionManager
	 *            transaction manager from the repository
	 * 
	 * @see getTransactionManager()
	 */
	public static void registerTransactionManager(
			final TransactionManager transactionManager) {

		// Null is ignored, so the dummy manager, or the last non-null manager registered, stays in
		// place.
		if (transactionManager != null) {
			_transactionManager = transactionManager;
		}
	}

	/**
	 * get the transaction manager set by the repository
	 * 
	 * @return the transaction manager
	 * 
	 * @see registerTransactionManager
	 */
	public static TransactionManager getTransactionManager() {		
		// Never null: the field starts as the dummy manager and only non-null values replace it.
		return _transactionManager;
	}
	
	/**
	 * DiClientManagerFactory instance memory holder
	 * 
	 * @param clientManagerFactory
	 *            client manager factory
	 * 
	 * @see getClientManagerFactory
	 */
	public static void registerClientManagerFactory(
			final ClientManagerFactory clientManagerFactory) {

		// Null is accepted and clears any factory registered before.
		_clientManagerFactory = clientManagerFactory;
	}

	/**
	 * get the DiClientManagerFactory instance for the SDIC to be used to deal
	 * with clients
	 * 
	 * @return DiClientManagerFactory for this SDIC
	 * 
	 * @see registerClientManagerFactory
	 */
	public static ClientManagerFactory getClientManagerFactory() {
	
		// Returns null until a factory has been registered.
		return _clientManagerFactory;
	}
	
	/**
	 * DevConfUpdateManagerFactory instance memory holder
	 * 
	 * @param updateManagerFactory
	 *            update manager factory for Dev Conf
	 * 
	 * @see getDevConfUpdateManagerFactory
	 */
	public static void registerDevConfUpdateManagerFactory(
			final DevConfUpdateManagerFactory updateManagerFactory) {

		// Null is accepted and clears any factory registered before.
		_updateManagerFactory = updateManagerFactory;
	}

	/**
	 * get the DevConfUpdateManagerFactory instance for the SDIC to be used to
	 * deal with updates with clients
	 * 
	 * @return updates manager for Dev Conf for this SDIC
	 * 
	 * @see registerDevConfUpdateManagerFactory
	 */
	public static DevConfUpdateManagerFactory getDevConfUpdateManagerFactory() {
	
		// Returns null until a factory has been registered.
		return _updateManagerFactory;
	}

	/**
	 * set the factory for all the assigned background tasks
	 * 
	 * @param taskFactory
	 *            factory of background tasks
	 * 
	 * @see getBackgroundTaskManagerFactory
	 */
	public static void registerBackgroundTaskManagerFactory(
			final BackgroundTaskManagerFactory taskFactory) {

		// Null is accepted and clears any factory registered before.
		_backgroundTaskFactory = taskFactory;
	}

	/**
	 * get the factory of background tasks for this SDIC to be used for
	 * assignments
	 * 
	 * @return BackgroundTaskManagerFactory for this SDIC
	 * 
	 * @see registerBackgroundTaskManagerFactory
	 */
	public static BackgroundTaskManagerFactory getBackgroundTaskManagerFactory() {	
		// Returns null until a factory has been registered.
		return _backgroundTaskFactory;
	}
	
	/**
	 * get the manager factory for the given configuration
	 * 
	 * @param config
	 *            configuration parameters
	 * @return the manager factory
	 * @throws DiException
	 */
	public static DiManagerFactory getManagerFactory(
			final DiConfigurationParameters config)
			throws com.sap.di.sdic.exception.DiException {

		// delegate to the factory impl.
		return DiManagerFactoryImpl.getInstance(config);
	}

}
