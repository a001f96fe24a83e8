// Stand-in for the outside user management library: a permission identified by its name.
package com.sap.security.api.permissions;

import java.security.BasicPermission;

public class NamePermission extends BasicPermission {
    private static final long serialVersionUID = 1L;

    public NamePermission(String name) {
        super(name);
    }
}
