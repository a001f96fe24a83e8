// Stand-in for the change management server's client library (outside code, see README).
package com.sap.cms.client.types.config;

/** A system of a track, in one role. */
public class CMSSystem {
    private final CMSSystemRole systemRole;
    private final String domainID;
    private final String trackID;

    public CMSSystem(CMSSystemRole systemRole, String domainID, String trackID) {
        this.systemRole = systemRole;
        this.domainID = domainID;
        this.trackID = trackID;
    }

    public CMSSystemRole getSystemRole() {
        return systemRole;
    }

    public String getDomainID() {
        return domainID;
    }

    public String getTrackID() {
        return trackID;
    }
}
