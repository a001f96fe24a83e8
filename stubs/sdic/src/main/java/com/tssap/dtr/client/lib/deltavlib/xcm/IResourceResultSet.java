// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib.xcm;

import com.tssap.dtr.client.lib.deltavlib.IVersionControlledResource;
import com.tssap.dtr.client.lib.deltavlib.VcmFailure;

public interface IResourceResultSet {
    IVersionControlledResource[] getVcrFiles() throws VcmFailure;
    IVersionControlledResource[] getVcrCollections() throws VcmFailure;
}
