// Stand-in for the change management server's client library (outside code, see README).
package com.sap.cms.client.types.config;

/** A domain of the change management server, with the server's own id, name and description. */
public class CMSDomain {
    private final String id;
    private final String name;
    private final String description;
    private final String cmsId;
    private final String cmsName;
    private final String cmsDescription;

    public CMSDomain(String id, String name, String description, String cmsId, String cmsName,
            String cmsDescription) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.cmsId = cmsId;
        this.cmsName = cmsName;
        this.cmsDescription = cmsDescription;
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

    public String getCmsId() {
        return cmsId;
    }

    public String getCmsName() {
        return cmsName;
    }

    public String getCmsDescription() {
        return cmsDescription;
    }
}
