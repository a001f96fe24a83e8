// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib;

import com.tssap.dtr.client.lib.deltavlib.connection.IConnectionIdentifier;

public interface IRepositoryOptions {
    IActivityCollection[] getActivityCollectionSet(IConnectionIdentifier conn, String basePath) throws VcmFailure;
    IRepositoryFunctionality[] getFunctionalitySet(IConnectionIdentifier conn, IRepositoryFunctionality[] required) throws VcmFailure;
}
