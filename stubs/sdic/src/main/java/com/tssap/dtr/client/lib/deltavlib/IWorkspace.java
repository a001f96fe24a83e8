// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib;

public interface IWorkspace extends ICollection {
    IActivity[] getCurrentActivitySet() throws VcmFailure;
    String getXCMObjectId() throws VcmFailure;
}
