// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib.xcm;

import com.tssap.dtr.client.lib.deltavlib.IVersion;

public interface IIntegrateCollision extends ICollision {
    IVersion getCollidingVersion();
    ICollisionResource getCollisionResource();
}
