package com.sap.di.sdic.state.store.client;

import com.sap.di.sdic.exception.DiException;

import java.util.Hashtable;

/**
 * Interface for the Client Manager Factory
 */
public interface ClientManagerFactory {
	/**
	 * Returns a client manager built for the given environment entries.
	 */
	public DiClientManager getClientManager(Hashtable<String, Object> environment) throws DiException;
}
