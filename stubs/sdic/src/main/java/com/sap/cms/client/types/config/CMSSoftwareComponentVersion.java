// Stand-in for the change management server's client library (outside code, see README).
package com.sap.cms.client.types.config;

public class CMSSoftwareComponentVersion {
    private final String vendor;
    private final String name;
    private final String release;

    public CMSSoftwareComponentVersion(String vendor, String name, String release) {
        this.vendor = vendor;
        this.name = name;
        this.release = release;
    }

    public String getVendor() {
        return vendor;
    }

    public String getName() {
        return name;
    }

    public String getRelease() {
        return release;
    }
}
