// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib.xcm;

public interface IGroupRestriction {
    void setState(VersionSetGroupState state);
    void setExternalState(Integer externalState);
    void setType(VersionSetGroupType type);
}
