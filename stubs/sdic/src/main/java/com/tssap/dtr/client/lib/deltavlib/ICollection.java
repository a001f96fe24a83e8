// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib;

import java.io.InputStream;

public interface ICollection extends IResource {
    IResource[] listMembers() throws VcmFailure;
    IResource find(String name) throws VcmFailure;
    int getSize() throws VcmFailure;
    boolean isWorkspace() throws VcmFailure;
    IFile createFile(String name, InputStream content, String contentType, long length) throws VcmFailure;
    ICollection createSubCollection(String name) throws VcmFailure;
}
