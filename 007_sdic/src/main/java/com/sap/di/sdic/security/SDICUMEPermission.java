/*
 * Named permission type that passes the given name unchanged to NamePermission.
 */
package com.sap.di.sdic.security;

import com.sap.security.api.permissions.NamePermission;

public class SDICUMEPermission extends NamePermission {
  private static final long serialVersionUID = 1L;

  public SDICUMEPermission(String name) {
    super(name);
  }

}
