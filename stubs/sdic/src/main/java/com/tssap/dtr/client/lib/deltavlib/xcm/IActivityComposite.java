// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib.xcm;

import com.tssap.dtr.client.lib.deltavlib.IActivity;
import com.tssap.dtr.client.lib.deltavlib.VcmFailure;

public interface IActivityComposite {
    IActivity getActivity() throws VcmFailure;
    IActivityContent getActivityContentComponent();
}
