// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib.xcm;

import com.tssap.dtr.client.lib.deltavlib.IResource;

/** A resource to synchronise with the ISN the client holds of it. */
public class SyncableResource {
    private final IResource resource;
    private final int isn;

    /** The project passes null for both strings. */
    public SyncableResource(IResource resource, int isn, String arg2, String arg3) {
        this.resource = resource;
        this.isn = isn;
    }
    public IResource getResource() {
        return resource;
    }
    public int getIsn() {
        return isn;
    }
}
