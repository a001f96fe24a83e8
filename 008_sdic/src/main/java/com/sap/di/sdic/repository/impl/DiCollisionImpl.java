/*
 * Serves as the base for collisions. Type, category and three related versions (colliding, common
 * ancestor and active) are read through a CollisionAccessor, fetched under the DiCollision
 * interface. Type and category are read directly, while each version getter wraps its accessor
 * call in a transaction whose commit flag turns true only after a result is obtained. Subclasses
 * may override the category lookup.
 */
package com.sap.di.sdic.repository.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.repository.DiCollision;
import com.sap.di.sdic.repository.DiCollisionCategoryEnum;
import com.sap.di.sdic.repository.DiCollisionTypeEnum;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.di.sdic.repository.access.CollisionAccessor;
import com.sap.di.sdic.transaction.TransactionManager;
import com.sap.di.sdic.transaction.TransactionTicket;

public abstract class DiCollisionImpl extends DiResourceImpl implements DiCollision
{
    public DiCollisionImpl(DiManager mgr) {
        super(mgr);
    }

    /**
     * Because it is private, subclasses cannot override it, so the methods in this class always
     * use the CollisionAccessor even when a subclass declares its own getAccessor.
     */
    private CollisionAccessor getAccessor()
    {
        return (CollisionAccessor) DiInternalManager.getInstance().getAccessor(DiCollision.class);
    }
    
    /**
     * Type and category are read with no transaction.
     */
    public DiCollisionTypeEnum getCollisionType() throws DiException
    {
        return getAccessor().getCollisionType(this);
    }

    public DiCollisionCategoryEnum getCollisionCategory() throws DiException
    {
        return getAccessor().getCollisionCategory(this);
    }

    public DiVersionedResource getCollidingVersion() throws DiException
    {
        TransactionManager manager = getTransactionManager();
        TransactionTicket ticket = manager.startTransaction();
        boolean commitTransaction = false;

        try {
            DiVersionedResource resource = getAccessor().getCollidingVersion(this);
            commitTransaction = true;
            return resource;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
    }

    /**
     * Fetches the base version through the accessor's getCommonAncestor, inside a transaction.
     */
    public DiVersionedResource geCommonAncestor() throws DiException
    {
        TransactionManager manager = getTransactionManager();
        TransactionTicket ticket = manager.startTransaction();
        boolean commitTransaction = false;

        try {
            DiVersionedResource resource = getAccessor().getCommonAncestor(this);
            commitTransaction = true;
            return resource;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
    }

    /**
     * Fetches the active version in the same transactional way as the colliding version.
     */
    public DiVersionedResource getActiveVersion() throws DiException
    {
        TransactionManager manager = getTransactionManager();
        TransactionTicket ticket = manager.startTransaction();
        boolean commitTransaction = false;

        try {
            DiVersionedResource resource = getAccessor().getActiveVersion(this);
            commitTransaction = true;
            return resource;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
    }
}
