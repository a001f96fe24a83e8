// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib.xcm;

public final class CollectionSynchronizerFactory {
    private CollectionSynchronizerFactory() {
    }
    public static ICollectionSynchronizer createSynchronizer(CollectionSynchronizerOptions options) {
        return new com.tssap.dtr.client.lib.deltavlib.memory.Sync();
    }
}
