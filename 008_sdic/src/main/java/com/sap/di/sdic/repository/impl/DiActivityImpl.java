/*
 * Presents an activity by forwarding each operation to an ActivityAccessor, which is fetched from
 * the internal manager singleton under the DiActivity interface. Most operations and the heavier
 * reads run inside a transaction: a ticket is started, a local commit flag is raised only after
 * the accessor call returns, and handleTransactionEnd in the finally block receives that flag.
 * Simple property reads such as state, dates, validity and side data call the accessor directly,
 * with no ticket. getElements can serve an element array cached on the manager, and getIntegration
 * keeps a per-instance map of integrations by workspace.
 */
package com.sap.di.sdic.repository.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.DiObjectCreationContext;
import com.sap.di.sdic.callback.DiRepositoryOperationTypeEnum;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.impl.DiManagerImpl;
import com.sap.di.sdic.repository.DiActivity;
import com.sap.di.sdic.repository.DiActivityElement;
import com.sap.di.sdic.repository.DiActivityIntegrationModeEnum;
import com.sap.di.sdic.repository.DiActivityStateEnum;
import com.sap.di.sdic.repository.DiCheckInCollision;
import com.sap.di.sdic.repository.DiIntegrateCollision;
import com.sap.di.sdic.repository.DiIntegration;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.di.sdic.repository.DiWorkspace;
import com.sap.di.sdic.repository.access.ActivityAccessor;
import com.sap.di.sdic.transaction.TransactionManager;
import com.sap.di.sdic.transaction.TransactionTicket;
import com.sap.tc.logging.Location;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiActivityImpl extends DiPropagatableVSetImpl implements DiActivity
{

    /**
     * Used only by getElements, for its entering, info and exiting traces.
     */
    private static final Location TRACE = Location.getLocation(DiActivityImpl.class);

    public DiActivityImpl(DiManager mgr) {
        super(mgr);
    }

    /**
     * Looked up again on every call rather than kept in a field, so each call uses whatever
     * accessor the singleton holds at that moment.
     */
    private ActivityAccessor getAccessor()
    {
        return (ActivityAccessor) DiInternalManager.getInstance().getAccessor(DiActivity.class);
    }

    public Date getCheckedinDate() {
        return getAccessor().getCheckedinDate(this);
    }

    /**
     * Every transactional method follows this shape; if the accessor throws, commitTransaction is
     * still false when the finally block passes it to handleTransactionEnd.
     */
    public DiWorkspace getCreationWorkspace() throws DiException
    {
        TransactionManager manager = getTransactionManager();
        TransactionTicket ticket = manager.startTransaction();
        boolean commitTransaction = false;

        try {
            DiWorkspace workspace = getAccessor().getCreationWorkspace(this);
            // Raised only after the accessor result is in hand, so true reaches
            // handleTransactionEnd only on normal completion.
            commitTransaction = true;
            return workspace;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
    }

    /**
     * Read straight from the accessor, outside any transaction.
     */
    public DiActivityStateEnum getState() {
        return getAccessor().getState(this);
    }

    public DiVersionedResource[] getUnchangedElements() throws DiException
    {
        TransactionManager manager = getTransactionManager();
        TransactionTicket ticket = manager.startTransaction();
        boolean commitTransaction = false;

        try {
            DiVersionedResource[] resources = getAccessor().getUnchangedElements(this);
            commitTransaction = true;
            return resources;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
    }

    public DiIntegrateCollision[] integrate(DiWorkspace workspace, DiActivityIntegrationModeEnum integrationMode) throws DiException
    {
        TransactionManager manager = getTransactionManager();
        TransactionTicket ticket = manager.startTransaction();
        boolean commitTransaction = false;

        try {
            DiIntegrateCollision[] collisions = getAccessor().integrate(this, workspace, integrationMode);
            commitTransaction = true;
            return collisions;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
    }

    public void uncheckout() throws DiException
    {
        TransactionManager manager = getTransactionManager();
        TransactionTicket ticket = manager.startTransaction();
        boolean commitTransaction = false;

        try {
            getAccessor().uncheckout(this);
            commitTransaction = true;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
    }

    public void uncheckoutUnchangedFiles() throws DiException
    {
        TransactionManager manager = getTransactionManager();
        TransactionTicket ticket = manager.startTransaction();
        boolean commitTransaction = false;

        try {
            getAccessor().uncheckoutUnchangedFiles(this);
            commitTransaction = true;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
    }

    /**
     * Whole-activity upload, tagged with the ACTIVITY_UPLOAD operation type; the overload taking
     * elements passes no such type.
     */
    public void upload(boolean forceUpload) throws DiException
    {
        TransactionManager manager = getTransactionManager();
        TransactionTicket ticket = manager.startTransaction();
        boolean commitTransaction = false;

        try {
            getAccessor().upload(this, DiRepositoryOperationTypeEnum.ACTIVITY_UPLOAD, forceUpload);
            commitTransaction = true;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
    }

    public DiCheckInCollision[] checkIn() throws DiException
    {
        TransactionManager manager = getTransactionManager();
        TransactionTicket ticket = manager.startTransaction();
        boolean commitTransaction = false;

        try {
            DiCheckInCollision[] collisions = getAccessor().checkIn(this);
            commitTransaction = true;
            return collisions;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
    }

    public void delete() throws DiException
    {
        TransactionManager manager = getTransactionManager();
        TransactionTicket ticket = manager.startTransaction();
        boolean commitTransaction = false;

        try {
            getAccessor().delete(this);
            commitTransaction = true;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
    }

    public void download(boolean forceDownload) throws DiException
    {
        TransactionManager manager = getTransactionManager();
        TransactionTicket ticket = manager.startTransaction();
        boolean commitTransaction = false;

        try {
            getAccessor().download(this, forceDownload);
            commitTransaction = true;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
    }

    /**
     * The result is held in a local and returned after the finally block; if the accessor throws,
     * the exception propagates and the default false is never returned.
     */
    public boolean isEmpty() throws DiException
    {
        TransactionManager manager = getTransactionManager();
        TransactionTicket ticket = manager.startTransaction();
        boolean commitTransaction = false;
        boolean isEmpty = false;
        try {
            isEmpty = getAccessor().isEmpty(this);
            commitTransaction = true;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
        return isEmpty;
        
    }

    /**
     * isValid, isOpen and isReleased query the accessor directly and start no transaction.
     */
    public boolean isValid()
    {
        return getAccessor().isValid(this);
    }

    public boolean isOpen()
    {
        return getAccessor().isOpen(this);
    }

    public boolean isReleased() throws DiException
    {
        return getAccessor().isReleased(this);
    }

    /**
     * Asks the accessor for the activity's resources with its boolean argument set to true.
     */
    public DiVersionedResource[] getActivityResources() throws DiException
    {
        TransactionManager manager = getTransactionManager();
        TransactionTicket ticket = manager.startTransaction();
        boolean commitTransaction = false;

        try {
            DiVersionedResource[] resources = getAccessor().getActivityResources(this, true);
            commitTransaction = true;
            return resources;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
    }

    /**
     * Limits the uncheckout to the given elements, inside one transaction.
     */
    public void uncheckout(DiActivityElement[] activityElements) throws DiException
    {
        TransactionManager manager = getTransactionManager();
        TransactionTicket ticket = manager.startTransaction();
        boolean commitTransaction = false;

        try {
            getAccessor().uncheckout(this, activityElements);
            commitTransaction = true;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
    }

    public void upload(DiActivityElement[] activityElements, boolean forceUpload) throws DiException
    {
        TransactionManager manager = getTransactionManager();
        TransactionTicket ticket = manager.startTransaction();
        boolean commitTransaction = false;

        try {
            getAccessor().upload(this, activityElements, forceUpload);
            commitTransaction = true;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
    }

    /**
     * Passes this activity as the source, together with the elements and the target, so the whole
     * move shares one transaction.
     */
    public void moveElements(DiActivityElement[] activityElements, DiActivity targetActivity) throws DiException
    {
        TransactionManager manager = getTransactionManager();
        TransactionTicket ticket = manager.startTransaction();
        boolean commitTransaction = false;

        try {
            getAccessor().moveElements(this, activityElements, targetActivity);
            commitTransaction = true;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
    }

    /**
     * Serves cached elements when it can, and otherwise loads them through the accessor inside a
     * transaction.
     */
    public DiActivityElement[] getElements() throws DiException
    {
        TRACE.entering("DiActivityElement[] getElements()");
        
        // getManager must return a DiManagerImpl here; any other manager type fails this cast.
        DiManagerImpl man = (DiManagerImpl)getManager();
        // On a cache hit, the array stored on the manager is returned at once, with no transaction
        // and no accessor call; the cache is one field on the manager, not one per activity.
        if (man.isActivitiesCached() && man.cachedActivityElements != null)
            return man.cachedActivityElements;
        
        TransactionManager manager = getTransactionManager();
        TransactionTicket ticket = manager.startTransaction();
        boolean commitTransaction = false;
        // Declared outside the try so the trace in the finally block can report it; it stays 0
        // when the accessor throws.
        int size = 0;
        try {
            List<DiActivityElement> actElementList = getAccessor().getActivityElements(this);
            size = actElementList.size();
            commitTransaction = true;
            // Copies the list into an array of exactly its size, for example 3 elements into a new
            // array of length 3.
            DiActivityElement acts[] = actElementList.toArray(new DiActivityElement[actElementList.size()]);
            
            // Stored only while caching is switched on; later calls with caching on return this
            // same array instance.
            if (man.isActivitiesCached())
                man.cachedActivityElements = acts;
            
            return acts;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
            // Runs in the finally block, after the transaction has ended, so the info trace is
            // written on failure as well as on success.
            TRACE.infoT(" DiActivityImpl = " + toString() + " DiManager = " + man +
                        " cached = " + man.isActivitiesCached() + " size = " + size);
            TRACE.exiting("DiActivityElement[] getElements()");
        }
    }

    public void setDescription(String description) throws DiException
    {
        TransactionManager manager = getTransactionManager();
        TransactionTicket ticket = manager.startTransaction();
        boolean commitTransaction = false;

        try {
            getAccessor().setDescription(this, description);
            commitTransaction = true;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
    }

    /**
     * The description is read without a transaction, but setDescription writes it inside one.
     */
    public String getDescription() throws DiException
    {
        return getAccessor().getDescription(this);
    }

    /**
     * The display name is written through the activity accessor in its own transaction.
     */
    @Override
    public void setDisplayName(String strDispName) throws DiException
    {
        TransactionManager manager = getTransactionManager();
        TransactionTicket ticket = manager.startTransaction();
        boolean commitTransaction = false;

        try {
            getAccessor().setDisplayName(this, strDispName);
            commitTransaction = true;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
    }

    /**
     * The side ID, side release, client name and created location are all plain accessor reads
     * with no transaction.
     */
    public String getSideID()
    {
        return getAccessor().getSideID(this);
    }

    public String getSideRelease()
    {
        return getAccessor().getSideRelease(this);
    }

    public String getClientName()
    {
        return getAccessor().getClientName(this);
    }

    public String getCreatedLocation()
    {
        return getAccessor().getCreatedLocation(this);
    }

    /**
     * The creation context comes from the accessor's activity-specific lookup, inside a
     * transaction.
     */
    public DiObjectCreationContext getCreationContext() throws DiException
    {
        TransactionManager manager = getTransactionManager();
        TransactionTicket ticket = manager.startTransaction();
        boolean commitTransaction = false;

        try {
            DiObjectCreationContext activityCreationContext = getAccessor().getActivityCreationContext(this);
            commitTransaction = true;
            return activityCreationContext;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
    }

    @Override
    public void refresh() throws DiException
    {
        TransactionManager manager = getTransactionManager();
        TransactionTicket ticket = manager.startTransaction();
        boolean commitTransaction = false;

        try {
            getAccessor().refresh(this);
            commitTransaction = true;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
    }
    
    /**
     * Keyed by workspace using DiWorkspace equals and hashCode; it belongs to this activity
     * object, and the code here never removes entries.
     */
    private Map<DiWorkspace, DiIntegration> cacheIntegration = new HashMap<DiWorkspace, DiIntegration>();
    
    /**
     * A transaction is started even when the map already holds the integration.
     */
    public DiIntegration getIntegration(DiWorkspace diWorkspace) throws DiException
    {
        TransactionManager manager = getTransactionManager();
        TransactionTicket ticket = manager.startTransaction();
        boolean commitTransaction = false;

        try {
            DiIntegration ret = cacheIntegration.get(diWorkspace);
            // A null from the map counts as a miss; if the accessor itself returns null, that null
            // is stored, so the next call asks the accessor again.
            if (ret==null) {
               ret = getAccessor().getDiIntegration(diWorkspace, this);
               cacheIntegration.put(diWorkspace, ret);                
            }
            commitTransaction = true;
            return ret;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
    }

}
