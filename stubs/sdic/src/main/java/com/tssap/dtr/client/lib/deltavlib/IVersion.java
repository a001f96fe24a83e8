// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib;

import com.tssap.dtr.client.lib.deltavlib.xcm.VersionRelation;

public interface IVersion extends IResource {
    String getVersionId() throws VcmFailure;
    String getSequenceNumber() throws VcmFailure;
    IFile getAsFile() throws VcmFailure;
    IVersion[] getPredecessorSet() throws VcmFailure;
    IVersion[] getSuccessorSet() throws VcmFailure;
    VersionRelation[] getPredecessorRelationSet() throws VcmFailure;
    VersionRelation[] getSuccessorRelationSet() throws VcmFailure;
    IVersionControlledResource getVersionSelector(IWorkspace workspace) throws VcmFailure;
    void discard(IVersion version, IActivity activity, IWorkspace workspace) throws VcmFailure;
}
