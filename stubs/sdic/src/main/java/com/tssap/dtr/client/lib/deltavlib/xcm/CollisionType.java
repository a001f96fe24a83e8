// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib.xcm;

/** toString() gives the names that DiCollisionTypeEnum looks up. */
public enum CollisionType {
    PRED_SUCC("PredSucc"),
    CYCLIC_MERGE("CyclicMerge"),
    NAME_CLASH("Name");

    private final String name;

    CollisionType(String name) {
        this.name = name;
    }
    @Override
    public String toString() {
        return name;
    }
}
