// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib;

import com.tssap.dtr.client.lib.deltavlib.connection.IConnectionIdentifier;
import com.tssap.dtr.client.lib.deltavlib.xcm.IVersionSet;

public interface IResourceFactory {
    IResource createResource(IConnectionIdentifier conn, String path) throws VcmFailure;
    ICollection createCollection(IConnectionIdentifier conn, String path) throws VcmFailure;
    IFile createFile(IConnectionIdentifier conn, String path) throws VcmFailure;
    IVersionControlledResource createVCR(IConnectionIdentifier conn, String path) throws VcmFailure;
    IVersion createVersion(IConnectionIdentifier conn, String path) throws VcmFailure;
    IVersionHistory createVersionHistory(IConnectionIdentifier conn, String path) throws VcmFailure;
    IWorkingResource createWorkingResource(IConnectionIdentifier conn, String path) throws VcmFailure;
    ICheckedOutResource createCheckedOutResource(IConnectionIdentifier conn, String path) throws VcmFailure;
    IWorkspace createWorkspace(IConnectionIdentifier conn, String path) throws VcmFailure;
    IActivity createActivity(IConnectionIdentifier conn, String path) throws VcmFailure;
    IVersionSet createVersionSet(IConnectionIdentifier conn, String path) throws VcmFailure;
}
