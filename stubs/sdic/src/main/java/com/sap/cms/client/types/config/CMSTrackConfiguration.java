// Stand-in for the change management server's client library (outside code, see README).
package com.sap.cms.client.types.config;

/** A track with its build service and repository URLs, its systems and its software component versions. */
public class CMSTrackConfiguration {
    private final CMSTrack track;
    private final String cbsURL;
    private final String dtrURL;
    private final CMSSystem[] systems;
    private final CMSSoftwareComponentVersion[] developed;
    private final CMSSoftwareComponentVersion[] used;

    public CMSTrackConfiguration(CMSTrack track, String cbsURL, String dtrURL, CMSSystem[] systems,
            CMSSoftwareComponentVersion[] developed, CMSSoftwareComponentVersion[] used) {
        this.track = track;
        this.cbsURL = cbsURL;
        this.dtrURL = dtrURL;
        this.systems = systems;
        this.developed = developed;
        this.used = used;
    }

    public CMSTrack getTrack() {
        return track;
    }

    public String getCbsURL() {
        return cbsURL;
    }

    public String getDtrURL() {
        return dtrURL;
    }

    public CMSSystem[] getSystems() {
        return systems;
    }

    public CMSSoftwareComponentVersion[] getDevelopedSoftwareComponentVersions() {
        return developed;
    }

    public CMSSoftwareComponentVersion[] getUsedSoftwareComponentVersions() {
        return used;
    }
}
