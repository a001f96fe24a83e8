// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib.xcm;

import com.sap.dtr.client.lib.protocol.IResponseStream;
import com.tssap.dtr.client.lib.deltavlib.IDeltaVCallback;
import com.tssap.dtr.client.lib.deltavlib.IResource;
import java.io.IOException;

public interface ISynchronizeResourceCallback extends IDeltaVCallback {
    boolean receivedFile(IResource resource, IResponseStream content) throws IOException;
    boolean receivedCollection(IResource resource);
    boolean moved(IResource resource);
    boolean forbidden(String path);
    boolean notFound(IResource resource);
    boolean notApplicable(IResource resource);
    boolean invalid(String path);
    boolean deleted(IResource resource);
    void requestCompleted();
}
