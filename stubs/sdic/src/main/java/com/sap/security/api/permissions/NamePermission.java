// Stand-in for the user management library (outside code, see README): a permission identified by its name.
package com.sap.security.api.permissions;

import java.security.BasicPermission;

public class NamePermission extends BasicPermission {
    private static final long serialVersionUID = 1L;

    public NamePermission(String name) {
        super(name);
    }
}
