// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib;

import java.io.InputStream;
import java.io.OutputStream;

public interface IFile extends IResource {
    long getSize() throws VcmFailure;
    void getContent(OutputStream out) throws VcmFailure;
    void setContent(InputStream content, String contentType, long length) throws VcmFailure;
}
