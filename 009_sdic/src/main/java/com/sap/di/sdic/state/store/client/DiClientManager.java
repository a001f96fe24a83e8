package com.sap.di.sdic.state.store.client;

import com.sap.di.sdic.exception.DiException;

/**
 * Manages sharable and exclusive <i>Clients</i>. A sharable <i>Client</i> is
 * shared by all users, while an exclusive <i>Client</i> is owned by a single
 * user.
 */
public interface DiClientManager {

	/**
	 * Creates a sharable client with the given name and description.
	 */
	public DiClient createSharableClient(String clientName, String description)
			throws DiException;

	/**
	 * Creates an exclusive client with the given name and description.
	 */
	public DiClient createExclusiveClient(String clientName, String description)
			throws DiException;

	/**
	 * Creates an exclusive client owned by the given user.
	 */
	public DiClient createExclusiveClientForUser(String clientName,
			String description, String userName) throws DiException;

	/**
	 * Deletes the given client. To control permanent deletion, use
	 * {@link #deleteClient(String, String, boolean)}.
	 */
	public void deleteClient(String clientName, String userName)
			throws DiException;

	/**
	 * Deletes the given client.
	 * 
	 * @param clientName
	 *            The name of the client to be deleted
	 * @param userName
	 *            The name of the user deleting the client
	 * @param permanent
	 *            If true, this client is physically removed from any underlying
	 *            persistence stores.
	 */
	public void deleteClient(String clientName, String userName,
			boolean permanent) throws DiException;

	/**
	 * Returns all sharable clients.
	 */
	public DiClient[] getClients() throws DiException;

	/**
	 * Returns all Clients (Sharable and Exclusive) owned by the given user.
	 */
	public DiClient[] getClientsForUser(String userName) throws DiException;

	/**
	 * Returns all sharable clients that have been deleted.
	 */
	public DiClient[] getDeletedClients() throws DiException;

	/**
	 * Returns all deleted Clients (Sharable and Exclusive) owned by the given
	 * user.
	 */
	public DiClient[] getDeletedClientsForUser(String userName)
			throws DiException;

	/**
	 * Returns all the Clients (both Sharable and Exclusive) of all users.
	 */
	public DiClient[] getClientsForAllUsers() throws DiException;

	/**
	 * Returns the clients created by the given user.
	 */
	public DiClient[] getClientsCreatedBy(String userName) throws DiException;

	/**
	 * Returns the clients created by the current user.
	 */
	public DiClient[] getClientsCreatedByCurrentUser() throws DiException;

	/**
	 * Returns the client with the given name.
	 */
	public DiClient getClient(String clientName) throws DiException;

}
