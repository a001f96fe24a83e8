package com.sap.di.sdic;

import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.repository.DiActivity;
import com.sap.di.sdic.repository.DiWorkspace;

/**
 * This class represents a Cache Manager for DI Objects passed to plugin.
 * Plugin writers can call this class to cache and retrieve objects passed to
 * them for reuse across calls.
 */
public interface SDICLocalCacheManager {
	
	 /** 
	  * Looks to locate DiWorkspace in local cache by name.
	  * @param name The name of the workspace to look for in the cache
	  * @return The DiWorkspace object or null if none is found
	  * @throws DiException if object returned is a wrong type or some other problem. 
	 */
	 public DiWorkspace getWorkspaceFromCache(String name) throws DiException;

	 /** 
	  * Caches the DiWorkspace object.
	  * @param workspace The object being cached
	 */
	 public void addWorkspaceToCache(final DiWorkspace workspace) throws DiException;
	 
	 /** 
	  * Looks to locate DiActivity in local cache with name as the unique identifier for the object. 
	  * @param name The name to look for in the cache
	  * @return The DiActivity object or null if none is found for the name
	  * @throws DiException if object returned is a wrong type or some other problem. 
	 */
	 public DiActivity getActivityFromCache(String name) throws DiException;

	 /** 
	  * Caches the DiActivity object.
	  * @param activity The object being cached
	 */
	 public void addActivityToCache(final DiActivity activity) throws DiException;
	 
	 /** 
	  * remove the DiActivity that is associated with the given name from the cache
	  * 
	  * @param name The name associated with the activity
	 */
	 public void removeActivityFromCache(final String name) throws DiException;
	 
	
}
