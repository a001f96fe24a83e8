// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib.xcm;

public interface ICollisionQuery {
    void setWorkspace(String workspacePath);
    void setIntegratedActivity(String activityPath);
    void setCollisionState(CollisionState state);
    void setCollisionType(CollisionType type);
}
