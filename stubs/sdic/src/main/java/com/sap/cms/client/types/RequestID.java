// Stand-in for the change management server's client library (outside code, see README).
package com.sap.cms.client.types;

/** Identifies the change requests of a workspace. */
public class RequestID {
    private final String id;

    public RequestID(String id) {
        this.id = id;
    }

    public String toString() {
        return id;
    }
}
