/*
 * Accessor contract for integration collisions. It builds a DiIntegrateCollision from a DeltaV
 * IIntegrateCollision for a workspace and exposes the underlying DeltaV object. It reads the
 * integrated and resolving activities, merged version, resolution date, resolver, category and
 * state. The resolution methods take an activity and a workspace alongside the collision.
 */
package com.sap.di.sdic.repository.access;

import com.sap.di.sdic.access.Accessor;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.repository.DiActivity;
import com.sap.di.sdic.repository.DiCollisionCategoryEnum;
import com.sap.di.sdic.repository.DiCollisionStateEnum;
import com.sap.di.sdic.repository.DiIntegrateCollision;
import com.sap.di.sdic.repository.DiVersionedFile;
import com.sap.di.sdic.repository.DiWorkspace;
import com.tssap.dtr.client.lib.deltavlib.xcm.IIntegrateCollision;

import java.util.Date;

public interface IntegrateCollisionAccessor extends Accessor {
    
    /**
     * Both accept methods take an activity and a workspace in addition to the collision.
     */
    public void acceptActiveVersion(DiIntegrateCollision integrateCollision, DiActivity activity, DiWorkspace workspace) throws DiException;
    
    public void acceptCollidingVersion(DiIntegrateCollision integrateCollision, DiActivity activity, DiWorkspace workspace) throws DiException;
    
    public DiActivity getIntegratedActivity(DiIntegrateCollision collision) throws DiException;

    public DiActivity getResolvingActivity(DiIntegrateCollision collision) throws DiException;

    public DiVersionedFile getMergedVersion(DiIntegrateCollision collision) throws DiException;

    public Date getResolutionDate(DiIntegrateCollision collision) throws DiException;

    public DiWorkspace getWorkspace(DiIntegrateCollision collision) throws DiException;

    public String getResolvedBy(DiIntegrateCollision collision) throws DiException;	

    public DiIntegrateCollision createIntegrationCollision(DiWorkspace parent, IIntegrateCollision iCollision) throws DiException;
    
    public IIntegrateCollision getDVIntegrationColl(DiIntegrateCollision collision) throws DiException;

    public DiCollisionCategoryEnum getCollisionCategory(DiIntegrateCollision collision) throws DiException;

    public DiCollisionStateEnum getCollisionState(DiIntegrateCollision collision) throws DiException;

	/**
	 * createMergeVersion returns a DiVersionedFile, the same type markAsResolved accepts as the
	 * merged version, so the two calls can be chained.
	 */
	public DiVersionedFile createMergeVersion(DiIntegrateCollision collision, DiActivity activity, DiWorkspace workspace) throws DiException;
	
	public void markAsResolved(DiIntegrateCollision collision, DiVersionedFile mergedVersion) throws DiException;
	
}
