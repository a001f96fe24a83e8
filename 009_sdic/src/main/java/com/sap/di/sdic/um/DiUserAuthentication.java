package com.sap.di.sdic.um;

import com.sap.di.sdic.exception.DiAuthorizationException;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.security.SDICUserPermissionEnum;

import java.util.Hashtable;

/**
 * Provides user name, credentials and permission checks for a user context.
 */
public interface DiUserAuthentication {
	
	/**
     * Returns the name under which user is known
     * @param context container for the information about the user
     * @return name under which the user is known
     */
	public String getUserName (Hashtable<String,Object> context) throws DiException;
	
	/**
     * Returns the credentials the user has provided
     * @param context container for the information about the user
     * @return credentials provided by the user
     */
	public String getCredentials (Hashtable<String,Object> context) throws DiException;
	
	  /**
     * Checks and throws DiAuthorizationException if user doesn't have the permission to proceed with the operation
     * @param context container for the information about the user
     * @param permissionToCheck check if user has permission to perform this operation
     * @throws DiAuthorizationException if user doesn't have the permission to proceed with the operation
     */
    public void checkPermissions(Hashtable<String,Object> context,
            SDICUserPermissionEnum permissionToCheck) throws DiAuthorizationException;
    
    /**
     * @param context container for the information about the user
     * @param permissionToCheck check if user has permission to perform this operation
     * @return true if user has permission to perform the operation and false otherwise
     */
    public boolean hasPermissions(Hashtable<String,Object> context,
            SDICUserPermissionEnum permissionToCheck);
	
}
