// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib;

import com.tssap.dtr.client.lib.deltavlib.xcm.IEnhancedVersion;

public interface IVersionHistory extends IResource {
    IVersion[] getVersionSet() throws VcmFailure;
    IVersion getRootVersion() throws VcmFailure;
    IVersion getActiveVersionInWorkspace(IWorkspace workspace) throws VcmFailure;
    IEnhancedVersion[] getEnhancedVersionSet() throws VcmFailure;
}
