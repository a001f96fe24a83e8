// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib.xcm;

import java.util.Date;

/** A relation between two versions, as the server reports it. */
public class VersionRelation {
    private final String relationResourcePath;
    private final VersionRelationType relationType;
    private final String sourceHref;
    private final String targetHref;
    private final String sourceId;
    private final String targetId;
    private final Date creationDate;

    public VersionRelation(String relationResourcePath, VersionRelationType relationType, String sourceHref,
            String targetHref, String sourceId, String targetId, Date creationDate) {
        this.relationResourcePath = relationResourcePath;
        this.relationType = relationType;
        this.sourceHref = sourceHref;
        this.targetHref = targetHref;
        this.sourceId = sourceId;
        this.targetId = targetId;
        this.creationDate = creationDate;
    }
    public String getRelationResourcePath() {
        return relationResourcePath;
    }
    public VersionRelationType getRelationType() {
        return relationType;
    }
    public String getSourceHref() {
        return sourceHref;
    }
    public String getTargetHref() {
        return targetHref;
    }
    public String getSourceId() {
        return sourceId;
    }
    public String getTargetId() {
        return targetId;
    }
    public Date getCreationDate() {
        return creationDate;
    }
}
