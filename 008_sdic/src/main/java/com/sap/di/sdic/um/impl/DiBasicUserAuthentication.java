/*
 * Reads the user name and password for basic authentication from an environment table and refuses
 * any other authentication mode, while granting every permission without checking.
 */
package com.sap.di.sdic.um.impl;

import com.sap.di.sdic.exception.DiAuthenticationException;
import com.sap.di.sdic.exception.DiAuthorizationException;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.security.SDICUserPermissionEnum;
import com.sap.di.sdic.um.DiUserAuthentication;
import com.sap.tc.logging.Location;

import java.util.Hashtable;

public class DiBasicUserAuthentication implements DiUserAuthentication {
    private static Location TRACE = Location.getLocation(DiBasicUserAuthentication.class);

    public String getUserName(final Hashtable<String, Object> environment) throws DiException {
        // A non-String value under this key throws ClassCastException here, before the mode check.
        String authenticationMode = (String) environment.get("sdic.security.authentication");
        // The constant comes first, so a missing mode entry (null) fails the comparison and
        // reaches the exception instead of throwing NullPointerException.
        if ("BASIC".equals(authenticationMode))
            return (String) environment.get("sdic.security.principal");
        else
            throw new DiAuthenticationException(TRACE, DiAuthenticationException.INVALID_AUTHENTICATION_MODE.msg(authenticationMode));
    }

    public String getCredentials(final Hashtable<String, Object> environment) throws DiException {
        String authenticationMode = (String) environment.get("sdic.security.authentication");
        // Same mode check as getUserName; the stored credentials are returned as is, or null if
        // the key is absent.
        if ("BASIC".equals(authenticationMode))
            return (String) environment.get("sdic.security.credentials");
        else
            throw new DiAuthenticationException(TRACE, DiAuthenticationException.INVALID_AUTHENTICATION_MODE.msg(authenticationMode));
    }


    public void checkPermissions(Hashtable<String, Object> environment, SDICUserPermissionEnum userPermission)
            throws DiAuthorizationException {
    }

    public boolean hasPermissions(Hashtable<String, Object> environment, SDICUserPermissionEnum userPermission) {
        // No permission is ever denied, matching checkPermissions, which never throws.
        return true;
    }
}
