package com.sap.di.sdic.eventmgmt;

import java.util.List;
import java.util.Map;

/**
 * Creates Listeners to be informed about SDIC Events.
 * Allows applications to register Listeners w/o implementing
 * the complete EventManager.
 *
 */
public interface ListenerFactory {
	/**
	 * Return Listeners for a specific event
	 * 
	 * @param event
	 * @return events events
	 */
	public List<Listener> getListeners(Class<?> event) ;

	/**
	 * Return Map with all Listeners
	 * 
	 * @return all listeners
	 */
	public Map<Class<?>, List<Listener>> getAllListeners();
	
	
	/**
	 * Create all Listeners
	 * @return Listener[] Array with all Listeners
	 */
	public Listener[] createListeners();
}
