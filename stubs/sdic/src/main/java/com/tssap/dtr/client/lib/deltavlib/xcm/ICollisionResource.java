// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib.xcm;

import com.tssap.dtr.client.lib.deltavlib.IActivity;
import com.tssap.dtr.client.lib.deltavlib.IResource;
import com.tssap.dtr.client.lib.deltavlib.VcmFailure;
import java.util.Date;

public interface ICollisionResource extends IResource {
    IActivity getIntegratedActivity() throws VcmFailure;
    IActivity getResolvingActivity() throws VcmFailure;
    Date getResolutionDate() throws VcmFailure;
    String getResolvedBy() throws VcmFailure;
}
