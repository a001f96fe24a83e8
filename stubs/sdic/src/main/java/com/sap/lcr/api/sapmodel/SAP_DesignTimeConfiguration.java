// Stand-in for the landscape directory and name server client library (outside code, see README).
package com.sap.lcr.api.sapmodel;

/** The landscape directory's entry of a development configuration. */
public class SAP_DesignTimeConfiguration {
    private final String name;
    private final String caption;
    private final String description;
    private final String displayPath;
    private final String version;
    private final String buildspaceID;
    private final String[] natures;

    public SAP_DesignTimeConfiguration(String name, String caption, String description, String displayPath,
            String version, String buildspaceID, String[] natures) {
        this.name = name;
        this.caption = caption;
        this.description = description;
        this.displayPath = displayPath;
        this.version = version;
        this.buildspaceID = buildspaceID;
        this.natures = natures;
    }

    public String getName() {
        return name;
    }

    public String getCaption() {
        return caption;
    }

    public String getDescription() {
        return description;
    }

    public String getDisplayPath() {
        return displayPath;
    }

    public String getVersion() {
        return version;
    }

    public String getBuildspaceID() {
        return buildspaceID;
    }

    public String[] getNatures() {
        return natures;
    }
}
