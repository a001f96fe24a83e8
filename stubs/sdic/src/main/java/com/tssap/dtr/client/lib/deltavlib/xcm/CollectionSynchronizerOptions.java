// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib.xcm;

/** Options of a synchronisation; the in-memory server always finishes one. */
public class CollectionSynchronizerOptions {
    public void setEnsureFinished(boolean ensureFinished) {
    }
}
