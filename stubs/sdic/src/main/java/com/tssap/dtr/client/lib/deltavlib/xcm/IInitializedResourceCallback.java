// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib.xcm;

import com.tssap.dtr.client.lib.deltavlib.ICheckedOutResource;

public interface IInitializedResourceCallback {
    void checkedOutResource(ICheckedOutResource resource);
    void createdResource(ICreatedResource resource);
}
