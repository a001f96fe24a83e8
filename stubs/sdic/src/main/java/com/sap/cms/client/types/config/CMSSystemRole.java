// Stand-in for the change management server's client library (outside code, see README).
package com.sap.cms.client.types.config;

/** The role of a system in its track, known by its name. */
public class CMSSystemRole {
    private final String name;

    public CMSSystemRole(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
