/*
 * Represents a check-in collision. It resolves the collision by accepting either the active or the
 * colliding version through a CheckInCollisionAccessor, and each resolution runs in its own
 * transaction that commits only after the accessor call returns. It overrides the category lookup
 * to use this accessor inside a transaction, in place of the inherited direct call. The resource
 * properties inherited from the base (names, paths, IDs, dates, refresh and the two setters) all
 * throw SAPUnsupportedOperationException, with the method name as the message argument.
 * isCollection and isFile answer false, and toString uses none of the unsupported getters.
 */
package com.sap.di.sdic.repository.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.repository.DiCheckInCollision;
import com.sap.di.sdic.repository.DiCollisionCategoryEnum;
import com.sap.di.sdic.repository.access.CheckInCollisionAccessor;
import com.sap.di.sdic.transaction.TransactionManager;
import com.sap.di.sdic.transaction.TransactionTicket;
import com.sap.exception.standard.SAPUnsupportedOperationException;
import com.sap.tc.logging.Location;

import java.util.Date;

public class DiCheckInCollisionImpl extends DiCollisionImpl implements DiCheckInCollision
{

    /**
     * Passed as the location to each unsupported-operation exception thrown below.
     */
    private static final Location TRACE = Location.getLocation(DiCheckInCollisionImpl.class);

    public DiCheckInCollisionImpl(DiManager mgr) {
        super(mgr);
    }

    /**
     * Fetched under the DiCheckInCollision interface, so it differs from the private collision
     * accessor in the base class.
     */
    private CheckInCollisionAccessor getAccessor()
    {
        return (CheckInCollisionAccessor) DiInternalManager.getInstance().getAccessor(DiCheckInCollision.class);
    }
    
    /**
     * Forwards the acceptance of the active version to the accessor; the flag is set only if that
     * call returns normally.
     */
    public void acceptActiveVersion() throws DiException
    {
        TransactionManager manager = getTransactionManager();
        TransactionTicket ticket = manager.startTransaction();
        boolean commitTransaction = false;

        try {
            getAccessor().acceptActiveVersion(this);
            commitTransaction = true;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
    }

    /**
     * Same transaction shape as acceptActiveVersion, but asks the accessor to take the colliding
     * version.
     */
    public void acceptCollidingVersion() throws DiException
    {
        TransactionManager manager = getTransactionManager();
        TransactionTicket ticket = manager.startTransaction();
        boolean commitTransaction = false;

        try {
            getAccessor().acceptCollidingVersion(this);
            commitTransaction = true;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
    }
    
    /**
     * Replaces the base class lookup, which reads the category without a transaction, with a
     * transactional one through the check-in accessor.
     */
    @Override
    public DiCollisionCategoryEnum getCollisionCategory() throws DiException
    {
        TransactionManager manager = getTransactionManager();
        TransactionTicket ticket = manager.startTransaction();
        boolean commitTransaction = false;

        try {
            DiCollisionCategoryEnum diCollisionCategoryEnum = getAccessor().getCollisionCategory(this);
            commitTransaction = true;
            return diCollisionCategoryEnum;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
    }

    @Override
    public String getAbsoluteRemotePath()
    {
        // Every unsupported method uses this message key, and its argument array names the failing
        // method so the message shows which call was made.
        throw new SAPUnsupportedOperationException(TRACE, "com.sap.exception.standard_0029",
                new Object[] { "getAbsoluteRemotePath()" });
    }

    @Override
    public Date getCreationDate()
    {
        throw new SAPUnsupportedOperationException(TRACE, "com.sap.exception.standard_0029",
                new Object[] { "getCreationDate()" });
    }

    @Override
    public String getCreatorName()
    {
        throw new SAPUnsupportedOperationException(TRACE, "com.sap.exception.standard_0029",
                new Object[] { "getCreatorName()" });
    }

    @Override
    public String getDisplayName()
    {
        throw new SAPUnsupportedOperationException(TRACE, "com.sap.exception.standard_0029",
                new Object[] { "getDisplayName()" });
    }

    @Override
    public Date getLastModified()
    {
        throw new SAPUnsupportedOperationException(TRACE, "com.sap.exception.standard_0029",
                new Object[] { "getLastModified()" });
    }

    @Override
    public String getName()
    {
        throw new SAPUnsupportedOperationException(TRACE, "com.sap.exception.standard_0029",
                new Object[] { "getName()" });
    }

    @Override
    public String getObjectID()
    {
        throw new SAPUnsupportedOperationException(TRACE, "com.sap.exception.standard_0029",
                new Object[] { "getObjectID()" });
    }

    @Override
    public String getPath()
    {
        throw new SAPUnsupportedOperationException(TRACE, "com.sap.exception.standard_0029",
                new Object[] { "getPath()" });
    }

    @Override
    public String getResourceID()
    {
        throw new SAPUnsupportedOperationException(TRACE, "com.sap.exception.standard_0029",
                new Object[] { "getResourceID()" });
    }

    /**
     * Answers false rather than throwing, so a check-in collision reports itself as neither a
     * collection nor a file.
     */
    @Override
    public boolean isCollection()
    {
        return false;
    }

    @Override
    public boolean isFile()
    {
        return false;
    }

    @Override
    public void refresh() throws DiException
    {
        throw new SAPUnsupportedOperationException(TRACE, "com.sap.exception.standard_0029",
                new Object[] { "refresh()" });
    }

    @Override
    public void setCreatorName(String strName) throws DiException
    {
        // The argument names the method without its parameter, as "setCreatorName()".
        throw new SAPUnsupportedOperationException(TRACE, "com.sap.exception.standard_0029",
                new Object[] { "setCreatorName()" });
    }

    @Override
    public void setDisplayName(String strDispName) throws DiException
    {
        throw new SAPUnsupportedOperationException(TRACE, "com.sap.exception.standard_0029",
                new Object[] { "setDisplayName()" });
    }

    @Override
    public String toString()
    {
        // Builds the text only from the class name and hash code, for example a hash code of 255
        // gives the class name followed by "@ff".
        return this.getClass().getName() + "@" + Integer.toHexString(hashCode());
    }
}
