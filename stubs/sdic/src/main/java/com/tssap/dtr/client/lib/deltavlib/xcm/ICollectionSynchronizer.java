// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib.xcm;

import com.tssap.dtr.client.lib.deltavlib.ICollection;
import com.tssap.dtr.client.lib.deltavlib.VcmFailure;
import com.tssap.dtr.client.lib.deltavlib.connection.IConnectionIdentifier;
import java.util.Date;

public interface ICollectionSynchronizer {
    Object syncAll(ICollection collection, ISynchronizeResourceCallback callback) throws VcmFailure;
    Object syncAll(ICollection collection, ISynchronizeResourceCallback callback, SelectResourcesOption options) throws VcmFailure;
    Object syncSinceTimestamp(ICollection collection, Date since, ISynchronizeResourceCallback callback) throws VcmFailure;
    Object syncSinceTimestamp(ICollection collection, Date since, ISynchronizeResourceCallback callback, SelectResourcesOption options) throws VcmFailure;
    Object syncSinceISN(ICollection collection, int isn, ISynchronizeResourceCallback callback, SelectResourcesOption options) throws VcmFailure;
    void syncSelected(SyncableResource[] resources, ISynchronizeResourceCallback callback) throws VcmFailure;
    IResourceResultSet findSelectedResources(IConnectionIdentifier conn, String[] paths, SelectResourcesOption options) throws VcmFailure;
}
