package com.sap.di.sdic.state.store.client;

import java.util.Date;

/**
 * Represents the concept of either a sharable or exclusive <i>Client</i>. A
 * sharable <i>Client</i> is shared by all users, while an exclusive
 * <i>Client</i> is owned by a single user.
 */
public interface DiClient {

	/**
	 * The Client name, aka tenant name.
	 */
	public String getClientName();

	/**
	 * A textual description.
	 */
	public String getDescription();

	/**
	 * True if this is a shareable client, false otherwise.
	 */
	public boolean isSharable();

	/**
	 * The Owner name, only if this is an exclusive client
	 */
	public String getOwnerName();

	/**
	 * The creator of the client.
	 */
	public String getCreatorName();

	/**
	 * The time stamp for when this client was created.
	 */
	public Date getCreatedOn();

	/**
	 * True if this is a deleted Client.
	 */
	public boolean isDeleted();

	/**
	 * The time stamp for when this client was deleted.
	 */
	public Date getDeletedOn();

	/**
	 * User name that deleted the client.
	 */
	public String getDeletedBy();

	/**
	 * Returns any existing comments on this Client.
	 */
	public String getComment();

	/**
	 * Sets the textual description for this client.
	 */
	public void setDescription(String description);

}
