// Stand-in for the change management server's client library (outside code, see README).
package com.sap.cms.client.types;

/** A change request: its caption, its state (0 open, 2 closed) and the component and version naming it. */
public class CMSChangeRequest {
    private final String caption;
    private final int state;
    private final String component;
    private final String version;

    public CMSChangeRequest(String caption, int state, String component, String version) {
        this.caption = caption;
        this.state = state;
        this.component = component;
        this.version = version;
    }

    public String getCaption() {
        return caption;
    }

    public int getState() {
        return state;
    }

    public String getComponent() {
        return component;
    }

    public String getVersion() {
        return version;
    }
}
