// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib.xcm;

import com.tssap.dtr.client.lib.deltavlib.IWorkspace;
import com.tssap.dtr.client.lib.deltavlib.VcmFailure;
import com.tssap.dtr.client.lib.deltavlib.connection.IConnectionIdentifier;
import java.io.InputStream;

public interface IExternalResourceFactory {
    ILocalFile createLocalFile(String path, InputStream content, long length, String contentType) throws VcmFailure;
    ILocalResource createLocalCollection(String path) throws VcmFailure;
    IImportable createImportable(IConnectionIdentifier conn, InputStream content) throws VcmFailure;
    IIntegrateOptions createIntegrateOptions() throws VcmFailure;
    IPropagationListConstructor createPropagationListConstructor(IConnectionIdentifier conn, String basePath, IWorkspace workspace) throws VcmFailure;
}
