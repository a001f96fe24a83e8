package com.sap.di.sdic;

import com.sap.di.sdic.access.Accessor;
import com.sap.di.sdic.callback.DiCallback;
import com.sap.di.sdic.callback.DiClientCallback;
import com.sap.di.sdic.eventmgmt.EventManager;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.state.store.backgroundtask.BackgroundTaskManagerFactory;
import com.sap.di.sdic.state.store.config.update.DevConfUpdateManagerFactory;
import com.sap.di.sdic.transaction.TransactionManager;
import com.sap.di.sdic.um.DiUserAuthentication;

import java.util.Hashtable;
import java.util.List;

/**
 * This interface provides access to the SDICCore services and related
 * functionality.
 */
public interface SDICCoreAccessor {

	/* Interface for extracting Accessors from the SDIC */

	/**
	 * return the accessor of the required type or null if not found
	 * 
	 * @param accessorType
	 *            the type of accessor
	 * @return the required accessor or null
	 */
	public Accessor getAccessor(Class<?> accessorType);

	/**
	 * register the given accessor and it's type in the SDIC
	 * 
	 * @param accessorType
	 *            the accessor type to identify it
	 * @param accessor
	 *            an accessor implementing the required type
	 */
	public void registerAccessor(Class<?> accessorType, Accessor accessor);

	/* Interface for extracting key Core objects from the SDIC */

	/**
	 * extract the event manager from the core
	 * 
	 * @return the core event manager
	 */
	public EventManager getEventManager();
	
    /**
     * Extract Objects specific to the repository from the DiManager
     * 
     * @param diManager -
     *            manager from where the objects are to be extracted
     * @return the array of specific objects
     */
    public Object[] getSpecificInternalObjects(final DiManager diManager);

	/**
	 * extract the transaction manager currently associated with SDIC
	 * (repository).
	 * 
	 * @return the transaction manager associated with this
	 */
	public TransactionManager getTransactionManager();	
	
	/**
	 * extract the registered callbacks
	 * 
	 * @param callbackType -
	 *            the type of the required callbacks
	 * @param components -
	 *            the components the callbacks are registered for
	 * @return the list of registered callbacks
	 */
	public List<? extends DiCallback> getRegisteredCallbacks(
			Class<?> callbackType, String[] components);

    /**
     * Utility method to set specific objects on this DiManager
     * 
     * @param diManager -
     *            manager that is currently being set up
     * @param objects -
     *            any specific objects or null
     */
    public void setSpecificInternalObjects(final DiManager diManager,
			Object[] objects);

	/* Interface for extracting SDIC state objects from the SDIC */

	/**
	 * Retrieve the SDIC core callback. The accessor can hold this
	 * returned reference for future use.
	 * 
	 * @return the internal core callback
	 * @throws DiException
	 */
	public InternalCoreCallback getInternalCoreCallback() throws DiException;

	/**
	 * extract the client callbacks for the given components
	 * 
	 * @param components
	 *            the components
	 * @return the list of client callbacks
	 * @throws DiException
	 */
	public List<DiClientCallback> getDiClientCallbacks(String[] components)
			throws DiException;

	/**
	 * extract the user authentication for the given credentials
	 * 
	 * @param credentials
	 *            the credentials
	 * @return the user authentication
	 * @throws DiException
	 */
	public DiUserAuthentication getDiUserAuthentication(
			Hashtable<String, Object> credentials) throws DiException;

	/**
	 * set the client on the given DiManager
	 * 
	 * @param diManager
	 *            the manager
	 * @param clientIdentification
	 *            identification of the client
	 * @throws DiException
	 */
	public void setClientOnDiManager(DiManager diManager,
			String clientIdentification) throws DiException;

	/**
	 * check whether a callback is registered for the given component
	 * 
	 * @param component
	 *            the component
	 * @return true if a callback is registered
	 */
	public boolean isComponentCallbackRegistered(String component);

    /**
     *  Retrieve the background task manager factory object which will allow other
     *  accessors and callbacks to work with background tasks
     *  
     */
	public BackgroundTaskManagerFactory getTaskManagerFactory();

    /**
     *  Retrieve the dev conf update manager factory object which will allow other
     *  accessors and callbacks to update dev conf config files
     *  
     */
	public DevConfUpdateManagerFactory getUpdateDevConfFactory();
}
