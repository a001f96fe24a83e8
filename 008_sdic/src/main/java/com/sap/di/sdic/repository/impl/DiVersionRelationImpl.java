/*
 * Implements a relation between two versioned resources whose source and target are read from a
 * VersionRelationAccessor registered under DiVersionRelation, with no transaction.
 */
package com.sap.di.sdic.repository.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.di.sdic.repository.DiVersionRelation;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.di.sdic.repository.access.VersionRelationAccessor;

public class DiVersionRelationImpl extends DiObjectImpl implements DiVersionRelation {

    public DiVersionRelationImpl(DiManager mgr) {
        super(mgr);
    }

    /**
     * Private, so the DiRevisionRelation accessor in DiRevisionRelationImpl does not affect these
     * two getters.
     */
    private VersionRelationAccessor getAccessor() {
        return (VersionRelationAccessor) DiInternalManager.getInstance().getAccessor(DiVersionRelation.class);
    }

    /**
     * 
     * @return the source version of a version relation
     */
    public DiVersionedResource getSourceVersion() {
        return getAccessor().getSourceVersion(this);
    }

    /**
     * 
     * @return the target version of a version relation
     */
    public DiVersionedResource getTargetVersion() {
        return getAccessor().getTargetVersion(this);
    }

}
