// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib;

public interface IVersionControlledResource extends IResource {
    ICheckedOutResource checkout(IActivity[] activities, int flags) throws VcmFailure;
    boolean isCheckedOut() throws VcmFailure;
    IVersion getActiveVersion() throws VcmFailure;
    IVersionHistory getVersionHistory() throws VcmFailure;
    String[] getOtherCheckoutersDisplayNames() throws VcmFailure;
}
