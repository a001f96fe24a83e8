// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib.xcm;

import com.tssap.dtr.client.lib.deltavlib.ICheckedOutResource;
import com.tssap.dtr.client.lib.deltavlib.VcmFailure;

public interface IActivityContent {
    int checkedOutCount() throws VcmFailure;
    int createdCount() throws VcmFailure;
    int closedCount() throws VcmFailure;
    ICheckedOutResource nextCheckOutResource() throws VcmFailure;
    ICreatedResource nextCreatedResource() throws VcmFailure;
    IClosedResource nextClosedResource() throws VcmFailure;
    void reset();
}
