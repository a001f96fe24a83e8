// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib.xcm;

/** getName() gives the names that DiRevisionRelationTypeEnum looks up. */
public enum VersionRelationType {
    DISCARD_MERGE("discardMerge"),
    MERGE("merge"),
    PRED_SUCC("predSucc");

    private final String name;

    VersionRelationType(String name) {
        this.name = name;
    }
    public String getName() {
        return name;
    }
}
