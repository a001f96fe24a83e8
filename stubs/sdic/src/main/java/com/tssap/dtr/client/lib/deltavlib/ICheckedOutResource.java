// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib;

public interface ICheckedOutResource extends IResource {
    IWorkingResource getAsWorkingResource() throws VcmFailure;
    IActivity[] getActivitySet() throws VcmFailure;
    String getXCMObjectId() throws VcmFailure;
    String getXCMPath() throws VcmFailure;
}
