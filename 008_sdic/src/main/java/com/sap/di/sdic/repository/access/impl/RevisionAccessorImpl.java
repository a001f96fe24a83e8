/*
 * Builds revision objects for DeltaV versions reached through a DTRHost, and serves the operations
 * a revision supports. createDiRevision makes a DiRevisionImpl, fills it first from server
 * properties and then from values read straight off the resource, and gives it the owner's URL
 * key. sync and getVersionedResource rebuild an IVersion from the revision's stored absolute
 * remote path. sync downloads that version through a chain of listener events, while
 * getVersionedResource wraps it as a versioned resource that carries the workspace path and ID.
 * Relation and activity lookups are handed to sibling accessors fetched with getAccessor, and
 * several methods wrap their work in a monitor request.
 */
package com.sap.di.sdic.repository.access.impl;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.DiPropertyNameList;
import com.sap.di.sdic.DiSyncStateEnum;
import com.sap.di.sdic.IDProperty;
import com.sap.di.sdic.access.impl.AccessorImpl;
import com.sap.di.sdic.callback.DiRepositoryOperationTypeEnum;
import com.sap.di.sdic.exception.DiCallbackCancelledException;
import com.sap.di.sdic.exception.DiCallbackFailedException;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.exception.DiRemoteServerException;
import com.sap.di.sdic.host.DTRHost;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.repository.DiActivity;
import com.sap.di.sdic.repository.DiResource;
import com.sap.di.sdic.repository.DiRevision;
import com.sap.di.sdic.repository.DiVersionRelation;
import com.sap.di.sdic.repository.DiVersionedFile;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.di.sdic.repository.DiVersionedResourceStateEnum;
import com.sap.di.sdic.repository.DiWorkspace;
import com.sap.di.sdic.repository.access.ActivityAccessor;
import com.sap.di.sdic.repository.access.ResourceAccessor;
import com.sap.di.sdic.repository.access.RevisionAccessor;
import com.sap.di.sdic.repository.access.VersionRelationAccessor;
import com.sap.di.sdic.repository.access.VersionedResourceAccessor;
import com.sap.di.sdic.repository.access.WorkspaceAccessor;
import com.sap.di.sdic.repository.access.event.AfterSync;
import com.sap.di.sdic.repository.access.event.BeforeSync;
import com.sap.di.sdic.repository.access.event.CancelledSync;
import com.sap.di.sdic.repository.access.event.DownloadVersionedFile;
import com.sap.di.sdic.repository.access.event.OnSync;
import com.sap.di.sdic.repository.access.impl.sync.DiDownloadVersionFileImpl;
import com.sap.di.sdic.repository.impl.DiRevisionImpl;
import com.sap.di.sdic.util.DiMonitor;
import com.sap.di.sdic.util.SDICLogUtil;
import com.sap.exception.standard.SAPUnsupportedOperationException;
import com.sap.tc.logging.Location;
import com.tssap.dtr.client.lib.deltavlib.IFile;
import com.tssap.dtr.client.lib.deltavlib.IResource;
import com.tssap.dtr.client.lib.deltavlib.IVersion;
import com.tssap.dtr.client.lib.deltavlib.VcmFailure;
import com.tssap.dtr.client.lib.deltavlib.properties.IElement;
import com.tssap.dtr.client.lib.deltavlib.properties.IProperty;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Access methods for the DiRevision object
 */

public class RevisionAccessorImpl extends AccessorImpl implements RevisionAccessor {

    /**
     * Trace location handed to the monitor on each startRequest and to every exception this class
     * constructs.
     */
    private static final Location TRACE = Location.getLocation(RevisionAccessorImpl.class);

    /**
     * Constructor.
     *
     * @param mgr
     *            the manager of this accessor
     */
    public RevisionAccessorImpl(DiInternalManager mgr) {
        super(mgr);
    }

    /**
     * Factory constructor
     */
    public RevisionAccessorImpl() {}

    /**
     * Factory method to create an DiRevisionImpl Object from an IVersion object
     *
     * @param diObj
     *            the object where this revision belongs to
     * @param version
     *            the IVersion object
     * @return the DiRevisionImpl object for the given IVersion object
     * @throws DiException
     */
    public DiRevision createDiRevision(final DiObject diObj, final IVersion version) throws DiException {
        // The monitor is taken from the owning object's manager, and the new revision is bound to
        // that same manager.
        final DiMonitor mon = diObj.getManager().getMonitor();

        // The request opened here is closed in the finally block, so it ends even when filling the
        // attributes throws.
        mon.startRequest(TRACE, "RevisionAccessor#createDiRevision");
        try {
            final DiRevisionImpl diRevision = new DiRevisionImpl(diObj.getManager());

            // Properties come from the version, but the URL key below is taken from diObj, the
            // object the revision belongs to.
            fillAttributes(diRevision, version);

            diRevision.setURLKey(getURLKey(diObj));
            return diRevision;
        } finally {
            mon.endRequest();
        }
    }

    /**
     * Fills the given sdicObj with all properties which can be retrieved by getProperties using the resource and
     * all prefetched attributes.
     *
     * @param sdicObj
     *            DiRevisionImpl object to fill.
     * @param iresource
     *            for which we need to request the properties
     * @throws DiException
     */
    private void fillAttributes(final DiRevision sdicObj, final IResource iresource) throws DiException {

        /* now we fill the other properties */
        try {
            // Two sibling accessors work together here: the versioned-resource accessor decides
            // which properties are wanted, and the resource accessor copies them.
            final ResourceAccessor resourceAccessor = (ResourceAccessor) getAccessor(DiResource.class);
            final VersionedResourceAccessor verResAcc = (VersionedResourceAccessor) getAccessor(DiVersionedResource.class);

            // The resource's type property is read first because fillPropertyList uses it to
            // choose which property names go into requiredPropertyList.
            final String resourceType = iresource
                    .getProperty(DiPropertyNameList.DiSDICPropertyName.RESOURCE_TYPE.getQualifiedName()).getValue();

            final List<String> requiredPropertyList = new ArrayList<String>();
            verResAcc.fillPropertyList(requiredPropertyList, resourceType);

            // Only the names collected in requiredPropertyList are copied from the resource onto
            // the revision.
            resourceAccessor.setProperties(sdicObj, iresource, requiredPropertyList);
        } catch (VcmFailure e) {
            // A server-side VcmFailure surfaces as DiRemoteServerException here, whereas sync and
            // getVersionedResource wrap it in a plain DiException.
            throw new DiRemoteServerException(TRACE, e);
        }

        // Runs outside the try above because it catches and wraps its own VcmFailure.
        fillPrefetchedProperties(sdicObj, iresource);
    }

    /**
     * Sets values read directly from the IResource, with no property request: both path
     * properties, the canonical path and name, a fixed closed-version state and, when present, the
     * activity set.
     */
    private void fillPrefetchedProperties(final DiRevision diRevision, final IResource iResource) throws DiException {

        try {

            // ABSOLUTE_REMOTE_PATH and RESOURCEPATH both receive getPath(); sync,
            // getVersionedResource and the relation accessor later rebuild an IVersion from
            // ABSOLUTE_REMOTE_PATH.
            setProperty(diRevision, DiPropertyNameList.DiSDICPropertyName.ABSOLUTE_REMOTE_PATH,
                    iResource.getPath());
            setProperty(diRevision, DiPropertyNameList.DiSDICPropertyName.RESOURCEPATH, iResource.getPath());

            setProperty(diRevision, DiPropertyNameList.DiSDICPropertyName.CANONICAL_PATH,
                    iResource.getCanonicalPath());

            setProperty(diRevision, DiPropertyNameList.DiSDICPropertyName.NAME, iResource.getCanonicalName());

            // Every revision filled here is marked CLOSED_VERSION, whatever the resource reports.
            setProperty(diRevision, DiPropertyNameList.DiSDICPropertyName.VERSION_STATE,
                    DiVersionedResourceStateEnum.CLOSED_VERSION);

            // Only the first child element of the activity-set property is kept. When the property
            // or its first child is missing, ACTIVITY_SET stays unset, and getCreatingActivity
            // then returns null.
            final IProperty actSetProp = iResource.getProperty(DiPropertyNameList.DiSDICPropertyName.ACTIVITY_SET
                    .getQualifiedName());
            if (actSetProp != null) {
                final IElement iElem = actSetProp.getFirstChild();
                if (iElem != null) {
                    setProperty(diRevision, DiPropertyNameList.DiSDICPropertyName.ACTIVITY_SET, iElem.getValue());
                }
            }

        } catch (VcmFailure e) {
            throw new DiRemoteServerException(TRACE, e);
        }

    }

    /**
     * Returns the predecessor revision relations of the actual version object
     *
     * @return the actual version relations
     *
     * @throws DiException
     */
    public DiVersionRelation[] getPredecessorRelations(final DiRevision diRevision) throws DiException {
        // Delegates to the VersionRelationAccessor registered for DiVersionRelation, without
        // opening a monitor request of its own.
        return ((VersionRelationAccessor) getAccessor(DiVersionRelation.class))
                .getPredecessorRelations(diRevision);
    }

    /**
     * Returns the successor revision relations of the actual version object
     *
     * @return the actual version relations
     *
     * @throws DiException
     */
    public DiVersionRelation[] getSuccessorRelations(final DiRevision diRevision) throws DiException {
        return ((VersionRelationAccessor) getAccessor(DiVersionRelation.class)).getSuccessorRelations(diRevision);
    }

    /**
     * Not supported by this accessor: it always throws, with the method name as the message
     * argument.
     */
    public DiVersionedResource syncToRevision(final DiRevision impl) throws DiException {
        throw new SAPUnsupportedOperationException(TRACE, "com.sap.exception.standard_0029",
                new Object[]{"syncToRevision()"});
    }

    /**
     * Always throws SAPUnsupportedOperationException; no content stream is produced here.
     */
    public InputStream getContent(final DiRevision impl) throws DiException {
        throw new SAPUnsupportedOperationException(TRACE, "com.sap.exception.standard_0029",
                new Object[]{"getContent()"});
    }

    /*
     ************************************************************ java doc in interface *****
     */
    public void sync(final DiRevision diRevision) throws DiException {

        final DiMonitor mon = diRevision.getManager().getMonitor();

        // The path and host are read after startRequest but before the try whose finally calls
        // endRequest.
        mon.startRequest(TRACE, "RevisionAccessor#sync");

        final String resourcePath = getStringProperty(diRevision,
                DiPropertyNameList.DiSDICPropertyName.ABSOLUTE_REMOTE_PATH);
        final DTRHost dtrHost = getDTRHost(diRevision);

        try {

            // Listeners can veto the sync before anything is downloaded. A cancel or a failure is
            // announced as CancelledSync with the exception's SIDE ID and then rethrown, so
            // neither the download nor any later event happens.
            final BeforeSync beforeSync = new BeforeSync(diRevision, DiRepositoryOperationTypeEnum.SYNC);

            try {
                beforeSync.informListeners();
            } catch (DiCallbackCancelledException e) {
                final CancelledSync cancelledSync = new CancelledSync(diRevision, e.getSIDEID());
                cancelledSync.informListeners();

                throw e;
            } catch (DiCallbackFailedException e) {
                final CancelledSync cancelledSync = new CancelledSync(diRevision, e.getSIDEID());
                cancelledSync.informListeners();

                throw e;
            }

            final String workspacePath = getStringProperty(diRevision,
                    DiPropertyNameList.DiSDICPropertyName.DAV_WORKSPACE);
            // A missing workspace path is only traced: sync goes on, and null is then set as
            // DAV_WORKSPACE on the file.
            if (workspacePath == null) {
                SDICLogUtil.traceDebug(TRACE,
                        "At RevisionAccessorImpl.sync(), workspacePath is null in DiRevision object"); //$NON-NLS-1$
            }

            // A fresh IVersion is built for each sync from the connection ID and the stored path.
            final IVersion iVersion = dtrHost.getDeltaVLocatorFactory().createVersion(dtrHost.getConnectionID(),
                    resourcePath);
            // Create the versioned file and set properties into it

            final IFile iFile = iVersion.getAsFile();
            // The server file is wrapped together with its revision so that download listeners
            // receive both.
            final DiVersionedFile diVerFile = new DiDownloadVersionFileImpl(diRevision, iFile);
            setProperty(diVerFile, DiPropertyNameList.DiSDICPropertyName.DAV_WORKSPACE, workspacePath);

            // WORKSPACE_ID is copied over from the revision in addition to the workspace path.
            copyProperty(diRevision, diVerFile, DiPropertyNameList.DiSDICPropertyName.WORKSPACE_ID);

            // The sync always forces a download.
            final boolean forceDownload = true;
            final DownloadVersionedFile downloadVersionedFile = new DownloadVersionedFile(diVerFile,
                    DiRepositoryOperationTypeEnum.SYNC, forceDownload);
            // The download happens inside the listeners, so getDownloadResult is read only after
            // informListeners returns.
            downloadVersionedFile.informListeners();

            final List<String> result = downloadVersionedFile.getDownloadResult();

            // ISN and the active flag are read from the revision after the download; a missing ISN
            // counts as 0.
            final Integer isnObject = (Integer) getProperty(diRevision,
                    DiPropertyNameList.DiSDICPropertyName.REVISION_ISN);
            final Boolean isActive = (Boolean) getProperty(diRevision,
                    DiPropertyNameList.DiSDICPropertyName.IS_ACTIVE_REVISION);

            int isn = 0;
            if (isnObject != null) {
                isn = isnObject.intValue();
            }

            DiSyncStateEnum syncState;
            // IN_SYNC only when IS_ACTIVE_REVISION is set and true. For example, isActive null
            // with isnObject null gives OUT_OF_SYNC with isn 0.
            if ((isActive != null) && isActive.booleanValue()) {
                syncState = DiSyncStateEnum.IN_SYNC;
            } else {
                syncState = DiSyncStateEnum.OUT_OF_SYNC;
            }

            // The versioned file is passed in two argument positions, and the result list comes
            // from the download step.
            final OnSync onSync = new OnSync(diVerFile, DiRepositoryOperationTypeEnum.SYNC, result, diVerFile, isn,
                    syncState);
            onSync.informListeners();

            // AfterSync is reached only when no earlier step threw.
            final AfterSync afterSync = new AfterSync(diRevision);
            afterSync.informListeners();

        } catch (VcmFailure e) {
            throw new DiException(TRACE, e);
        } finally {
            mon.endRequest();
        }
    }

    /**
     * Returns a new versioned resource for the revision's path, carrying over the workspace path
     * and workspace ID only when the revision has them.
     */
    public DiVersionedResource getVersionedResource(final DiRevision diRevision) throws DiException {

        final DiMonitor mon = diRevision.getManager().getMonitor();

        mon.startRequest(TRACE, "RevisionAccessor#getVersionedResource");

        // The accessor, path and host are fetched after startRequest but before the try that ends
        // the request.
        final VersionedResourceAccessor verResAcc = (VersionedResourceAccessor) getAccessor(DiVersionedResource.class);
        final String resourcePath = getStringProperty(diRevision,
                DiPropertyNameList.DiSDICPropertyName.ABSOLUTE_REMOTE_PATH);
        final DTRHost dtrHost = getDTRHost(diRevision);

        try {
            final IVersion iVersion = dtrHost.getDeltaVLocatorFactory().createVersion(dtrHost.getConnectionID(),
                    resourcePath);
            // The revision is passed as the owning object of the new versioned resource.
            final DiVersionedResource diVerRes = verResAcc.createVersionedResource(diRevision, iVersion);

            final String workspacePath = getStringProperty(diRevision,
                    DiPropertyNameList.DiSDICPropertyName.DAV_WORKSPACE);
            // Null values are skipped, so the new resource keeps whatever createVersionedResource
            // gave it for these properties.
            if (workspacePath != null) {
                setProperty(diVerRes, DiPropertyNameList.DiSDICPropertyName.DAV_WORKSPACE, workspacePath);
            }

            final IDProperty workspaceID = (IDProperty) getProperty(diRevision,
                    DiPropertyNameList.DiSDICPropertyName.WORKSPACE_ID);
            if (workspaceID != null) {
                setProperty(diVerRes, DiPropertyNameList.DiSDICPropertyName.WORKSPACE_ID, workspaceID);
            }

            return diVerRes;
        } catch (VcmFailure e) {
            throw new DiException(TRACE, e);
        } finally {
            mon.endRequest();
        }
    }

    /**
     * Reads the stored REVISION_SEQUENCE_NUMBER without a server call, returning null when it is
     * not set.
     */
    public String getRevisionSequenceNumber(final DiRevision diRevision) throws DiException {

        final DiMonitor mon = diRevision.getManager().getMonitor();

        mon.startRequest(TRACE, "RevisionAccessor#getRevisionSequenceNumber");

        try {
            final String seqNum = (String) getProperty(diRevision,
                    DiPropertyNameList.DiSDICPropertyName.REVISION_SEQUENCE_NUMBER);

            return seqNum;
        } finally {
            mon.endRequest();
        }
    }

    /**
     * Resolves the activity recorded in ACTIVITY_SET within the revision's workspace, or returns
     * null when no activity set was stored.
     */
    public DiActivity getCreatingActivity(final DiRevision diRevision) throws DiException {
        final DiMonitor mon = diRevision.getManager().getMonitor();

        mon.startRequest(TRACE, "RevisionAccessor#getCreatingActivity");

        try {
            final ActivityAccessor actAcc = (ActivityAccessor) getAccessor(DiActivity.class);
            final String workspacePath = getStringProperty(diRevision,
                    DiPropertyNameList.DiSDICPropertyName.DAV_WORKSPACE);

            // The workspace is looked up from DAV_WORKSPACE before the activity path is checked,
            // so this lookup runs even when the method then returns null.
            final DiWorkspace diWorkspace = ((WorkspaceAccessor) getAccessor(DiWorkspace.class)).getWorkspace(workspacePath,
                    diRevision);

            final String activityPath = getStringProperty(diRevision,
                    DiPropertyNameList.DiSDICPropertyName.ACTIVITY_SET);
            if (activityPath == null) {
                return null;
            }

            // The activity path is resolved relative to the workspace found above.
            return actAcc.getActivityByPath(diWorkspace, activityPath);
        } finally {
            mon.endRequest();
        }

    }
}
