// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib.xcm;

public class CollectionSynchronizerOptions {
    private boolean ensureFinished;

    public void setEnsureFinished(boolean ensureFinished) {
        this.ensureFinished = ensureFinished;
    }
    public boolean isEnsureFinished() {
        return ensureFinished;
    }
}
