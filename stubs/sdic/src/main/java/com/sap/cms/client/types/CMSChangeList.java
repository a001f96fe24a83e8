// Stand-in for the change management server's client library (outside code, see README).
package com.sap.cms.client.types;

/** One activity of a change request, known by its name (the activity's object id). */
public class CMSChangeList {
    private final String name;

    public CMSChangeList(String name, String caption, String path, String creator) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
