// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib;

public interface IWorkingResource extends IResource {
    String getCheckedOutVersionPath() throws VcmFailure;
    IVersion[] getPredecessorSet() throws VcmFailure;
    void setPredecessorSet(IVersion[] predecessors) throws VcmFailure;
    void uncheckout() throws VcmFailure;
    boolean markedForDeletion() throws VcmFailure;
}
