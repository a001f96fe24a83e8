// Stand-in for the repository server's client library (outside code, see README).
package com.sap.dtr.client.lib.protocol.entities;

public class ResourceElement {
    private final String path;

    public ResourceElement(String path) {
        this.path = path;
    }
    public String getPath() {
        return path;
    }
}
