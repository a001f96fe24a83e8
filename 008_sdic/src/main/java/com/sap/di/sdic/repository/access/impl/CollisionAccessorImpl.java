/*
 * Maps DTR collisions onto SDIC collision objects and reads their properties back. The typed
 * getters return the stored type, category and the three version relations.
 * fillPrefetchedProperties is where these are written: it turns each DTR version of the collision
 * into a versioned file through the versioned file accessor and tags it with a version state.
 * getDVColl goes the other way, loading the DTR collision from the object's absolute remote path,
 * and getDVCollisionType maps the SDIC type enum to the DTR one.
 */
package com.sap.di.sdic.repository.access.impl;

import com.sap.di.sdic.DiEnum;
import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.DiPropertyNameList;
import com.sap.di.sdic.access.impl.AccessorImpl;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.di.sdic.repository.DiCollision;
import com.sap.di.sdic.repository.DiCollisionCategoryEnum;
import com.sap.di.sdic.repository.DiCollisionTypeEnum;
import com.sap.di.sdic.repository.DiResource;
import com.sap.di.sdic.repository.DiVersionedFile;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.di.sdic.repository.DiVersionedResourceStateEnum;
import com.sap.di.sdic.repository.access.CollisionAccessor;
import com.sap.di.sdic.repository.access.ResourceAccessor;
import com.sap.di.sdic.repository.access.VersionedFileAccessor;
import com.tssap.dtr.client.lib.deltavlib.ICheckedOutResource;
import com.tssap.dtr.client.lib.deltavlib.IVersion;
import com.tssap.dtr.client.lib.deltavlib.xcm.CollisionType;
import com.tssap.dtr.client.lib.deltavlib.xcm.ICheckinCollision;
import com.tssap.dtr.client.lib.deltavlib.xcm.ICollision;
import com.tssap.dtr.client.lib.deltavlib.xcm.IIntegrateCollision;

import java.util.ArrayList;
import java.util.List;

public class CollisionAccessorImpl extends AccessorImpl implements CollisionAccessor {

	/**
	 * Collision-specific property names that fillOtherPropertySet adds ahead of the names the
	 * resource accessor contributes.
	 */
	private static final String[] requiredCollPropertyNames = new String[]{
					DiPropertyNameList.DiSDICPropertyName.COLLISION_STATE.toString(),
					DiPropertyNameList.DiSDICPropertyName.COLLISION_TYPE.toString() };
	
	public CollisionAccessorImpl(DiInternalManager mgr) {
		super(mgr);
	}
		
	/**
	 * Each getter only casts the value stored under its name; the relations are written by
	 * fillPrefetchedProperties.
	 */
	public DiCollisionTypeEnum getCollisionType(DiCollision obj) throws DiException {
		return (DiCollisionTypeEnum)getProperty(obj, DiPropertyNameList.DiSDICPropertyName.COLLISION_TYPE);
	}
	
	public DiCollisionCategoryEnum getCollisionCategory(DiCollision obj) throws DiException {
		return (DiCollisionCategoryEnum)getProperty(obj, DiPropertyNameList.DiSDICPropertyName.COLLISION_CATEGORY);
	}
	
	public DiVersionedResource getCollidingVersion(DiCollision obj) throws DiException {
		return (DiVersionedResource)getProperty(obj, DiPropertyNameList.DiRelation.COLLIDING_VERSION);
	}
	
	public DiVersionedResource getCommonAncestor(DiCollision obj) throws DiException {
		return (DiVersionedResource)getProperty(obj, DiPropertyNameList.DiRelation.COMMON_ANCESSTOR);
	}
	
	public DiVersionedResource getActiveVersion(DiCollision obj) throws DiException {
		return (DiVersionedResource)getProperty(obj, DiPropertyNameList.DiRelation.ACTIVE_VERSION);
	}
    
    public ICollision getDVColl(DiCollision coll) throws DiException {
        ResourceAccessor resAcc = (ResourceAccessor)getAccessor(DiResource.class);
        // The DTR object found at the remote path is cast to ICollision, so the path must point at
        // a collision.
        return (ICollision)resAcc.getResourceByPath(coll, coll.getAbsoluteRemotePath());
    }
	
	public void fillAttributes(DiObject sdicObj, Object dvResource) throws DiException {
		List<String> requiredPropertyNames = new ArrayList<String>();
        fillOtherPropertySet(requiredPropertyNames);
        fillPrefetchedProperties(sdicObj, dvResource);
	}

	public void fillOtherPropertySet(List<String> requiredPropertyNames) {
		// Names are appended to the caller's list in place, collision names first and then the
		// resource accessor's.
		for (int i = 0; i < requiredCollPropertyNames.length; i++) {
			requiredPropertyNames.add(requiredCollPropertyNames[i]);
		}
		ResourceAccessor resAcc = (ResourceAccessor)getAccessor(DiResource.class);
		resAcc.fillOtherPropertySet(requiredPropertyNames);
	}

	public void fillPrefetchedProperties(DiObject sdicObj, Object dvResource) throws DiException {

        ICollision dvColl = (ICollision) dvResource;
        DiObjectImpl diObjImpl = (DiObjectImpl) sdicObj;

        // The lookup relies on the DTR type's toString matching the name of a DiCollisionTypeEnum
        // constant.
        DiCollisionTypeEnum state = (DiCollisionTypeEnum)DiEnum.getFromName(DiCollisionTypeEnum.class,dvColl.getCollisionType().toString());
        diObjImpl.setSDICProperty(DiPropertyNameList.DiSDICPropertyName.COLLISION_TYPE, state);

        VersionedFileAccessor verFileAcc = (VersionedFileAccessor)getAccessor(DiVersionedFile.class);
        DiVersionedResource collVer = null;
        DiVersionedResource activeVer = null;
        DiVersionedResource commonAncVer = null;

        // The original version becomes the common ancestor and the workspace version becomes the
        // active version; both are marked CLOSED_VERSION, and a null DTR version leaves that
        // relation null.
        IVersion dvCommonAnc = dvColl.getOriginalVersion();
        if (dvCommonAnc != null) {
            commonAncVer = verFileAcc.getVersionedFileFromResource(sdicObj, dvCommonAnc);
            setProperty(commonAncVer, DiPropertyNameList.DiSDICPropertyName.VERSION_STATE, DiVersionedResourceStateEnum.CLOSED_VERSION);
        }

        IVersion dvActiveVer = dvColl.getWorkspaceVersion();
        if (dvActiveVer != null) {
            activeVer = verFileAcc.getVersionedFileFromResource(sdicObj, dvActiveVer);
            setProperty(activeVer, DiPropertyNameList.DiSDICPropertyName.VERSION_STATE, DiVersionedResourceStateEnum.CLOSED_VERSION);
        }

        DiCollision coll = (DiCollision)sdicObj;

        // The category decides how dvResource is cast. An integrate collision's colliding version
        // is another closed version. Any other category is treated as a check-in collision, whose
        // colliding version is a checked-out resource marked CHECKED_OUT_FOR_EDIT. A dvResource of
        // the wrong collision kind fails with ClassCastException.
        if (coll.getCollisionCategory() == DiCollisionCategoryEnum.INTEGRATE) {
	        IVersion dvCollidingVer = ((IIntegrateCollision)dvResource).getCollidingVersion();
            if (dvCollidingVer != null) {
	            collVer = verFileAcc.getVersionedFileFromResource(sdicObj, dvCollidingVer);
	            setProperty(collVer, DiPropertyNameList.DiSDICPropertyName.VERSION_STATE, DiVersionedResourceStateEnum.CLOSED_VERSION);
	        }
        } else {
            ICheckedOutResource dvCollidingVer = ((ICheckinCollision)dvResource).getCollidingVersion();
            if (dvCollidingVer != null) {
	            collVer = verFileAcc.getVersionedFileFromResource(sdicObj, dvCollidingVer);
	            setProperty(collVer, DiPropertyNameList.DiSDICPropertyName.VERSION_STATE, DiVersionedResourceStateEnum.CHECKED_OUT_FOR_EDIT);
	        }
        }
        // All three relations are written on every call, so a version missing in the DTR collision
        // is stored as null.
        setProperty(sdicObj, DiPropertyNameList.DiRelation.COLLIDING_VERSION, collVer);
        setProperty(sdicObj, DiPropertyNameList.DiRelation.ACTIVE_VERSION, activeVer);
        setProperty(sdicObj, DiPropertyNameList.DiRelation.COMMON_ANCESSTOR, commonAncVer);
	}

    /**
     * convert DI collision type (DiCollisionTypeEnum) to DTR collision type (CollisionType)
     */
    public CollisionType getDVCollisionType(DiCollisionTypeEnum type) {
        // For example NAME maps to NAME_CLASH, while PRED_SUCC, a null type or any other value
        // maps to PRED_SUCC.
        if (type == DiCollisionTypeEnum.CYCLIC_MERGE) {
            return CollisionType.CYCLIC_MERGE;
        } else if (type == DiCollisionTypeEnum.NAME) {
            return CollisionType.NAME_CLASH;
        } else {
            return CollisionType.PRED_SUCC;
        }
    }

}
