// Stand-in for the repository server's client library (outside code, see README).
package com.sap.dtr.client.lib.protocol.requests;

import com.sap.dtr.client.lib.protocol.HTTPException;
import com.sap.dtr.client.lib.protocol.IResponse;
import com.sap.dtr.client.lib.protocol.IResponseStream;
import com.sap.dtr.client.lib.protocol.entities.ResourceElement;
import java.io.IOException;

public interface IResourceListener {
    boolean notifyResource(ResourceElement resource, IResponseStream content) throws HTTPException, IOException;
    void notifyResponse(IResponse response);
}
