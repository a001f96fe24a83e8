// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib.xcm;

import com.tssap.dtr.client.lib.deltavlib.ICheckedOutResource;

public interface ICheckinCollision extends ICollision {
    ICheckedOutResource getCollidingVersion();
}
