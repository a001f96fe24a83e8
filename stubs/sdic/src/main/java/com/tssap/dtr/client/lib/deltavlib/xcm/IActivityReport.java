// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib.xcm;

import com.tssap.dtr.client.lib.deltavlib.IActivity;
import com.tssap.dtr.client.lib.deltavlib.VcmFailure;

public interface IActivityReport {
    IActivity[] select(IActivityQuery query) throws VcmFailure;
    IActivityComposite[] select(IActivityQuery query, ActivityCompositeDef definition) throws VcmFailure;
}
