// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib.xcm;

/** getName() gives the names that DiRevisionRelationTypeEnum looks up. */
public enum VersionRelationType {
    BRANCH("branch"),
    COPY_MERGE("copyMerge"),
    CYCLIC_MERGE_COLLISION("collision-cyclicMerge"),
    DISCARD_MERGE("discardMerge"),
    EDIT_MERGE("editMerge"),
    MERGE("merge"),
    PRED_SUCC("predSucc"),
    PRED_SUCC_COLLISION("collision-predSucc");

    private final String name;

    VersionRelationType(String name) {
        this.name = name;
    }
    public String getName() {
        return name;
    }
}
