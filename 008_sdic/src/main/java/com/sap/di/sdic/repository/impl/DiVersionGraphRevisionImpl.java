/*
 * Adds version-graph navigation to a resource. Predecessor and successor revisions and the branch
 * number come from a VersionGraphRevisionAccessor, and predecessor and successor relations come
 * from a RevisionRelationAccessor. None of these calls opens a transaction or checks validity.
 */
package com.sap.di.sdic.repository.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.repository.DiRevisionRelation;
import com.sap.di.sdic.repository.DiVersionGraphRevision;
import com.sap.di.sdic.repository.access.RevisionRelationAccessor;
import com.sap.di.sdic.repository.access.VersionGraphRevisionAccessor;

public class DiVersionGraphRevisionImpl extends DiResourceImpl implements
        DiVersionGraphRevision {

    public DiVersionGraphRevisionImpl(DiManager mgr) {
        super(mgr);
    }

    /**
     * Private, so DiRevisionImpl's own private getAccessor does not replace it for the methods in
     * this class.
     */
    private VersionGraphRevisionAccessor getAccessor() {
        return (VersionGraphRevisionAccessor) getAccessor(DiVersionGraphRevision.class);
    }

    /**
     * @return predecessor of a revision
     */
    public DiVersionGraphRevision[] getPredecessors() throws DiException {
        return getAccessor().getPredecessors(this);
    }

    /**
     * @return successor of a revision
     */
    public DiVersionGraphRevision[] getSuccessors() throws DiException {
        return getAccessor().getSuccessors(this);
    }

    /**
     * @return the predecessor relation of a revision
     */
    public DiRevisionRelation[] getPredecessorRelations() throws DiException {
        // Looks the relation accessor up on each call under DiRevisionRelation and passes this
        // revision as the anchor.
        return ((RevisionRelationAccessor) getAccessor(DiRevisionRelation.class))
                .getPredecessorRevisionRelation(this);
    }

    /**
     * @return the successor relation of a revision
     */
    public DiRevisionRelation[] getSuccessorRelations() throws DiException {
        return ((RevisionRelationAccessor) getAccessor(DiRevisionRelation.class))
                .getSuccessorRevisionRelation(this);
    }

    public String getBranchSequenceNumber() throws DiException {
        return getAccessor().getBranchSequenceNumber(this);
    }

}
