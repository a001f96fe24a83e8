/*
 * Accessor contract for generic collisions. It fills a collision wrapper from untyped attributes
 * and reads the active, colliding and common-ancestor versions, the category and the type. It also
 * maps collisions and their types to the DeltaV ICollision and CollisionType.
 */
package com.sap.di.sdic.repository.access;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.access.Accessor;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.repository.DiCollision;
import com.sap.di.sdic.repository.DiCollisionCategoryEnum;
import com.sap.di.sdic.repository.DiCollisionTypeEnum;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.tssap.dtr.client.lib.deltavlib.xcm.CollisionType;
import com.tssap.dtr.client.lib.deltavlib.xcm.ICollision;

import java.util.List;

public interface CollisionAccessor extends Accessor {
    
    public void fillPrefetchedProperties(DiObject object, Object attributes) throws DiException;
    
    public void fillOtherPropertySet(List<String> propertySet);
    
    public void fillAttributes(DiObject object, Object attributes) throws DiException;

    public DiVersionedResource getActiveVersion(DiCollision diCollision) throws DiException;

    public DiVersionedResource getCollidingVersion(DiCollision diCollision) throws DiException;

    public DiCollisionCategoryEnum getCollisionCategory(DiCollision diCollision) throws DiException;

    public DiCollisionTypeEnum getCollisionType(DiCollision diCollision) throws DiException;

    /**
     * Exposes the DeltaV ICollision behind a wrapper for callers that need the underlying library
     * object.
     */
    public ICollision getDVColl(DiCollision diCollision) throws DiException;

    public DiVersionedResource getCommonAncestor(DiCollision coll) throws DiException;

    /**
     * Takes only the library's collision-type enum and declares no exception, so it can be used
     * without any collision instance.
     */
    public CollisionType getDVCollisionType(DiCollisionTypeEnum diCollisionType);

}
