/*
 * Accessor contract for check-in collisions. It builds a DiCheckInCollision from a DeltaV
 * ICheckinCollision under a parent object, offers accepting either the colliding or the active
 * version, and reports the collision category.
 */
package com.sap.di.sdic.repository.access;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.access.Accessor;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.repository.DiCheckInCollision;
import com.sap.di.sdic.repository.DiCollisionCategoryEnum;
import com.tssap.dtr.client.lib.deltavlib.xcm.ICheckinCollision;

public interface CheckInCollisionAccessor extends Accessor {

    DiCheckInCollision createCheckInCollision(DiObject parent, ICheckinCollision collision) throws DiException;
   
    void acceptCollidingVersion(DiCheckInCollision collision) throws DiException;
    
    void acceptActiveVersion(DiCheckInCollision collision) throws DiException;
    
    DiCollisionCategoryEnum getCollisionCategory(DiCheckInCollision collision) throws DiException;

    /**
     * Both fill methods take their attributes as a plain Object, so this contract does not fix the
     * expected attribute type.
     */
    void fillAttributes(DiObject object, Object attributes) throws DiException;

    void fillPrefetchedProperties(DiObject object, Object attributes) throws DiException;
    
}
