/*
 * Implements a repository resource whose attributes are all read from or written through a
 * ResourceAccessor, fetched from the DiInternalManager singleton under the DiResource key; the
 * object keeps no resource data of its own. Plain reads go straight to the accessor. Writes,
 * refresh and property reads first call checkValidity and then run inside a transaction from
 * getTransactionManager. In that pattern a flag starts false and is set true only after the
 * accessor call returns. The flag is handed to handleTransactionEnd in a finally block, so a
 * failing call ends the ticket with false. Subclasses add version and revision navigation on top.
 */
package com.sap.di.sdic.repository.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.DiProperty;
import com.sap.di.sdic.DiPropertyName;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.di.sdic.repository.DiResource;
import com.sap.di.sdic.repository.access.ResourceAccessor;
import com.sap.di.sdic.transaction.TransactionManager;
import com.sap.di.sdic.transaction.TransactionTicket;
import com.sap.exception.standard.SAPUnsupportedOperationException;
import com.sap.tc.logging.Location;

import java.util.Date;

public abstract class DiResourceImpl extends DiObjectImpl implements
        DiResource {
    /**
     * Logging location passed to the SAPUnsupportedOperationException thrown by getSIDEProperties;
     * nothing else in this class uses it.
     */
    private static final Location TRACE = Location
            .getLocation(DiResourceImpl.class);

    /**
     * Looks the accessor up on every call instead of caching it. Because it is private, no
     * subclass method of the same name overrides it, so methods inherited from here keep using the
     * DiResource accessor even inside subclasses.
     */
    private ResourceAccessor getAccessor() {
        return (ResourceAccessor) DiInternalManager.getInstance().getAccessor(DiResource.class);
    }

    public DiResourceImpl(DiManager mgr) {
        super(mgr);
    }

    /**
     * @return the creation date of a resource
     */
    public Date getCreationDate() {
        // Read without checkValidity or a transaction; the value is whatever the accessor reports
        // for this object.
        return getAccessor().getCreationDate(this);
    }

    /**
     * @return the creator name of a resource
     */
    public String getCreatorName() {
        return getAccessor().getCreatorName(this);
    }

    /**
     * @param strName
     * sets the creator name of a resource
     */
    public void setCreatorName(String strName) throws DiException {
        // Runs before startTransaction, so any exception it raises leaves no ticket to end.
        checkValidity();
        // Stays false unless the accessor call completes. If setCreatorName throws,
        // handleTransactionEnd receives false and the exception still propagates to the caller.
        boolean commitTransaction = false;
        TransactionManager manager = getTransactionManager();
        TransactionTicket ticket = manager.startTransaction();
        try {
            getAccessor().setCreatorName(this, strName);
            commitTransaction = true;
        } finally {
        	// Runs on both normal and exceptional exit, so each ticket started above is ended
        	// once.
        	handleTransactionEnd(ticket, commitTransaction);
        }
    }

    /**
     * @return the display name of a resource
     */
    public String getDisplayName() {
        return getAccessor().getDisplayName(this);
    }

    /**
     * @param strDispName
     * sets the display name of a resource
     */
    public void setDisplayName(String strDispName) throws DiException {
        // Same shape as setCreatorName: validity check, ticket, accessor write, then
        // handleTransactionEnd with the success flag.
        checkValidity();
        boolean commitTransaction = false;
        TransactionManager manager = getTransactionManager();
        TransactionTicket ticket = manager.startTransaction();
        try {
            getAccessor().setDisplayName(this, strDispName);
            commitTransaction = true;
        } finally {
        	handleTransactionEnd(ticket, commitTransaction);
        }
    }

    /**
     * @return the name of a resource
     */
    public String getName() {
        return getAccessor().getName(this);
    }

    /**
     * @return the size of a resource
     */
    public long getSize() {
        return getAccessor().getSize(this);
    }

    /**
     * @return the last modified date of a resource
     */
    public Date getLastModified() {
        return getAccessor().getLastModified(this);
    }

    /**
     * @return the absolute remote path of a resource
     */
    public String getAbsoluteRemotePath() {
        return getAccessor().getAbsoluteRemotePath(this);
    }

    /**
     * @return the object id of a resource
     */
    public String getObjectID() {
        return getAccessor().getObjectID(this);
    }

    /**
     * Not supported; always throws SAPUnsupportedOperationException.
     */
    public DiProperty[] getSIDEProperties() {
        // Only the whole-array read is unsupported; getSIDEProperty for a single name is served
        // through the accessor. The method name is passed as the message argument.
        throw new SAPUnsupportedOperationException(TRACE,
                "com.sap.exception.standard_0029", new Object[] { "getSIDEProperties()" }); //$NON-NLS-1$
    }

    /**
     * @param propertyName
     * @return the SIDEProperty of a resource
     */
    public DiProperty getSIDEProperty(DiPropertyName propertyName) throws DiException {
        checkValidity();
        boolean commitTransaction = false;
        TransactionManager manager = getTransactionManager();
        TransactionTicket ticket = manager.startTransaction();
        try {
            // The value is stored before the flag is set, so a return only happens after the
            // accessor succeeded. The finally block still runs before the caller gets the value,
            // and an exception from handleTransactionEnd would replace it.
            DiProperty retVal = getAccessor().getSIDEProperty(this, propertyName);
            commitTransaction = true;
            return retVal;
        } finally {
        	handleTransactionEnd(ticket, commitTransaction);
        }
    }

    /**
     * @param properties
     * sets the given properties as custom properties of a resource
     */
    public void setSIDEProperties(DiProperty[] properties) throws DiException {
        checkValidity();
        boolean commitTransaction = false;
        TransactionManager manager = getTransactionManager();
        TransactionTicket ticket = manager.startTransaction();
        try {
            // Writes through setCustomProperties, the same accessor call used by setSDICProperties
            // and setCustomProperties, so all three setters store the array the same way.
            getAccessor().setCustomProperties(this, properties);
            commitTransaction = true;
        } finally {
        	handleTransactionEnd(ticket, commitTransaction);
        }
    }

    /**
     * @return true if a resource is a filetype
     */
    public boolean isFile() {
        // isFile and isCollection are separate accessor queries; nothing here forces their answers
        // to differ.
        return getAccessor().isFile(this);
    }

    /**
     * @return true if a resource is a directory
     */
    public boolean isCollection() {
        return getAccessor().isCollection(this);
    }

    /**
     * refreshes the resource
     */
    public void refresh() throws DiException {
        checkValidity();
        boolean commitTransaction = false;
        TransactionManager manager = getTransactionManager();
        TransactionTicket ticket = manager.startTransaction();
        try {
            // DiVersionHistoryImpl overrides this method, refreshing through its own accessor and
            // skipping checkValidity.
            getAccessor().refresh(this);
            commitTransaction = true;
        } finally {
        	handleTransactionEnd(ticket, commitTransaction);
        }
    }

    /**
     * @param wantedProperties
     * @return the SDICProperties of a resource
     */
    public DiProperty[] getSDICProperties(DiPropertyName[] wantedProperties)
            throws DiException {
        checkValidity();
        boolean commitTransaction = false;
        TransactionManager manager = getTransactionManager();
        TransactionTicket ticket = manager.startTransaction();
        try {
            // Passes the requested names through unchanged; the no-argument overload calls a
            // different accessor method that takes no name list.
            DiProperty[] retVal = getAccessor().getSDICProperties(this, wantedProperties);
            commitTransaction = true;
            return retVal;
        } finally {
        	handleTransactionEnd(ticket, commitTransaction);
        }
    }

    /**
     * @param properties
     * sets the given properties as custom properties of a resource
     */
    public void setSDICProperties(DiProperty[] properties) throws DiException {
        checkValidity();
        boolean commitTransaction = false;
        TransactionManager manager = getTransactionManager();
        TransactionTicket ticket = manager.startTransaction();
        try {
            // Also delegates to setCustomProperties, exactly as setSIDEProperties does.
            getAccessor().setCustomProperties(this, properties);
            commitTransaction = true;
        } finally {
        	handleTransactionEnd(ticket, commitTransaction);
        }
    }

    /**
     * @return the SDICProperties of a resource
     */
    public DiProperty[] getSDICProperties() throws DiException {
        checkValidity();
        boolean commitTransaction = false;
        TransactionManager manager = getTransactionManager();
        TransactionTicket ticket = manager.startTransaction();
        try {
            DiProperty[] retVal = getAccessor().getSDICProperties(this);
            commitTransaction = true;
            return retVal;
        } finally {
        	handleTransactionEnd(ticket, commitTransaction);
        }
    }

    /**
     * @return the resource id
     */
    public String getResourceID() {
        return getAccessor().getResourceID(this);
    }

    /**
     * Same transactional read pattern as getSDICProperties(), but it uses the accessor's
     * getCustomProperties.
     */
    public DiProperty[] getCustomProperties() throws DiException {
        checkValidity();
        boolean commitTransaction = false;
        TransactionManager manager = getTransactionManager();
        TransactionTicket ticket = manager.startTransaction();
        try {
            DiProperty[] retVal = getAccessor().getCustomProperties(this);
            commitTransaction = true;
            return retVal;
        } finally {
        	handleTransactionEnd(ticket, commitTransaction);
        }
    }

    /**
     * Shares its accessor call with setSIDEProperties and setSDICProperties.
     */
    public void setCustomProperties(DiProperty[] properties) throws DiException {
        checkValidity();
        boolean commitTransaction = false;
        TransactionManager manager = getTransactionManager();
        TransactionTicket ticket = manager.startTransaction();
        try {
            getAccessor().setCustomProperties(this, properties);
            commitTransaction = true;
        } finally {
        	handleTransactionEnd(ticket, commitTransaction);
        }
    }

    /**
     * Goes through toString, so a subclass that overrides toString also changes getPath.
     */
    public String getPath() {
        return toString();
    }

    @Override
    public String toString() {
        // The accessor's path serves as the string form, so logging or concatenating a resource
        // triggers an accessor lookup.
        return getAccessor().getPath(this);
    }
}
