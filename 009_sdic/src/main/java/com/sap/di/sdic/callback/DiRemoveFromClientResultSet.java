package com.sap.di.sdic.callback;

import com.sap.di.sdic.repository.DiVersionedResource;

/**
 * This class contains information, which <br>
 * <ul>
 * <li>versioned resource are removed correctly from the local client
 * <li>and which could not be deleted from the client and so we need to check
 * them out from the server. 
 * </ul>
 * 
 * 
 */
public interface DiRemoveFromClientResultSet extends DiCallbackResultSet {

	/**
	 * @return The affected resource needed to be checked out
	 *         for not enough permission.
	 */
	DiVersionedResource[] getSkippedResources();

	/**
	 * @return The array of removed resources for any reason (e.g. deletion
	 *         confirmed by the user or empty containers...)
	 */
	DiVersionedResource[] getRemovedResources();

}
