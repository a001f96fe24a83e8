// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib.properties;

public class PropertyNameDef {
    private final String namespace;
    private final String name;

    public PropertyNameDef(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }
    public String getNamespace() {
        return namespace;
    }
    public String getName() {
        return name;
    }
}
