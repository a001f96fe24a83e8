/*
 * Resolves and builds check-in collisions, where a checked-out colliding version meets the active
 * version. Resolving either undoes the checkout of the colliding version or appends the active
 * version to the predecessor set of the colliding working resource. Building a collision copies
 * the URL key and workspace ID from the owning object and marks it as a check-in,
 * predecessor/successor collision. It then hands the DTR collision to the collision accessor,
 * which fills in the version relations.
 */
package com.sap.di.sdic.repository.access.impl;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.DiPropertyNameList;
import com.sap.di.sdic.access.impl.AccessorImpl;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.di.sdic.repository.DiCheckInCollision;
import com.sap.di.sdic.repository.DiCollision;
import com.sap.di.sdic.repository.DiCollisionCategoryEnum;
import com.sap.di.sdic.repository.DiCollisionTypeEnum;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.di.sdic.repository.access.CheckInCollisionAccessor;
import com.sap.di.sdic.repository.access.CollisionAccessor;
import com.sap.di.sdic.repository.access.VersionedResourceAccessor;
import com.sap.di.sdic.repository.impl.DiCheckInCollisionImpl;
import com.sap.tc.logging.Location;
import com.tssap.dtr.client.lib.deltavlib.IVersion;
import com.tssap.dtr.client.lib.deltavlib.IWorkingResource;
import com.tssap.dtr.client.lib.deltavlib.VcmFailure;
import com.tssap.dtr.client.lib.deltavlib.xcm.ICheckinCollision;

public class CheckInCollisionAccessorImpl extends AccessorImpl implements CheckInCollisionAccessor {

    /**
     * Trace location passed to DiException when a DTR VcmFailure is wrapped.
     */
    private final static Location TRACE = Location.getLocation(CheckInCollisionAccessorImpl.class);


	public CheckInCollisionAccessorImpl(DiInternalManager mgr) {
		super(mgr);
	}

    public void acceptActiveVersion(DiCheckInCollision obj) throws DiException {
        // Keeping the active version means undoing the checkout of the colliding version; nothing
        // is changed on the active one.
        obj.getCollidingVersion().uncheckOut();
    }

    public void acceptCollidingVersion(DiCheckInCollision obj) throws DiException {
        DiVersionedResource active = obj.getActiveVersion();
        VersionedResourceAccessor vrAcc = (VersionedResourceAccessor) getAccessor(DiVersionedResource.class);
        IVersion dvActive = vrAcc.getDVVersion(active);
        IWorkingResource dvColliding = vrAcc.getWorkingResource(obj.getCollidingVersion());
        // The existing predecessors keep their order and the active version goes last, so a set of
        // two predecessors becomes an array of three with the active version at index 2.
        IVersion[] versions = new IVersion[0];
        try {
            versions = dvColliding.getPredecessorSet();
            IVersion[] newSet = new IVersion[versions.length + 1];

            for (int i = 0; i < versions.length; i++) {
                newSet[i] = versions[i];
            }

            newSet[newSet.length - 1] = dvActive;
            dvColliding.setPredecessorSet(newSet);
        }
        catch (VcmFailure e) {
            // Any VcmFailure from reading or writing the predecessor set surfaces as a
            // DiException.
            throw new DiException(TRACE, e);
        }
    }


    public DiCheckInCollision createCheckInCollision(DiObject obj, ICheckinCollision dvCheckInColl) throws DiException {

        DiCheckInCollisionImpl checkInColl = new DiCheckInCollisionImpl(obj.getManager());
        setURLKey(obj, checkInColl);
        // obj must be a DiObjectImpl, since its workspace ID is read through that class; any other
        // DiObject implementation fails with ClassCastException.
        setProperty(checkInColl,
                DiPropertyNameList.DiSDICPropertyName.WORKSPACE_ID,
                ((DiObjectImpl) obj).getPropertyValue(DiPropertyNameList.DiSDICPropertyName.WORKSPACE_ID));
        fillAttributes(checkInColl, dvCheckInColl);

        return checkInColl;
    }

    public DiCollisionCategoryEnum getCollisionCategory(DiCheckInCollision checkInColl) throws DiException {

        return DiCollisionCategoryEnum.CHECK_IN;
    }


    public void fillAttributes(DiObject sdicObj, Object dvResource) throws DiException {
        fillPrefetchedProperties(sdicObj, dvResource);
    }

	public void fillPrefetchedProperties(DiObject sdicObj, Object dvObj) throws DiException {
        // Category and type are set before delegating, because the collision accessor reads the
        // category to choose its branch and, for check-in, casts the DTR object to
        // ICheckinCollision; it also sets the collision type again from the DTR collision.
        setProperty(sdicObj, DiPropertyNameList.DiSDICPropertyName.COLLISION_CATEGORY, DiCollisionCategoryEnum.CHECK_IN.getOrdinal());
        setProperty(sdicObj, DiPropertyNameList.DiSDICPropertyName.COLLISION_TYPE, DiCollisionTypeEnum.PRED_SUCC.getOrdinal());
        CollisionAccessor collAcc = (CollisionAccessor) getAccessor(DiCollision.class);
        collAcc.fillPrefetchedProperties(sdicObj, dvObj);
	}
}
