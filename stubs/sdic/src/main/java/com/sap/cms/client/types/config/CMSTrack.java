// Stand-in for the change management server's client library (outside code, see README).
package com.sap.cms.client.types.config;

public class CMSTrack {
    private final String id;
    private final String name;
    private final String description;

    public CMSTrack(String id, String name, String description) {
        this.id = id;
        this.name = name;
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
