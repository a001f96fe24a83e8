/*
 * Supplies an authenticated user's principal, scheme, user name and credentials; only the name and
 * credential getters declare DiException.
 */
package com.sap.di.sdic.impl;

import com.sap.di.sdic.exception.DiException;

public interface DiInternalAuthentication {

  public Object getPrincipal();

  public String getAuthenticationScheme();

  String getUserName() throws DiException;

  String getCredentials() throws DiException;

}
