// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib.xcm;

/** Which resources a synchronisation selects and what it sends of them; the in-memory server selects every depth. */
public class SelectResourcesOption {
    private String pathPattern;
    private String namePattern;
    private String[] properties;
    private boolean showDeleted;
    private boolean hideFolders;
    private boolean propertiesOnly;

    public void setPattern(String pathPattern, String namePattern) {
        this.pathPattern = pathPattern;
        this.namePattern = namePattern;
    }
    public void setDepth(int depth) {
    }
    public void setProperties(String[] qualifiedNames) {
        properties = qualifiedNames;
    }
    public void setShowDeleted(boolean showDeleted) {
        this.showDeleted = showDeleted;
    }
    public void setHideFolders(boolean hideFolders) {
        this.hideFolders = hideFolders;
    }
    public void setPropertiesOnly(boolean propertiesOnly) {
        this.propertiesOnly = propertiesOnly;
    }
    public String getPathPattern() {
        return pathPattern;
    }
    public String getNamePattern() {
        return namePattern;
    }
    public String[] getProperties() {
        return properties;
    }
    public boolean isShowDeleted() {
        return showDeleted;
    }
    public boolean isHideFolders() {
        return hideFolders;
    }
    public boolean isPropertiesOnly() {
        return propertiesOnly;
    }
}
