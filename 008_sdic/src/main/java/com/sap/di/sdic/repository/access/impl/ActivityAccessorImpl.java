/*
 * Implements the activity operations of the repository layer. Each call on a DiActivity wrapper is
 * turned into calls on the remote version-control proxies obtained from the DTRHost of that
 * object, while the wrapper's SDIC properties, the local activity cache and the state store are
 * kept in step. Most mutating operations follow one shape: open a monitor request, check the
 * activity state, raise a Before event whose listeners may veto, do the remote work, update
 * properties and validity, raise an After event, and on a vetoed or failed callback raise a
 * Cancelled event and rethrow. Lookups go from the cache (by name only) to the state store, which
 * listeners answer through fetch events, and only then to the server. Remote VcmFailure and
 * CommunicationException errors are wrapped as DiRemoteServerException and
 * DiCommunicationException, and much of the work is delegated to sibling accessors obtained with
 * getAccessor.
 */
package com.sap.di.sdic.repository.access.impl;

import com.sap.di.sdic.DiGUID;
import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.DiObjectCreationContext;
import com.sap.di.sdic.DiProperty;
import com.sap.di.sdic.DiPropertyNameList;
import com.sap.di.sdic.DiPropertyNameList.DiSDICPropertyName;
import com.sap.di.sdic.DiReasonCode;
import com.sap.di.sdic.DiSyncStateEnum;
import com.sap.di.sdic.IDProperty;
import com.sap.di.sdic.SDICLocalCacheManager;
import com.sap.di.sdic.access.impl.AccessorImpl;
import com.sap.di.sdic.build.DiBuildSpace;
import com.sap.di.sdic.build.access.BuildSpaceAccessor;
import com.sap.di.sdic.callback.DiRepositoryOperationTypeEnum;
import com.sap.di.sdic.component.DiDependencyTarget;
import com.sap.di.sdic.component.DiDependencyTargetStateEnum;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.component.DiPublicPart;
import com.sap.di.sdic.component.DiSCStateEnum;
import com.sap.di.sdic.component.DiSWComponent;
import com.sap.di.sdic.component.access.DevelopmentComponentAccessor;
import com.sap.di.sdic.component.access.PublicPartAccessor;
import com.sap.di.sdic.component.access.event.ComponentMetadataChangeEvent;
import com.sap.di.sdic.component.impl.DiDevelopmentComponentImpl;
import com.sap.di.sdic.component.impl.DiPublicPartImpl;
import com.sap.di.sdic.component.impl.DiSWComponentImpl;
import com.sap.di.sdic.configuration.DiDevConfig;
import com.sap.di.sdic.configuration.access.DevConfigAccessor;
import com.sap.di.sdic.dummy.impl.DiAdminActivityImpl;
import com.sap.di.sdic.dummy.impl.DummyDiObjectFactory;
import com.sap.di.sdic.exception.DiActionForbiddenException;
import com.sap.di.sdic.exception.DiAuthorizationException;
import com.sap.di.sdic.exception.DiBaseRuntimeException;
import com.sap.di.sdic.exception.DiCallbackCancelledException;
import com.sap.di.sdic.exception.DiCallbackFailedException;
import com.sap.di.sdic.exception.DiCallbackNotRegisteredException;
import com.sap.di.sdic.exception.DiCommunicationException;
import com.sap.di.sdic.exception.DiConditionalException;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.exception.DiInvalidStateException;
import com.sap.di.sdic.exception.DiRemoteServerException;
import com.sap.di.sdic.exception.DiValidationException;
import com.sap.di.sdic.host.DTRHost;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.impl.DiManagerImpl;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.di.sdic.impl.DiSDICPropertyImpl;
import com.sap.di.sdic.landscape.DiNameService;
import com.sap.di.sdic.landscape.DiPropagationRequest;
import com.sap.di.sdic.landscape.access.NameServiceAccessor;
import com.sap.di.sdic.landscape.access.PropagationRequestAccessor;
import com.sap.di.sdic.landscape.access.impl.NameReservation;
import com.sap.di.sdic.repository.DiActivity;
import com.sap.di.sdic.repository.DiActivityElement;
import com.sap.di.sdic.repository.DiActivityIntegrationModeEnum;
import com.sap.di.sdic.repository.DiActivityStateEnum;
import com.sap.di.sdic.repository.DiCheckInCollision;
import com.sap.di.sdic.repository.DiIntegrateCollision;
import com.sap.di.sdic.repository.DiIntegration;
import com.sap.di.sdic.repository.DiPropagatableVSet;
import com.sap.di.sdic.repository.DiResource;
import com.sap.di.sdic.repository.DiVersionedFile;
import com.sap.di.sdic.repository.DiVersionedFolder;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.di.sdic.repository.DiVersionedResourceStateEnum;
import com.sap.di.sdic.repository.DiWorkspace;
import com.sap.di.sdic.repository.access.ActivityAccessor;
import com.sap.di.sdic.repository.access.ActivityElementAccessor;
import com.sap.di.sdic.repository.access.CheckInCollisionAccessor;
import com.sap.di.sdic.repository.access.IntegrateCollisionAccessor;
import com.sap.di.sdic.repository.access.IntegrationAccessor;
import com.sap.di.sdic.repository.access.PropagatableVSetAccessor;
import com.sap.di.sdic.repository.access.ResourceAccessor;
import com.sap.di.sdic.repository.access.VersionedFileAccessor;
import com.sap.di.sdic.repository.access.VersionedResourceAccessor;
import com.sap.di.sdic.repository.access.WorkspaceAccessor;
import com.sap.di.sdic.repository.access.event.AfterActivityCheckin;
import com.sap.di.sdic.repository.access.event.AfterActivityCreate;
import com.sap.di.sdic.repository.access.event.AfterActivityDelete;
import com.sap.di.sdic.repository.access.event.AfterActivityDownload;
import com.sap.di.sdic.repository.access.event.AfterActivityPropertyUpdate;
import com.sap.di.sdic.repository.access.event.AfterActivityRevert;
import com.sap.di.sdic.repository.access.event.AfterActivityUpload;
import com.sap.di.sdic.repository.access.event.AfterMoveActivityElements;
import com.sap.di.sdic.repository.access.event.BeforeActivityCheckin;
import com.sap.di.sdic.repository.access.event.BeforeActivityDownload;
import com.sap.di.sdic.repository.access.event.BeforeActivityRevert;
import com.sap.di.sdic.repository.access.event.BeforeActivityUpload;
import com.sap.di.sdic.repository.access.event.BeforeFetchActivities;
import com.sap.di.sdic.repository.access.event.BeforeFetchActivityResources;
import com.sap.di.sdic.repository.access.event.CancelledCheckIn;
import com.sap.di.sdic.repository.access.event.CancelledDownload;
import com.sap.di.sdic.repository.access.event.CancelledUncheckout;
import com.sap.di.sdic.repository.access.event.CancelledUpload;
import com.sap.di.sdic.repository.access.event.FetchClient;
import com.sap.di.sdic.repository.access.event.GetActivityElements;
import com.sap.di.sdic.repository.impl.DiActivityImpl;
import com.sap.di.sdic.repository.impl.DiCheckInCollisionImpl;
import com.sap.di.sdic.security.SDICUserPermissionEnum;
import com.sap.di.sdic.state.store.PropertyValueExtractor;
import com.sap.di.sdic.util.Constants;
import com.sap.di.sdic.util.DiMonitor;
import com.sap.di.sdic.util.PathUtilities;
import com.sap.di.sdic.util.SDICLogUtil;
import com.sap.tc.logging.Location;
import com.tssap.dtr.client.lib.deltavlib.CommunicationException;
import com.tssap.dtr.client.lib.deltavlib.IActivity;
import com.tssap.dtr.client.lib.deltavlib.ICheckedOutResource;
import com.tssap.dtr.client.lib.deltavlib.IResource;
import com.tssap.dtr.client.lib.deltavlib.IVersionControlledResource;
import com.tssap.dtr.client.lib.deltavlib.IWorkingResource;
import com.tssap.dtr.client.lib.deltavlib.IWorkspace;
import com.tssap.dtr.client.lib.deltavlib.VcmFailure;
import com.tssap.dtr.client.lib.deltavlib.factory.DefaultPropertyManagerAccess;
import com.tssap.dtr.client.lib.deltavlib.factory.PropertyFactoryAccess;
import com.tssap.dtr.client.lib.deltavlib.properties.ICachedPropertyManager;
import com.tssap.dtr.client.lib.deltavlib.properties.IElement;
import com.tssap.dtr.client.lib.deltavlib.properties.IProperty;
import com.tssap.dtr.client.lib.deltavlib.properties.IPropertyFactory;
import com.tssap.dtr.client.lib.deltavlib.properties.IPropertyNameIterator;
import com.tssap.dtr.client.lib.deltavlib.xcm.ActivityCompositeDef;
import com.tssap.dtr.client.lib.deltavlib.xcm.ActivityReportFactory;
import com.tssap.dtr.client.lib.deltavlib.xcm.IActivityComposite;
import com.tssap.dtr.client.lib.deltavlib.xcm.IActivityContent;
import com.tssap.dtr.client.lib.deltavlib.xcm.IActivityQuery;
import com.tssap.dtr.client.lib.deltavlib.xcm.IActivityReport;
import com.tssap.dtr.client.lib.deltavlib.xcm.ICheckinCollision;
import com.tssap.dtr.client.lib.deltavlib.xcm.IExpandPropertyReport;
import com.tssap.dtr.client.lib.deltavlib.xcm.IGroupRestriction;
import com.tssap.dtr.client.lib.deltavlib.xcm.IIntegrateCollision;
import com.tssap.dtr.client.lib.deltavlib.xcm.IIntegrateOptions;
import com.tssap.dtr.client.lib.deltavlib.xcm.IIntegration;
import com.tssap.dtr.client.lib.deltavlib.xcm.IXcmReportFactory;
import com.tssap.dtr.client.lib.deltavlib.xcm.IntegrateOptionsConstants;
import com.tssap.dtr.client.lib.deltavlib.xcm.VersionSetGroupState;
import com.tssap.dtr.client.lib.deltavlib.xcm.VersionSetGroupType;
import com.tssap.dtr.client.lib.deltavlib.xcm.XCMFactoryManager;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

/**
 * Implementation of {@link ActivityAccessor}.
 */
public class ActivityAccessorImpl extends AccessorImpl implements ActivityAccessor {

    /** Default file delimiter for remote path. */
    private static final String FILE_SEPARATOR = "/";

    /** Empty remote path. */
    private static final String EMPTY_REMOTE_PATH = "";

    /**
     * Trace location used to open monitor requests, to write log and debug entries, and as the
     * source passed to the exceptions this class creates.
     */
    private static final Location TRACE = Location.getLocation(ActivityAccessorImpl.class);

    /**
     * Activity properties this accessor needs on fetched activities: workspace, version set state,
     * comment and creation context. The constructor and getActivityCompsiteDef pass them through
     * fillOtherPropertySet, which also appends the propagatable version set's own names.
     */
    private static final String[] requiredActivityPropertyNames = {
            DiSDICPropertyName.XCM_WORKSPACE.getQualifiedName(), 
            DiSDICPropertyName.VERSION_SET_STATE.getQualifiedName(), 
            DiSDICPropertyName.COMMENT.getQualifiedName(),
            DiSDICPropertyName.SDIC_OBJ_CREATION_CONTEXT.getQualifiedName() };
    
    /**
     * Registers the properties this accessor needs as cached properties for IActivity on the
     * process-wide cached property manager, so later remote loads of activities carry them. The
     * registered list becomes the union of what was already there and the required names, so names
     * registered elsewhere are kept and a name present in both appears once.
     */
    public ActivityAccessorImpl(DiInternalManager mgr) {
        super(mgr);
        // set cached properties
        HashSet<String> allPropertiesSet = new HashSet<String>();

        List<String> requiredPropertiesList = new ArrayList<String>();
        // Collects the four activity names plus those appended by the PropagatableVSetAccessor
        // into a plain list, which may hold duplicates until it is merged into the set.
        fillOtherPropertySet(requiredPropertiesList);
        allPropertiesSet.addAll(requiredPropertiesList);

        // set the cached properties

        ICachedPropertyManager cachedPropMgr = DefaultPropertyManagerAccess.getInstance();
        // Reads the names already registered for IActivity so the update below merges with them
        // instead of replacing them.
        String[] propertyNames = cachedPropMgr.getResourceCachedProperties_(IActivity.class);
        allPropertiesSet.addAll(Arrays.asList(propertyNames));
        // Writes the merged set back; the HashSet drops duplicates, and its iteration order
        // decides the order of the registered names.
        cachedPropMgr.setResourceCachedProperties(IActivity.class, allPropertiesSet
                .toArray(new String[allPropertiesSet.size()]));
    }

    /* (non-Javadoc)
     * @see com.sap.di.sdic.repository.access.ActivityAccessor#getCheckedinDate(com.sap.di.sdic.repository.DiActivity)
     */
    public Date getCheckedinDate(DiActivity obj) {
        // The check-in date is taken from the LAST_MODIFIED property of the wrapper rather than
        // from a dedicated check-in timestamp.
        return getDateProperty(obj, DiSDICPropertyName.LAST_MODIFIED);
    }
    
    /* (non-Javadoc)
     * @see com.sap.di.sdic.repository.access.ActivityAccessor#getCreationWorkspace(com.sap.di.sdic.repository.DiActivity)
     */
    public DiWorkspace getCreationWorkspace(DiActivity obj) throws DiException {
        // Delegates to the WorkspaceAccessor, which resolves the workspace an activity was created
        // in.
        WorkspaceAccessor wspAcc = (WorkspaceAccessor) getAccessor(DiWorkspace.class);
        return wspAcc.getCreationWorkspace(obj);
    }

    /* (non-Javadoc)
     * @see com.sap.di.sdic.repository.access.ActivityAccessor#getState(com.sap.di.sdic.repository.DiActivity)
     */
    public DiActivityStateEnum getState(DiActivity obj) {
        // The state is the VERSION_SET_STATE property; fillPrefetchedProperties sets it from the
        // remote closed flag, and checkIn and the release listings overwrite it locally.
        return (DiActivityStateEnum) getProperty(obj, DiSDICPropertyName.VERSION_SET_STATE);
    }

    /**
     * Returns the files of the activity whose checked-out content still matches the active
     * version. For every file checked out for edit it compares the CONTENT_MD5 property of the
     * working resource with that of the resource at the same path in the activity's workspace.
     * Folders and files checked out for create or delete are never returned. Example: a file
     * opened for edit and saved back without change has equal digests on both sides and is listed.
     */
    public DiVersionedResource[] getUnchangedElements(DiActivity diActivity) throws DiException {
        DiMonitor mon = diActivity.getManager().getMonitor();
        // The request is closed by endRequest in the finally block, so it also ends when a lookup
        // fails.
        mon.startRequest(TRACE, "ActivityAccessorImpl::getUnchangedElements");
        try {
            VersionedResourceAccessor verResAcc = (VersionedResourceAccessor) getAccessor(DiVersionedResource.class);
            ActivityAccessor actAcc = (ActivityAccessor) getAccessor(DiActivity.class);
            ResourceAccessor resAcc = (ResourceAccessor) getAccessor(DiResource.class);

            // false leaves out resources checked out for create; the state test in the loop
            // narrows the list further to edited files.
            DiVersionedResource[] diVerResources = getActivityResources(diActivity, false);
            ArrayList<DiVersionedResource> unchangedElementsList = new ArrayList<DiVersionedResource>();

            // The path of the remote activity's workspace is the base onto which each file's PATH
            // property is joined to find its active version.
            IWorkspace dvWorkspace = actAcc.getDVActivity(diActivity).getWorkspace();
            for (int i = 0; i < diVerResources.length; i++) {
                // Only files checked out for edit are compared; any other version state is skipped
                // without a remote call.
                if (diVerResources[i].isFile() && diVerResources[i].getVersionState() == DiVersionedResourceStateEnum.CHECKED_OUT_FOR_EDIT) {
                    IWorkingResource dvWorkingResource = verResAcc.getWorkingResource(diVerResources[i]);
                    String md5ofWorkingResource = getPropertyValue(dvWorkingResource,DiSDICPropertyName.CONTENT_MD5);
                    String pathProperty = getPropertyValue(dvWorkingResource,DiSDICPropertyName.PATH);
                    // Joins the workspace path and the file's PATH property into the path of the
                    // active resource looked up next.
                    String actualPath = PathUtilities.joinPath(dvWorkspace.getPath(), pathProperty);
                    // The active resource is resolved through the ResourceAccessor with the
                    // activity as context and cast to the remote IResource type so its properties
                    // can be read.
                    IResource dvActiveResource = (IResource) resAcc.getResourceByPath(diActivity, actualPath);
                    String md5ofActiveVersion = getPropertyValue(dvActiveResource,DiSDICPropertyName.CONTENT_MD5);
                    // Equal digests mean the working copy carries no content change, which makes
                    // the file a candidate for uncheckoutUnchangedFiles.
                    if (md5ofActiveVersion.equals(md5ofWorkingResource)) {
                        unchangedElementsList.add(diVerResources[i]);
                    }
                }
            }
            // Reuses the variable as a correctly sized target array for toArray.
            diVerResources = new DiVersionedResource[unchangedElementsList.size()];
            return unchangedElementsList.toArray(diVerResources);
        } catch (VcmFailure e) {
            // A VcmFailure from any property read or lookup becomes DiRemoteServerException.
            throw new DiRemoteServerException(TRACE, e);
        } finally {
            mon.endRequest();
        }
    }
    
    /**
     * Fetches one named property from a remote resource and returns its value. The request names
     * exactly one property, so the first element of the returned set is that property.
     */
    private String getPropertyValue(IResource dvResource, DiSDICPropertyName property) throws VcmFailure {
        IProperty[] properties =  dvResource.getPropertySet(new String[] { property.getQualifiedName() });
        return properties[0].getValue();
    }


    /* (non-Javadoc)
     * @see com.sap.di.sdic.repository.access.ActivityAccessor#integrate(com.sap.di.sdic.repository.DiActivity, com.sap.di.sdic.repository.DiWorkspace, com.sap.di.sdic.repository.DiActivityIntegrationModeEnum)
     */
    public DiIntegrateCollision[] integrate(DiActivity diActivity, DiWorkspace diWorkspace, DiActivityIntegrationModeEnum integrationMode) throws DiException {
        // Integrates a closed activity into the given workspace and returns one collision wrapper
        // per remote collision, in the server's order.
        DiMonitor mon = diActivity.getManager().getMonitor();
        mon.startRequest(TRACE, "ActivityAccessor::integrate");
        try {
            // An open activity cannot be integrated and is rejected with ACTIVITY_OPEN before any
            // remote call.
            if (isOpen(diActivity)) {
                throw new DiInvalidStateException(TRACE, DiReasonCode.ACTIVITY_OPEN);
            }

            IActivity dvActivity = getDVActivity(diActivity);
            WorkspaceAccessor wspcAcc = (WorkspaceAccessor) getAccessor(DiWorkspace.class);
            IWorkspace dvWorkspc = wspcAcc.getDVWorkspace(diWorkspace);
            // FORCE_INTEGRATE maps to the force option; every other mode, null included, keeps the
            // workspace version.
            IIntegrateOptions intOp = (integrationMode == DiActivityIntegrationModeEnum.FORCE_INTEGRATE) ? IntegrateOptionsConstants.FORCE_INTEGRATE_VERSION
                    : IntegrateOptionsConstants.KEEP_WORKSPACE_VERSION;
            IIntegrateCollision[] dvIntCollision;
            try {
                dvIntCollision = dvActivity.integrate(dvWorkspc, intOp);
                // A null result from the server means no collisions and yields an empty array, so
                // callers can always iterate the result.
                DiIntegrateCollision[] diIntCollisions = new DiIntegrateCollision[dvIntCollision == null ? 0
                        : dvIntCollision.length]; // integrate may return null
                IntegrateCollisionAccessor intCollisionAccessor = (IntegrateCollisionAccessor) getAccessor(DiIntegrateCollision.class);
                for (int i = 0; i < diIntCollisions.length; i++) {
                    // Each collision wrapper is tied to the target workspace, not to the activity.
                    diIntCollisions[i] = intCollisionAccessor.createIntegrationCollision(diWorkspace, dvIntCollision[i]);
                }
                return diIntCollisions;
            } catch (VcmFailure e) {
                throw new DiRemoteServerException(TRACE, e);
            }
        } finally {
            mon.endRequest();
        }
    }

    /**
     * Returns the content part of a composite built with getActivityCompsiteDef, which requests
     * the activity properties and the content properties in one call; uncheckout uses it when the
     * state store has no resource list.
     */
    public IActivityContent getActivityContent(IActivity dvActivity) throws VcmFailure {
        // do the expand for all checkedin files to get their working resource path
        IActivityComposite dvComposite = dvActivity.createComposite(getActivityCompsiteDef(true));
        return dvComposite.getActivityContentComponent();
    }

    /**
     * Reverts a whole open activity. It gathers the resources, lets listeners veto through
     * BeforeActivityRevert, reverts on the server, releases names newly reserved by those
     * resources, invalidates the resource wrappers and raises AfterActivityRevert. A veto or
     * listener failure raises CancelledUncheckout with the gathered resources and rethrows the
     * original exception.
     */
    public void uncheckout(DiActivity diActivity) throws DiException {
        DiMonitor mon = diActivity.getManager().getMonitor();
        mon.startRequest(TRACE, "ActivityAccessor::uncheckoutNew");
        DiVersionedResource[] resourcesBeforeRevert = null;
        try {
            if (!isOpen(diActivity)) {
                throw new DiInvalidStateException(TRACE, DiReasonCode.ACTIVITY_CLOSED);
            }
            VersionedResourceAccessor verResAcc =  (VersionedResourceAccessor)getAccessor(DiVersionedResource.class);
            // The state store is asked first; only a null answer, meaning it holds no list for
            // this activity, triggers the remote content query. An empty array is accepted as the
            // answer.
            resourcesBeforeRevert = verResAcc.getOpenActivityResourcesFromStateStore(diActivity ,true);
            if(resourcesBeforeRevert == null) {
                IActivity dvActivity = getDVActivity(diActivity);
                IActivityContent actContent = getActivityContent(dvActivity);
                resourcesBeforeRevert = verResAcc.getActivityResourcesFromContent(actContent, diActivity, true);
            }
            
            // The operation type ACTIVITY_REVERT distinguishes this full revert from the
            // element-level variants, which raise the same event class.
            BeforeActivityRevert beforeActRevEvent = new BeforeActivityRevert(diActivity, resourcesBeforeRevert, DiRepositoryOperationTypeEnum.ACTIVITY_REVERT);
            beforeActRevEvent.informListeners();
            
            NameServiceAccessor nameServiceAcc = (NameServiceAccessor) getAccessor(DiNameService.class);
            // Reserved names are computed from the resources before the revert and released only
            // after it succeeds; if the revert throws, no names are released.
            List<NameReservation> reservedNames = nameServiceAcc.getNewlyReservedNames(resourcesBeforeRevert);
            // Servers that support activity revert get a single revert call; other servers have
            // each resource unchecked out individually.
            if (getDTRHost(diActivity).isActivityRevertSupported()) {
              uncheckout(diActivity, resourcesBeforeRevert, true);
            } else {
              uncheckout(diActivity, resourcesBeforeRevert, false);
            }
            
            nameServiceAcc.revertReservedNames(diActivity, reservedNames);
            // Marks every reverted resource wrapper invalid after the server-side revert and the
            // name release.
            setValidity(resourcesBeforeRevert, false);
            
            AfterActivityRevert afterActRev = new AfterActivityRevert(diActivity, true, resourcesBeforeRevert, DiRepositoryOperationTypeEnum.ACTIVITY_REVERT);
            afterActRev.informListeners();
        } catch (DiCallbackCancelledException e) {
            // A listener veto informs CancelledUncheckout listeners with the gathered resources
            // and rethrows the exception unchanged.
            CancelledUncheckout event = new CancelledUncheckout(diActivity, e.getSIDEID(), DiRepositoryOperationTypeEnum.ACTIVITY_REVERT, resourcesBeforeRevert);
            event.informListeners();
            throw e;
        } catch (DiCallbackFailedException e) {
            CancelledUncheckout event = new CancelledUncheckout(diActivity, e.getSIDEID(), DiRepositoryOperationTypeEnum.ACTIVITY_REVERT, resourcesBeforeRevert);
            event.informListeners();
            throw e;
        } catch (VcmFailure e) {
            // Remote failures from the content query or the revert become DiRemoteServerException;
            // no Cancelled event is raised for them.
            throw new DiRemoteServerException(TRACE, e);
        } finally {
            mon.endRequest();
        }
    }
    
    /**
     * Performs the server-side revert. With activity revert support it makes one revert call on
     * the remote activity; otherwise it unchecks out one working resource per entry, built from
     * each resource's absolute remote path. A 404 status skips that resource; any other status
     * stops the loop, leaving earlier resources already unchecked out.
     */
    private void uncheckout(DiActivity act, DiVersionedResource[] resourcesBeforeRevert, boolean revertActivitySupported)
				throws DiException, VcmFailure {
    		DTRHost host = getDTRHost(act);
		if (revertActivitySupported) {
			getDVActivity(act).revert();
		} else {
			for (int i = 0; i < resourcesBeforeRevert.length; i++) {
				IWorkingResource res = host.getDeltaVProxyLocatorFactory().createWorkingResource(host.getConnectionID(),
						resourcesBeforeRevert[i].getAbsoluteRemotePath());
				try {
					res.uncheckout();
				} catch (VcmFailure e) {
					// ignore resources that are not found
					if (e.getStatusCode() != 404) {
						throw new DiRemoteServerException(TRACE, e);		
					}
				}
			}
		}
    }
    
	/**
	 * Unchecks out only the files whose content equals the active version, leaving edited files in
	 * the open activity. The unchanged list is computed before this method's monitor request
	 * starts, so that lookup is timed by the request getUnchangedElements opens itself.
	 */
	public void uncheckoutUnchangedFiles(DiActivity activity) throws DiException {
		DiMonitor mon = activity.getManager().getMonitor();
		BeforeActivityRevert beforeActRevEvent;
		if (!isOpen(activity)) {
			throw new DiInvalidStateException(TRACE, DiReasonCode.ACTIVITY_CLOSED);
		}
		// Each unchanged file costs remote MD5 reads inside getUnchangedElements.
		DiVersionedResource[] diUnchangedVerResources = getUnchangedElements(activity);
		// The same array under a second name is handed to the After and Cancelled events.
		DiVersionedResource[] diVerResourcesBeforeRevert = diUnchangedVerResources;
		mon.startRequest(TRACE, "ActivityAccessor::uncheckoutUnchangedFiles");
		try{
			beforeActRevEvent = new BeforeActivityRevert(activity, diUnchangedVerResources, DiRepositoryOperationTypeEnum.ACTIVITY_ELEMENTS_UNCHECKOUT_UNCHANGED);
			beforeActRevEvent.informListeners();
			VersionedResourceAccessor versionedResourceAccessor = (VersionedResourceAccessor) getAccessor(DiVersionedResource.class);
			// Resources are processed from last to first, the same order used when unchecking out
			// activity elements.
			for (int i = diUnchangedVerResources.length - 1; i >= 0; i--) {
				versionedResourceAccessor.uncheckOut(diUnchangedVerResources[i], false);
				// After its uncheckout each resource is tagged with the activity's XCM_WORKSPACE
				// value as its WORKSPACE_ID.
				setProperty(diUnchangedVerResources[i], DiSDICPropertyName.WORKSPACE_ID, getProperty(activity, DiSDICPropertyName.XCM_WORKSPACE));
			}
			// The wrappers are invalidated only after all uncheckouts succeed; a failure midway
			// leaves every wrapper valid.
			setValidity(diUnchangedVerResources, false);
			AfterActivityRevert afterActRev = new AfterActivityRevert(activity, true, diVerResourcesBeforeRevert, DiRepositoryOperationTypeEnum.ACTIVITY_ELEMENTS_UNCHECKOUT_UNCHANGED);
			afterActRev.informListeners();
		} catch (DiCallbackCancelledException e) {
			CancelledUncheckout event = new CancelledUncheckout(activity, e.getSIDEID(),
					DiRepositoryOperationTypeEnum.ACTIVITY_ELEMENTS_UNCHECKOUT_UNCHANGED, diVerResourcesBeforeRevert);
			event.informListeners();
			throw e;
		} catch (DiCallbackFailedException e) {
			CancelledUncheckout event = new CancelledUncheckout(activity, e.getSIDEID(),
					DiRepositoryOperationTypeEnum.ACTIVITY_ELEMENTS_UNCHECKOUT_UNCHANGED, diVerResourcesBeforeRevert);
			event.informListeners();
			throw e;
		} finally {
			mon.endRequest();
		}
	}


    
    /* (non-Javadoc)
     * @see com.sap.di.sdic.repository.access.ActivityAccessor#upload(com.sap.di.sdic.repository.DiActivity, com.sap.di.sdic.callback.DiRepositoryOperationTypeEnum, boolean)
     */
    public void upload(DiActivity obj, DiRepositoryOperationTypeEnum diRepositoryOperationTypeEnum, boolean forceUpload) throws DiException {
        // Uploads the local content of every file in the open activity; the monitor request wraps
        // resolving the remote proxy and the nested request _upload opens.
        DiMonitor mon = obj.getManager().getMonitor();
        mon.startRequest(TRACE, "ActivityAccessor::upload");
        try {
        IActivity dvActivity = this.getDVActivity(obj);
        _upload(obj, dvActivity, diRepositoryOperationTypeEnum,forceUpload);
        } finally{
            mon.endRequest();
        }
    }

    /**
     * Checks that the activity is open, collects its resources including created ones through the
     * VersionedResourceAccessor, then uploads the files among them. A closed activity raises
     * DiInvalidStateException with ACTIVITY_CLOSED before any upload.
     */
    private void _upload(DiActivity diActivity, IActivity dvActivity, DiRepositoryOperationTypeEnum diRepositoryOperationTypeEnum, boolean forceUpload) throws DiException {
        DiMonitor mon = diActivity.getManager().getMonitor();
        mon.startRequest(TRACE, "ActivityAccessor::_upload");
        try {
        if (!isOpen(diActivity)) {
            throw new DiInvalidStateException(TRACE, DiReasonCode.ACTIVITY_CLOSED);
        }

        VersionedResourceAccessor verResAcc = (VersionedResourceAccessor) getAccessor(DiVersionedResource.class);

        // true includes resources checked out for create, so newly created files are uploaded too.
        DiVersionedResource[] collVerRes = verResAcc.getOpenActivityResources(diActivity, dvActivity, true);

        _uploadversionedResource(collVerRes, diRepositoryOperationTypeEnum,forceUpload);
        } finally {
            mon.endRequest();
        }
    }

    /**
     * Uploads each file in the array through the VersionedResourceAccessor with the given
     * operation type and force flag; folders are skipped. An empty array uploads nothing.
     */
    private void _uploadversionedResource(DiVersionedResource[] collVerRes, DiRepositoryOperationTypeEnum diRepositoryOperationTypeEnum, boolean forceUpload) throws DiException {
        VersionedResourceAccessor verResAcc = (VersionedResourceAccessor) getAccessor(DiVersionedResource.class);

        for (int i = 0; i < collVerRes.length; i++) {
            if (collVerRes[i].isFile()) {
                verResAcc.upload(collVerRes[i], diRepositoryOperationTypeEnum,forceUpload);
            }
        }
    }

    /**
     * Remove the given activity from the local cache, if it exists there.
     * 
     * @param diActivity activity to remove
     */
    private void removeActivityFromCache(DiActivity diActivity) throws DiException {
        ((SDICLocalCacheManager) diActivity.getManager()).removeActivityFromCache(diActivity.getName());
    }
    
    /* (non-Javadoc)
     * @see com.sap.di.sdic.repository.access.ActivityAccessor#checkIn(com.sap.di.sdic.repository.DiActivity)
     */
    public DiCheckInCollision[] checkIn(DiActivity diActivity) throws DiException {
        // Checks in an open activity. Listeners see the resources first, every file is then
        // uploaded with force, and the activity is checked in with retries. Collisions keep the
        // activity OPEN and are returned; none closes it, invalidates its resources, removes it
        // from the cache and raises component metadata change callbacks. An empty result therefore
        // means success.
        DiMonitor mon = diActivity.getManager().getMonitor();
        mon.startRequest(TRACE, "ActivityAccessor::checkIn");
        List<DiCheckInCollision> collList = new ArrayList<DiCheckInCollision>();
        VersionedResourceAccessor vRAcc = (VersionedResourceAccessor) getAccessor(DiVersionedResource.class);
        DiVersionedResource[] beforeCheckinResources = null;
        try {
            if (!isOpen(diActivity)) {
                throw new DiInvalidStateException(TRACE, DiReasonCode.ACTIVITY_CLOSED);
            }

            IActivity dvActivity = this.getDVActivity(diActivity);
            // Resources are captured once, before check-in, and this same array is handed to the
            // Before, After and Cancelled events.
            beforeCheckinResources = vRAcc.getOpenActivityResources(diActivity, dvActivity, true);
            // While handling this event, listeners may fill a map from resource OID to component
            // metadata change; the success branch reads it back.
            BeforeActivityCheckin beforeCheckInEvent = new BeforeActivityCheckin(diActivity,beforeCheckinResources);
            beforeCheckInEvent.informListeners();
            // upload the files in the activity before check-in
            _uploadversionedResource(beforeCheckinResources, DiRepositoryOperationTypeEnum.ACTIVITY_CHECKIN, true);
            // VcmFailure is already wrapped inside _checkin, so only DiException subtypes leave
            // this call.
            ICheckinCollision[] dvCollision = _checkin(dvActivity);

            // Any non-empty collision array counts as a failed check-in; null and empty both count
            // as success.
            if (dvCollision != null && dvCollision.length > 0) {
                // collision, set state to OPEN
                setProperty(diActivity, DiSDICPropertyName.VERSION_SET_STATE, DiActivityStateEnum.OPEN);
                CheckInCollisionAccessor collAcc = (CheckInCollisionAccessor) getAccessor(DiCheckInCollision.class);
                for (int i = 0; i < dvCollision.length; i++) {
                    // Collisions for which the accessor returns null are dropped, so the returned
                    // array can be shorter than the server's list.
                    DiCheckInCollisionImpl chColl = (DiCheckInCollisionImpl) collAcc.createCheckInCollision(diActivity, dvCollision[i]);
                    if (chColl != null) {
                        collList.add(chColl);
                    }
                }
                // Reports the failed check-in to listeners; the metadata change map is not passed
                // on this path.
                AfterActivityCheckin afterCheckIn = new AfterActivityCheckin(diActivity, false, beforeCheckinResources, 0);
                afterCheckIn.informListeners();
            } else {
                // Success closes the activity locally without refetching it from the server.
                setProperty(diActivity, DiSDICPropertyName.VERSION_SET_STATE, DiActivityStateEnum.CLOSED);
                // Invalidates the wrappers of all resources that were checked in.
                setValidity(beforeCheckinResources, false);
                AfterActivityCheckin afterCheckIn = new AfterActivityCheckin(diActivity, true, beforeCheckinResources, 0);
                HashMap<DiGUID, ComponentMetadataChangeEvent> oidToComponentMetadataChangeEvent = beforeCheckInEvent
                        .getOidToComponentMetadataChangeEventMap();
                // Hands the map collected during BeforeActivityCheckin to the After event so its
                // listeners see the same metadata changes.
                afterCheckIn.setOidToComponentMetadataChangeEvent(oidToComponentMetadataChangeEvent);
                afterCheckIn.informListeners();
                //remove the activity from the cache.
                removeActivityFromCache(diActivity);
                // raise the metadata change callback last
                raiseComponentChangeCallback(diActivity, oidToComponentMetadataChangeEvent);

            }

            // On success collList is still empty, giving a zero-length array.
            DiCheckInCollision[] collisions = collList.toArray(new DiCheckInCollision[collList.size()]);
            return collisions;
        } catch (DiCallbackCancelledException e) {
            // A veto or listener failure during any event raises CancelledCheckIn with the
            // captured resources, which may still be null if the failure came before they were
            // gathered, and rethrows.
            CancelledCheckIn event = new CancelledCheckIn(diActivity, e.getSIDEID(), beforeCheckinResources);
            event.informListeners();
            throw e;
        } catch (DiCallbackFailedException e) {
            CancelledCheckIn event = new CancelledCheckIn(diActivity, e.getSIDEID(), beforeCheckinResources);
            event.informListeners();
            throw e;
        } finally {
            mon.endRequest();
        }
    }

    /**
     * Perform check-in. The check-in is attempted again while the workspace lock could not be obtained.
     * 
     * @param dvActivity activity to be checked in
     * @return check-in collision
     * @throws DiRemoteServerException to indicate a problem with the remote server
     */
    private ICheckinCollision[] _checkin(IActivity dvActivity) throws DiException {
        // Holds the collision list of the attempt that returns normally.
        ICheckinCollision [] toReturn = new ICheckinCollision[0];
        // number of maximum attempts of activity check-in, defaults to 3
        int maxAttempts = Integer.parseInt(DiInternalManager.getInstance().getProperty("sdic.nwdiservers.max.checkin.attempts", "3"));
        // Zero or negative settings still allow one attempt. Example: a setting of -2 becomes 1;
        // the default 3 allows three attempts. A non-numeric setting makes parseInt throw
        // NumberFormatException before any attempt.
        if (maxAttempts <= 0) {
            maxAttempts = 1;
        }

        for (int index = 1; index <= maxAttempts; index++) {
            try {
                // A normal return, with or without collisions, ends the retries at once; the
                // argument 2 is passed unchanged to the remote check-in.
                toReturn = dvActivity.checkin(2);
                return toReturn;
            } catch (VcmFailure ex) {
                // Only status 409 with a message mentioning the shared workspace lock is retried;
                // every other failure is traced and rethrown at once.
                if (ex.getStatusCode() == 409 && ex.getMessage().indexOf("x:could-not-obtain-shared-workspace-lock") > 0) {
                    SDICLogUtil.log(300, TRACE, "DI.sdic.010003", "Activity {0} could not be checked in, due to a workspace log. May be caused by multiple simultaneous check-in attempts.", new Object[] { dvActivity.getName()});
                    // Example with the default of 3: attempts 1 and 2 log and retry, attempt 3
                    // logs and throws. There is no pause between attempts.
                    if (index == maxAttempts) {
                        throw new DiRemoteServerException(TRACE, ex);
                    }
                } else {
                    TRACE.catching(ex);
                    throw new DiRemoteServerException(TRACE, ex);
                }
            }
        }
        return toReturn;
    }
    
    /* (non-Javadoc)
     * @see com.sap.di.sdic.repository.access.ActivityAccessor#delete(com.sap.di.sdic.repository.DiActivity)
     */
    public void delete(DiActivity activity) throws DiException {
        // Removes an open, not yet deleted activity on the server, then marks the wrapper DELETED,
        // removes it from the local cache and invalidates it before raising AfterActivityDelete.
        // No Before event is raised, so listeners cannot veto a delete.
        DiMonitor mon = activity.getManager().getMonitor();
        mon.startRequest(TRACE, "ActivityAccessor::delete");
        try {
            if (!isOpen(activity)) {
                throw new DiInvalidStateException(TRACE, DiReasonCode.ACTIVITY_CLOSED);
            }

            // DELETED may be unset; a null value counts as not deleted.
            Boolean deleted = (Boolean) getProperty(activity, DiSDICPropertyName.DELETED);
            if ((deleted != null) && deleted.booleanValue()) {
                throw new DiInvalidStateException(TRACE, DiReasonCode.ACTIVITY_ALREADY_DELETED);
            }

            try {
                IActivity deltaVActivity = getDVActivity(activity);
                // The remote remove runs first; if it fails, the local flags, cache and validity
                // are left untouched.
                deltaVActivity.remove();
                // Setting DELETED makes isValid return false for this wrapper.
                setProperty(activity, DiSDICPropertyName.DELETED, Boolean.TRUE);
                removeActivityFromCache(activity);
                setValidity(activity, false);
                AfterActivityDelete afterDelete = new AfterActivityDelete(activity, true);
                afterDelete.informListeners();
            } catch (CommunicationException e) {
                throw new DiCommunicationException(TRACE, e);
            } catch (VcmFailure e) {
                throw new DiRemoteServerException(TRACE, e);
            }
        } finally {
            mon.endRequest();
        }

    }

    /* (non-Javadoc)
     * @see com.sap.di.sdic.repository.access.ActivityAccessor#download(com.sap.di.sdic.repository.DiActivity, boolean)
     */
    public void download(DiActivity obj, boolean forceDownload) throws DiException {
        // Refreshes the local copies of every file in an open activity, created files included,
        // without opening a monitor request. Listeners can veto through BeforeActivityDownload; a
        // veto or failure raises CancelledDownload with the collected resources and rethrows.
        if (!isOpen(obj)) {
            throw new DiInvalidStateException(TRACE, DiReasonCode.ACTIVITY_CLOSED);
        }
        // Resources are gathered before the try block, so a failure here raises no Cancelled
        // event.
        DiVersionedResource[] collVerRes = getActivityResources(obj, true);
        VersionedFileAccessor accVerFile = (VersionedFileAccessor) getAccessor(DiVersionedFile.class);
        try {
            BeforeActivityDownload beforeActDld = new BeforeActivityDownload(obj);
            beforeActDld.informListeners();
            for (int i = 0; i < collVerRes.length; i++) {
                if (collVerRes[i].isFile()) {
                    // Syncs each file through the VersionedFileAccessor variant that raises no
                    // per-file before-end event; the second argument is 0L for every file.
                    accVerFile.syncWithoutRaisingBeforeEndEvent(collVerRes[i], 0L);
                }
            }

            // The After event carries the whole resource list, folders included, even though only
            // files were synced.
            AfterActivityDownload afterActDld = new AfterActivityDownload(obj, true, collVerRes);
            afterActDld.informListeners();
        } catch (DiCallbackCancelledException e) {
            CancelledDownload event = new CancelledDownload(obj, e.getSIDEID(), DiRepositoryOperationTypeEnum.ACTIVITY_DOWNLOAD, collVerRes);
            event.informListeners();
            throw e;
        } catch (DiCallbackFailedException e) {
            CancelledDownload event = new CancelledDownload(obj, e.getSIDEID(), DiRepositoryOperationTypeEnum.ACTIVITY_DOWNLOAD, collVerRes);
            event.informListeners();
            throw e;
        }
    }

    /* (non-Javadoc)
     * @see com.sap.di.sdic.repository.access.ActivityAccessor#isEmpty(com.sap.di.sdic.repository.DiActivity)
     */
    public boolean isEmpty(DiActivity obj) throws DiException {
        // A closed activity is never reported empty, even without resources; an open one is empty
        // when it has no resources, created ones included.
        if (!isOpen(obj)) {
            return false;
        }
        VersionedResourceAccessor verAcc = (VersionedResourceAccessor) getAccessor(DiVersionedResource.class);
        return verAcc.getActivityResources(obj, true).length == 0;
    }

    /* (non-Javadoc)
     * @see com.sap.di.sdic.repository.access.ActivityAccessor#isValid(com.sap.di.sdic.repository.DiActivity)
     */
    public boolean isValid(DiActivity obj) {
        // An activity counts as valid until its DELETED property is true, which delete sets.
        return !getBooleanProperty(obj, DiSDICPropertyName.DELETED);
    }

    /* (non-Javadoc)
     * @see com.sap.di.sdic.repository.access.ActivityAccessor#isOpen(com.sap.di.sdic.repository.DiActivity)
     */
    public boolean isOpen(DiActivity diActivity) {
        // Any state other than OPEN, null included, counts as not open; most mutating operations
        // use this as their precondition.
        return getState(diActivity) == DiActivityStateEnum.OPEN;
	}

    /* (non-Javadoc)
     * @see com.sap.di.sdic.repository.access.ActivityAccessor#isReleased(com.sap.di.sdic.repository.DiActivity)
     */
    public boolean isReleased(DiActivity obj) throws DiException {
        // Decides release by listing the released activities of the same creation workspace and
        // creator, then comparing object IDs one by one; the cost grows with the length of that
        // list.
        PropagationRequestAccessor propReqAcc = (PropagationRequestAccessor) getAccessor(DiPropagationRequest.class);
        List<DiActivity> actList = propReqAcc.getReleasedActivities(obj.getCreationWorkspace(), obj.getCreatorName());
        for (int i = 0; i < actList.size(); i++) {
            if (((actList.get(i)).getObjectID()).equals(obj.getObjectID())) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Appends the four activity property names and then the propagatable version set's names to
     * the caller's list in place; nothing is deduplicated here.
     */
    public void fillOtherPropertySet(List<String> requiredPropertyNames){
        for (int i = 0; i < requiredActivityPropertyNames.length; i++){
            requiredPropertyNames.add(requiredActivityPropertyNames[i]);
        }
        PropagatableVSetAccessor propVSetAcc = (PropagatableVSetAccessor) getAccessor(DiPropagatableVSet.class);
        propVSetAcc.fillOtherPropertySet(requiredPropertyNames);
    }
    
    /**
     * Sets the properties known from the remote activity object itself: first those of the
     * propagatable version set, then VERSION_SET_STATE from the remote closed flag and DELETED as
     * false.
     */
    public void fillPrefetchedProperties(DiObject res, IActivity dvActivity) throws DiException {
        DiMonitor mon = res.getManager().getMonitor();
        mon.startRequest(TRACE, "ActivityAccessorImpl::fillPrefetchedProperties");
        try {
        PropagatableVSetAccessor propVSetAcc = (PropagatableVSetAccessor) getAccessor(DiPropagatableVSet.class);
        propVSetAcc.fillPrefetchedProperties(res, dvActivity);
        try {
            DiObjectImpl diObjImpl = (DiObjectImpl) res;
            // Example: a remote activity whose isClosed() is true yields CLOSED, otherwise OPEN;
            // no other state is derived here.
            DiActivityStateEnum state = (dvActivity.isClosed()) ? DiActivityStateEnum.CLOSED : DiActivityStateEnum.OPEN;
            diObjImpl.setSDICProperty(DiSDICPropertyName.VERSION_SET_STATE, state);
            diObjImpl.setSDICProperty(DiSDICPropertyName.DELETED, Boolean.FALSE);
        } catch (CommunicationException e) {
            throw new DiCommunicationException(TRACE, e);
        } catch (VcmFailure e) {
            throw new DiRemoteServerException(TRACE, e);
        }
        }finally {
            mon.endRequest();
        }
    }

    /**
     * Copies every cached IActivity property present on the remote object into the wrapper,
     * derives the resource identifier and the SIDE release from SDIC_SIDE_ID, then sets state and
     * deletion through fillPrefetchedProperties. Because that call runs last, the enum state it
     * sets replaces any raw state value copied in the loop.
     */
    public void fillAttributes(DiActivityImpl diActivityImpl, IActivity dvResource) throws DiException {
        DiMonitor mon = diActivityImpl.getManager().getMonitor();
        mon.startRequest(TRACE, "ActivityAccessorImpl::fillAttributes");
        try {
        ICachedPropertyManager cachedPropMgr = DefaultPropertyManagerAccess.getInstance();
        // Iterates the names registered on the cached property manager, including those the
        // constructor of this class added.
        IPropertyNameIterator iterator = cachedPropMgr.getResourceCachedProperties(IActivity.class);
        while (iterator.hasNext()) {
            try {
                String propName = (String) iterator.next();
                IProperty prop = dvResource.getProperty(propName);
                // Properties the server did not return are skipped rather than set to null, so
                // earlier values survive.
                if (prop != null) {
                    diActivityImpl.setSDICProperty(DiPropertyNameList.DiPropertyNameImpl.getFromName(propName), prop.getValue());
                }
            } catch (VcmFailure e) {
                throw new DiRemoteServerException(TRACE, e);
            }
        }
        // If the server sent no SIDE ID, the value getDiActivity set from the environment before
        // this call is used.
        fillResourceIdentifier(diActivityImpl, (String)diActivityImpl.getPropertyValue(DiSDICPropertyName.SDIC_SIDE_ID));
        // SDIC_SIDE_REL receives the same value as SDIC_SIDE_ID.
        setProperty(diActivityImpl, DiSDICPropertyName.SDIC_SIDE_REL, diActivityImpl.getPropertyValue(DiSDICPropertyName.SDIC_SIDE_ID));
        fillPrefetchedProperties(diActivityImpl, dvResource);
        }finally {
            mon.endRequest();
        }
    }

    /* (non-Javadoc)
     * @see com.sap.di.sdic.repository.access.ActivityAccessor#createActivity(com.sap.di.sdic.repository.DiWorkspace, java.lang.String)
     */
    public DiActivity createActivity(DiWorkspace obj, String name) throws DiException {
        // Creates the activity with no extra properties; the overload always adds the three
        // standard ones.
        return createActivity(obj, name, new DiProperty[] {});
    }
    
    /* (non-Javadoc)
     * @see com.sap.di.sdic.repository.access.ActivityAccessor#createActivity(com.sap.di.sdic.repository.DiWorkspace, java.lang.String, com.sap.di.sdic.DiProperty[])
     */
    public DiActivity createActivity(DiWorkspace diWorkspace, String activityName, DiProperty[] additionalProperties) throws DiException {
        // Creates the remote activity under the workspace's activity base URL, writes creation
        // context, workspace and SIDE ID as server properties, builds the wrapper from the remote
        // object, records client name and creation context, raises AfterActivityCreate and adds
        // the result to the local cache.
        DiMonitor mon = diWorkspace.getManager().getMonitor();
        mon.startRequest(TRACE, "ActivityAccessor::createActivity");
        try {
            DTRHost host = getDTRHost(diWorkspace);
            String path = PathUtilities.joinPath(getActivityBaseURL(diWorkspace), activityName);
            // The joined path is made absolute against the base server path before the remote
            // create.
            IActivity deltaVActivity = host.getDeltaVPersistentFactory().createActivity(host.getConnectionID(), host.ensureBaseServerPath(path));

            // Three slots are reserved at the end for the standard properties. Example: two
            // additional properties give a length of 5; they fill slots 0 and 1, and creation
            // context, workspace and SIDE ID go to slots 2, 3 and 4.
            int propertyListLength = 3;
            if (additionalProperties != null) {
                propertyListLength += additionalProperties.length;
            }
            DiProperty[] properties = new DiProperty[propertyListLength];
            // With a null or empty array there is nothing to copy, so both cases behave alike.
            if (propertyListLength > 3) {
                System.arraycopy(additionalProperties, 0, properties, 0, additionalProperties.length);
            }
            // creation context built from the client name and the current cluster
            String clientClusterId = constructClientClusterId(getClientNameFromEnv(diWorkspace), getCurrentClusterInfo());
            properties[propertyListLength - 3] = new DiSDICPropertyImpl(DiSDICPropertyName.SDIC_OBJ_CREATION_CONTEXT, clientClusterId);
            properties[propertyListLength - 2] = new DiSDICPropertyImpl(DiSDICPropertyName.XCM_WORKSPACE, diWorkspace.getObjectID());
            properties[propertyListLength - 1] = new DiSDICPropertyImpl(DiSDICPropertyName.SDIC_SIDE_ID,getSIDEID(diWorkspace.getManager()));
            super.setServerProperties(deltaVActivity, properties, false);

            // Builds the wrapper from the new remote activity, which fills cached properties, SC
            // information and workspace links.
            DiActivityImpl diActivity = getDiActivity(diWorkspace, deltaVActivity);
            // CLIENT_NAME is set on the wrapper only; it is not among the server properties
            // written above.
            setProperty(diActivity, DiSDICPropertyName.CLIENT_NAME, getClientNameFromEnv(diWorkspace));
            // fill the creation context
            super.fillCreationContextOnDiObject(diActivity, clientClusterId);

            AfterActivityCreate afterEvent = new AfterActivityCreate(diActivity, diWorkspace, true);
            afterEvent.informListeners();
            // Sets the same state store flag that fillOtherAttributesForActivityFromStateStore
            // sets on activities read from the state store.
            diActivity.setObjectFromStateStore(true);
            // Caching lets a later getActivityByName for this activity return the wrapper without
            // a state store or remote lookup.
            addActivityToCache(diActivity.getManager(), diActivity);
            return diActivity;
        } catch (CommunicationException e) {
            throw new DiCommunicationException(TRACE, e);
        } catch (VcmFailure e) {
            throw new DiRemoteServerException(TRACE, e);
        } finally {
            mon.endRequest();
        }
    }
    
    /**
     * Validates the user and client when fetching an open/created activity. <br>
     * If the user is not the creator of the activity, the DiValidationException exception is thrown. <br>
     * If the clientName and activity client name in properties do not match, the DiValidationException exception is thrown.
     * 
     * @param activity activity to be validated
     * @throws DiValidationException to indicate a validation problem
     */
    private void validateUserAndClientForOpenActivity(DiActivity activity) throws DiException{
        // Non-OPEN activities should be always visible for all users
        if (!activity.getState().equals(DiActivityStateEnum.OPEN)) return;
        
        // Ownership is checked unless the environment's internal SIDE component code equals
        // SIDE_ADMIN; the constant-first equals also handles a missing entry.
        String internalSIDECode = (String)activity.getManager().getEnvironment().get("sdic.control.side.component.code.internal");
        if(!"SIDE_ADMIN".equals(internalSIDECode)) {
            // Throws ACTIVITY_NOT_OWNED_BY_USER for an open activity the current user does not
            // own.
            if (activity.getState() == DiActivityStateEnum.OPEN && !activity.isOwnedByUser()) {
                throw new DiValidationException(TRACE, DiReasonCode.ACTIVITY_NOT_OWNED_BY_USER);
            }
        }
        
        // The cluster check runs only when both the current cluster and the activity's creation
        // location are known; the two strings come from getCurrentClusterInfo and
        // getCreatedLocation and must use the same format to match.
        String clusterID = getCurrentClusterInfo();
        String activityClusterID = getCreatedLocation(activity);
        if (clusterID !=null && activityClusterID !=null && !clusterID.equals(activityClusterID)) {
            throw new DiValidationException(TRACE, DiReasonCode.ACTIVITY_NOT_OWNED_BY_CLUSTER, new Object[] { activityClusterID, clusterID });
        }
        
        // An activity without a stored client name passes; otherwise it must equal the client name
        // of the current environment exactly.
        String clientName = getClientNameFromEnv(activity);
        String activityClientName = getClientName(activity);
        if (activityClientName!=null && !clientName.equals(activityClientName)) {
            throw new DiValidationException(TRACE, DiReasonCode.ACTIVITY_NOT_OWNED_BY_CLIENT, new Object[] {activityClientName, clientName});
        }
    }
    
    /**
     * Obtain the activity with the given name from the local cache. If not found in the local cache, return null.
     * 
     * @param manager current manager
     * @param name activity name
     * @return the activity from the local cache, if it exists there, otherwise null
     * @throws DiException to indicate a problem while accessing the cache
     */
    private DiActivity getActivityFromCache(DiManager manager, String name) throws DiException{
        // The manager must be an SDICLocalCacheManager; any other type causes a
        // ClassCastException.
        return ((SDICLocalCacheManager) manager).getActivityFromCache(name);
    }
    
    /**
     * Adds the given activity to the local cache.
     * 
     * @param manager current manager
     * @param activity activity to add
     * @throws DiException to indicate a problem while accessing the cache
     */
    private void addActivityToCache(DiManager manager, DiActivity activity) throws DiException{
        // Null is not cached, so a failed lookup never stores an empty entry.
        if (activity != null) {
            ((SDICLocalCacheManager) manager).addActivityToCache(activity);
        }
    }

    /* (non-Javadoc)
     * @see com.sap.di.sdic.repository.access.ActivityAccessor#getEmptyActivities(com.sap.di.sdic.repository.DiWorkspace, com.sap.di.sdic.repository.DiActivityStateEnum)
     */
    public DiActivity[] getEmptyActivities(DiWorkspace obj, DiActivityStateEnum state) throws DiException {
        // Lists empty activities in the given state with no user, client, date or property filter,
        // and without admin mode.
        return getActivities(obj, state, null, null, null, null, true, false, null);
    }

    
    /**
     * Lists the current activity set of the workspace at the root of the base server path, not at
     * the given workspace's own path, wrapping each remote activity fully.
     */
    @Deprecated
    public DiActivity[] getCurrentActivitySet(DiWorkspace obj) throws DiException {
        DiMonitor mon = obj.getManager().getMonitor();
        mon.startRequest(TRACE, "ActivityAccessor::getCurrentActivitySet");
        try {
        DTRHost host = getDTRHost(obj);
        IWorkspace deltaVWspc = host.getDeltaVLocatorFactory().createWorkspace(host.getConnectionID(), host.ensureBaseServerPath(""));
        IActivity[] deltaVActs = deltaVWspc.getCurrentActivitySet();
        List<DiActivity> acts = new ArrayList<DiActivity>();
        for (int i = 0; i < deltaVActs.length; i++) {
            DiActivityImpl act = getDiActivity(obj, deltaVActs[i]);
            acts.add(act);
        }
        return acts.toArray(new DiActivity[0]);
        } catch (CommunicationException e) {
            throw new DiCommunicationException(TRACE, e);
        } catch (VcmFailure e) {
            throw new DiRemoteServerException(TRACE, e);
        } finally {
            mon.endRequest();
        }
    }

    /* (non-Javadoc)
     * @see com.sap.di.sdic.repository.access.ActivityAccessor#getActivities(com.sap.di.sdic.repository.DiWorkspace, com.sap.di.sdic.repository.DiActivityStateEnum, java.lang.String, java.lang.String)
     */
    public DiActivity[] getActivities(DiWorkspace obj, DiActivityStateEnum state, String user, String clientName) throws DiException {
        // Dispatches by state: ACTIVATION_PENDING is answered from the build space, ACTIVATED from
        // the release-pending query and RELEASED from the released query; CLOSED, OPEN and every
        // other state, null included, go to the general query with no dates, no empty-only filter
        // and no admin mode.
        if (state == DiActivityStateEnum.ACTIVATION_PENDING) {
            return getActivationPendingActivities(obj, user);
        } else if (state == DiActivityStateEnum.ACTIVATED ) {
        	return getReleasePendingActivities(obj, user);
        } else if (state == DiActivityStateEnum.RELEASED) {
        	return getReleasedActivities(obj, user);
        } else if (state == DiActivityStateEnum.CLOSED) {
        	return getActivities(obj, state, user, clientName, null, null, false, false, null);
        } else if (state == DiActivityStateEnum.OPEN) {
        	return getActivities(obj, state, user, clientName, null, null, false, false, null);
        } else {
        	return getActivities(obj, state, user, clientName, null, null, false, false, null);
        }
    }

    /**
     * Lists released activities of the active workspace for a user. If the server supports version
     * set groups in activity reports, it selects closed activities that belong to a closed
     * change-request group with the released external state and marks each RELEASED locally;
     * otherwise the PropagationRequestAccessor answers.
     */
    private DiActivity[] getReleasedActivities(DiWorkspace diWS, String user) throws DiException {
    	DiMonitor mon = diWS.getManager().getMonitor();
        mon.startRequest(TRACE, "ActivityAccessor::getReleasedActivities");
        DTRHost dtrHost = getDTRHost(diWS);
        try {
	        if(dtrHost.isVSGroupInActivityReportSupported()){
	        	WorkspaceAccessor wspcAcc = (WorkspaceAccessor) getAccessor(DiWorkspace.class);
	            DiWorkspace activeWspc = wspcAcc.getActiveWorkspace(diWS);

	            IActivityQuery dvActQuery = dtrHost.getDeltaVXCMReportFactory().createActivityQuery();
	            dvActQuery.addWorkspace(activeWspc.getAbsoluteRemotePath());
				dvActQuery.setUser(user);
				dvActQuery.setClosedOnly(true);
				IGroupRestriction dvGroupRestForCMSChangeReqReleased = dtrHost.getDeltaVXCMReportFactory().createGroupRestriction();
	            dvGroupRestForCMSChangeReqReleased.setState(VersionSetGroupState.CLOSED);
				dvGroupRestForCMSChangeReqReleased.setExternalState(Constants.GROUPTYPE_FOR_RELEASED_CHANGE_REQUEST);
				dvGroupRestForCMSChangeReqReleased.setType(VersionSetGroupType.CMS_CHANGEREQUEST);
				dvActQuery.applyToMemberOfGroup(new IGroupRestriction[]{dvGroupRestForCMSChangeReqReleased});	
				// The report runs at the root of the base server path; the query narrows it to the
				// active workspace.
				DTRHost host = getDTRHost(diWS);
				IActivityReport dvActRep = dtrHost.getDeltaVXCMReportFactory().createActivityReport(host.getConnectionID(), host.ensureBaseServerPath(""));
				IActivity[] dvActivities = dvActRep.select(dvActQuery);
				int countOfAcitivities = dvActivities.length;
				DiActivity[] diReleasedAct = new DiActivity[countOfAcitivities];
				for (int i = 0; i < countOfAcitivities; i++) {
					// Each wrapper is built against the active workspace, not the workspace passed
					// in, and its state is then replaced locally by RELEASED.
					diReleasedAct[i] = getDiActivity(activeWspc, dvActivities[i]); 
					((DiObjectImpl)diReleasedAct[i]).setSDICProperty(DiSDICPropertyName.VERSION_SET_STATE, DiActivityStateEnum.RELEASED);
				}	
				return diReleasedAct;
	        } else {
	        	return getReleasedActivitiesFromCMS(diWS, user);
	        }
    	} catch (VcmFailure e) {
    		throw new DiRemoteServerException(TRACE, e);
    	} finally {
    		mon.endRequest();
    	}
    }
    
    /**
     * Fallback for servers without group restrictions in activity reports: the
     * PropagationRequestAccessor lists the released activities for the workspace and user.
     */
    private DiActivity[] getReleasedActivitiesFromCMS(DiWorkspace diWS, String user) throws DiException {
    	PropagationRequestAccessor propReqAcc = (PropagationRequestAccessor) getAccessor(DiPropagationRequest.class);
    	List<DiActivity> actList = propReqAcc.getReleasedActivities(diWS, user);
    	return actList.toArray(new DiActivity[actList.size()]);	
    }
    
	/**
	 * Lists activities that are closed but not yet released: closed activities of the active
	 * workspace for the user that belong to neither a created nor a released change-request group,
	 * each marked ACTIVATED locally. Without server support for group restrictions the
	 * propagation-request path is used.
	 */
	private DiActivity[] getReleasePendingActivities(DiWorkspace diWS, String user) throws DiException {
		DiMonitor mon = diWS.getManager().getMonitor();
		mon.startRequest(TRACE, "ActivityAccessor::getReleasePendingActivities");
		DTRHost dtrHost = getDTRHost(diWS);
		try {
			WorkspaceAccessor wspcAcc = (WorkspaceAccessor) getAccessor(DiWorkspace.class);
			DiWorkspace activeWspc = wspcAcc.getActiveWorkspace(diWS);
			if (dtrHost.isVSGroupInActivityReportSupported()) {
				// closed activities that are not part of a created or released change request
				IActivityQuery dvActQuery = dtrHost.getDeltaVXCMReportFactory().createActivityQuery();
				dvActQuery.addWorkspace(activeWspc.getAbsoluteRemotePath());
				dvActQuery.setUser(user);
				dvActQuery.setClosedOnly(true);
				IGroupRestriction dvGroupRestForCMSChangeReqCreated = dtrHost.getDeltaVXCMReportFactory().createGroupRestriction();
				dvGroupRestForCMSChangeReqCreated.setState(VersionSetGroupState.CLOSED);
				dvGroupRestForCMSChangeReqCreated.setExternalState(Constants.GROUPTYPE_FOR_CREATED_CHANGHE_REQUEST);
				dvGroupRestForCMSChangeReqCreated.setType(VersionSetGroupType.CMS_CHANGEREQUEST);
				IGroupRestriction dvGroupRestForCMSChangeReqReleased = dtrHost.getDeltaVXCMReportFactory().createGroupRestriction();
				dvGroupRestForCMSChangeReqReleased.setState(VersionSetGroupState.CLOSED);
				dvGroupRestForCMSChangeReqReleased.setExternalState(Constants.GROUPTYPE_FOR_RELEASED_CHANGE_REQUEST);
				dvGroupRestForCMSChangeReqReleased.setType(VersionSetGroupType.CMS_CHANGEREQUEST);
				// Together the two restrictions exclude activities already in a created or in a
				// released change request.
				dvActQuery.applyToNotMemberOfGroup(new IGroupRestriction[]{ dvGroupRestForCMSChangeReqCreated, dvGroupRestForCMSChangeReqReleased });
				DTRHost host = getDTRHost(activeWspc);
				IActivityReport dvActRep = dtrHost.getDeltaVXCMReportFactory().createActivityReport(host.getConnectionID(), host.ensureBaseServerPath(""));
				IActivity[] dvActivities;
				try {
					dvActivities = dvActRep.select(dvActQuery);
				} catch (VcmFailure e) {
					throw new DiRemoteServerException(TRACE, e);
				}
				int countOfAcitivities = dvActivities.length;
				DiActivity[] diReleasePendingActs = new DiActivity[countOfAcitivities];
				for (int i = 0; i < countOfAcitivities; i++) {
					diReleasePendingActs[i] = getDiActivity(activeWspc, dvActivities[i]);
					((DiObjectImpl) diReleasePendingActs[i]).setSDICProperty(DiSDICPropertyName.VERSION_SET_STATE,
							DiActivityStateEnum.ACTIVATED);
				}
				// An empty server answer gives an empty array.
				return diReleasePendingActs;

			} else {
				return getReleasePendingActivitiesdFromCMS(diWS, user);
			}
		} finally {
			mon.endRequest();
		}
	}

    /**
     * Fallback: fetches closed activities of the active workspace that have no propagation request
     * ID, keeps those the PropagationRequestAccessor reports as unfinished, and marks them
     * ACTIVATED locally.
     */
    private DiActivity[] getReleasePendingActivitiesdFromCMS(DiWorkspace diWS, String user) throws DiException {
    	WorkspaceAccessor wspcAcc = (WorkspaceAccessor) getAccessor(DiWorkspace.class);
        DiWorkspace activeWspc = wspcAcc.getActiveWorkspace(diWS);
        // Only the property name matters here: _createActvityReport turns a PROPAGATION_REQ_ID
        // entry into a filter for activities without a propagation request, whatever its value.
        DiSDICPropertyImpl prop = new DiSDICPropertyImpl(DiSDICPropertyName.PROPAGATION_REQ_ID,"");
        DiActivity[] acts = getActivities(activeWspc, DiActivityStateEnum.CLOSED, user, null, null, null, false, false, new DiProperty[] { prop });
        
        PropagationRequestAccessor propReqAcc = (PropagationRequestAccessor) getAccessor(DiPropagationRequest.class);
        DiActivity[] diReleasePendingActs = propReqAcc.filterUnfinishedPropRequests(diWS, acts);
        
        for (int i = 0; i < diReleasePendingActs.length; i++) {
        	DiActivity act = diReleasePendingActs[i]; 
			((DiObjectImpl)act).setSDICProperty(DiSDICPropertyName.VERSION_SET_STATE,DiActivityStateEnum.ACTIVATED);
        }
        return diReleasePendingActs;
    }

    /**
     * Resolves the activation-pending activity IDs from the build space one by one through
     * getActivityByID; a null ID array yields an empty result.
     */
    private DiActivity[] getActivationPendingActivities(DiWorkspace obj, String user) throws DiException {
        BuildSpaceAccessor bsAcc = (BuildSpaceAccessor) getAccessor(DiBuildSpace.class);
        String[] actUIDs = bsAcc.getActivationPendingActivities(obj, user);
        List<DiActivity> actList = new ArrayList<DiActivity>();
        if (actUIDs != null) {
            for (int index = 0; index < actUIDs.length; index++) {
                try {
                DiActivity act = getActivityByID(obj, actUIDs[index]);
                actList.add(act);
                } catch (DiConditionalException e) {
                    // Only the different-workspace reason is tolerated; any other conditional
                    // exception aborts the whole listing.
                    if(e.getReason().equals(DiReasonCode.ACTIVITY_IN_DIFFERENT_WS)){
                        // not our activity so ignore and continue
                    } else{
                        throw e;
                    }
                }
            }
        }
        return actList.toArray(new DiActivity[actList.size()]);
    }

    /**
     * Get an activity from the state store, given a workspace and a string describing 
     * the activity in some way (activity name, activity path etc.).
     * 
     * @param diWorkspace the workspace containing the activity
     * @param method defines which type of string we are using to search with (activity name, activity ID etc.)
     * @param param key used to search the activity in the state store
     * @return the activity given identified by the given key
     * @throws DiException to indicate a problem while accessing the state store
     */
    private DiActivityImpl getActivityFromStateStore(DiWorkspace diWorkspace, int method, String param) throws DiException {
        
        // Listeners of BeforeFetchActivities run the state store query and supply a result
        // extractor; if none answers, the extractor is null and the method returns null.
        BeforeFetchActivities event = new BeforeFetchActivities(diWorkspace, param, method);
        event.informListeners();

        PropertyValueExtractor extractor = event.getPropertyValueExtractor();
        // Only the first row is used, even if the query matches several.
        if (extractor != null && extractor.next()) {                        
            return createDiActivityFromExtractor(diWorkspace, extractor);
        }

        return null;
    }
    
    /**
     * Obtain an activity in the given diWorkspace given its name.
     * 
     * @param diWorkspace Workspace containing the activity
     * @param name activity name
     * @return activity with the given name in the given workspace, if any, else <code>null</code>
     * @throws DiException to indicate a problem while obtaining the activity
     */
    public DiActivity getActivityByName(DiWorkspace diWorkspace, String name) throws DiException {
        
        // Name lookups are the only ones that read and fill the local cache.
        return getActivity_generic(diWorkspace, name, ActivityFetchMethod.BY_NAME);
    }

    public DiActivity getActivityByID(DiWorkspace diWorkspace, String actID) throws DiException {
        // ID lookups skip the cache and the workspace membership check.
        return getActivity_generic(diWorkspace, actID, ActivityFetchMethod.BY_ID);
    }

    
    /**
     * Obtain an activity in the given diWorkspace given its path.
     * 
     * @param diWorkspace Workspace containing the activity
     * @param path activity absolute path
     * @return activity with the given path in the given workspace, if any, else <code>null</code>
     * @throws DiException to indicate a problem while obtaining the activity
     */
    public DiActivity getActivityByPath(DiWorkspace diWorkspace, String path) throws DiException {
        
        // The path is absolute; the base server path is removed before the state store query.
        return getActivity_generic(diWorkspace, path, ActivityFetchMethod.BY_PATH);
    }
    
    /**
     * Describes the possible ways in which an activity may be obtained:
     * by path, by name or by ID.
     */
    private enum ActivityFetchMethod {
        
        /**
         * Each constant carries the integer the state store query receives for this kind of key.
         */
        BY_NAME(1),
        BY_ID(2),
        BY_PATH(0);
        
        /**
         * Constant needed for calling from and filling in the state store engine.
         */
        private int stateStoreMethod;
        
        private ActivityFetchMethod (int stateStoreMethod) {
            this.stateStoreMethod = stateStoreMethod;
        }
        
        /**
         * Passed to BeforeFetchActivities as its method argument.
         */
        public int getStateStoreMethod() {
            return this.stateStoreMethod;
        }
    };
    
    /**
     * Common implementation of {@link #getActivityByName(DiWorkspace, String)},
     * {@link #getActivityByID(DiWorkspace, String)} and {@link #getActivityByPath(DiWorkspace, String)}. Searches first
     * in the cache, then in the state store database, then in DTR, finally returning the obtained activity if found.
     * <code>null</code> is returned if no activity is found, anywhere.
     * 
     * @param diWorkspace the workspace which contains the activity
     * @param method an {@link ActivityFetchMethod} value indicating whether to search by name, by ID or by path
     * @param criteria a string, either activity name, activity ID or activity path, depending on the value of the method parameter
     * @return the activity, if any, otherwise <code>null</code>.
     * @throws DiException
     */
    private DiActivity getActivity_generic(DiWorkspace diWorkspace, String criteria, ActivityFetchMethod method)
            throws DiException {
        
        // Cache first (name lookups only), state store next, server last; status 404 from the
        // server means no such activity and yields null. A found activity is cached when looked up
        // by name, checked for owner, cluster and client if open, and, except for ID lookups, must
        // be involved in the given workspace.
        DiMonitor mon = diWorkspace.getManager().getMonitor();
        mon.startRequest(TRACE, "ActivityAccessorImpl#getActivity_generic");

        try {
            DiActivityImpl activity = null;
            if (ActivityFetchMethod.BY_NAME.equals(method)) {
                // Search in the local cache in case we're looking for an activity by name
                activity = (DiActivityImpl) getActivityFromCache(diWorkspace.getManager(), criteria);
            }

            // The host is needed for path handling in both the state store and the remote step.
            DTRHost host = getDTRHost(diWorkspace);
            String crit = criteria;
            // State store paths are kept without the base server path (see fillSCInformation), so
            // a path criterion is stripped for that query while the remote step uses the original.
            if (ActivityFetchMethod.BY_PATH.equals(method)) {
                crit = host.removeBaseServerPath(criteria);
            }

            // Search in the stat store. In case it is not found in the cache.
            if (activity == null) {
                // The method's integer tells the state store which kind of key crit holds.
                activity = getActivityFromStateStore(diWorkspace, method.getStateStoreMethod(), crit);
            }

            // Finally, if not found in the state store either, search in DTR and fill in a new
            // activity.
            if (activity == null) {
                String path = null;
                // Builds the remote path for each kind of key: a name is joined onto the activity
                // base URL, an ID becomes /nonvresbyid/ followed by the ID, and a path is made
                // absolute against the base server path.
                switch (method) {
                case BY_NAME:
                    path = PathUtilities.joinPath(getActivityBaseURL(diWorkspace), criteria);
                    break;
                case BY_ID:
                    path = "/nonvresbyid/" + criteria;
                    break;
                case BY_PATH:
                    path = host.ensureBaseServerPath(criteria);
                    break;
                }

                // The expand report executed next loads the activity's cached properties together
                // with its integrations before the wrapper is built from them.
                IActivity dvActivity = getDVProxyActivityByPath(host, path);

                // do the expand for all to get their working resource path
                IExpandPropertyReport actExpandRep = getExpandPropRepForActivityWithoutContent(host);
                // A VcmFailure here, including 404 for an unknown activity, is handled by the
                // catch at the end of the method.
                actExpandRep.execute(dvActivity);

                activity = getDiActivity(diWorkspace, dvActivity);
								// Records the paths of the workspaces the activity is integrated
								// into.
								fillIntegratedToWorkspacesPath(activity, dvActivity);
                
                // For ID lookups the server's PATH property is copied into ABSOLUTE_REMOTE_PATH.
                if (ActivityFetchMethod.BY_ID.equals(method)) {
                    String absPath = (String) activity.getSDICProperty(DiSDICPropertyName.PATH);
                    activity.setSDICProperty(DiSDICPropertyName.ABSOLUTE_REMOTE_PATH, absPath);
                }
            }

            // Add the activity ti the local cache.
            if(ActivityFetchMethod.BY_NAME.equals(method)){
                // Caches the activity by name whichever source found it, including one already
                // taken from the cache.
                addActivityToCache(diWorkspace.getManager(), activity);
            }

            // If the activity is open, apply further checks.
            validateUserAndClientForOpenActivity(activity);

            // A DiConditionalException with ACTIVITY_IN_DIFFERENT_WS lets callers such as
            // getActivationPendingActivities skip foreign activities.
            if (!ActivityFetchMethod.BY_ID.equals(method) && !isActivityInvolvedInWS(diWorkspace, activity)) {
                throw new DiConditionalException(TRACE, DiReasonCode.ACTIVITY_IN_DIFFERENT_WS, new Object[] { activity });
            }

            return activity;
        } catch (VcmFailure e) {
            // Not Found maps to a null result; any other status becomes DiRemoteServerException.
            if (e.getStatusCode() == 404) {
                return null;
            } else {
                throw new DiRemoteServerException(TRACE, e);
            }
        } finally {
            mon.endRequest();
        }
    }
    
    /**
     * Stores the workspace paths of all integrations of the remote activity, each passed through
     * ensureTrailingSlash, in INTEGRATED_TO_WORKSPACES; an activity without integrations gets an
     * empty array.
     */
    private void fillIntegratedToWorkspacesPath(DiActivity diActivity, IActivity dvActivity) throws DiException {
    	try {
      	IIntegration[] integration = dvActivity.getIntegrationSet();
      	String[] integToWSPaths = new String[integration.length];
      	for(int i=0; i<integToWSPaths.length; i++) {
      		integToWSPaths[i] = PathUtilities.ensureTrailingSlash(integration[i].getWorkspace().getPath());
      	} 
      	setProperty(diActivity, DiSDICPropertyName.INTEGRATED_TO_WORKSPACES, integToWSPaths);
      } catch (VcmFailure e) {
			throw new DiRemoteServerException(TRACE, e);
      } 
    }
    
    /**
     * Fill other activity properties previously obtained from state store.
     * 
     * @param diActivity activity
     * @param diWorkspace active workspace
     * @throws DiException if there is a problem
     */
    public void fillOtherAttributesForActivityFromStateStore(DiActivityImpl diActivity, DiWorkspace diWorkspace) throws DiException {
        // Completes an activity read from a state store row: workspace path and URL key, a PATH
        // without the base server path, the state store flag, SC information, the OID link and a
        // creation context built from the stored client name and the current cluster.
        setProperty(diActivity, DiSDICPropertyName.DAV_WORKSPACE, diWorkspace.getAbsoluteRemotePath());
        // The URL key must be set before the host lookup below, which is keyed by it.
        setURLKey(diWorkspace, diActivity);

        // Fill in the path property: the absolute remote path without the base server path.
        String absoluteRemotePath = (String)diActivity.getPropertyValue(DiSDICPropertyName.ABSOLUTE_REMOTE_PATH);
        String path = getDTRHost(diWorkspace.getManager(),diActivity.getURLKey()).removeBaseServerPath(absoluteRemotePath);
        setProperty(diActivity, DiSDICPropertyName.PATH, path);
        diActivity.setObjectFromStateStore(true);
        // fill SC information
        fillSCInformation(diWorkspace, diActivity);     
        //get activity creation context
        copyProperty(diActivity, DiSDICPropertyName.RESOURCEID, DiSDICPropertyName.OID);
        String clientName = getStringProperty(diActivity, DiSDICPropertyName.CLIENT_NAME);
        // The creation context pairs the stored client name with this process's current cluster
        // information.
        String clientClusterID = constructClientClusterId(clientName, getCurrentClusterInfo());
        super.fillCreationContextOnDiObject(diActivity, clientClusterID);
    }
    
    /**
     * Obtain the list of all activities matching the given parameters in the given workspace.
     * 
     * @param diWorkspace the workspace in which to search for activities
     * @param diActivitystateEnum
     * @param user
     * @param clientName
     * @param from
     * @param to
     * @param emptyActivitiesOnly
     * @param adminActivities
     * @param diAdditionalProps
     * @return the list of matching activities
     * @throws DiException to indicate a problem while obtaining the activities from cache or DTR
     */
    public DiActivity[] getActivities(DiWorkspace diWorkspace, DiActivityStateEnum diActivitystateEnum, String user, String clientName,
            Date from, Date to, boolean emptyActivitiesOnly, boolean adminActivities, DiProperty [] diAdditionalProps) throws DiException {

        // Lists activities of a workspace. For OPEN it first tries the state store and returns its
        // rows whenever a listener supplies an extractor, even zero rows; otherwise, and for other
        // states, it queries the server and filters: admin mode keeps activities created in the
        // current cluster, normal mode keeps non-open ones and open ones owned by the user. A
        // missing admin permission becomes DiActionForbiddenException.
        DiMonitor mon = diWorkspace.getManager().getMonitor();
        mon.startRequest(TRACE, "ActivityAccessor::getActivities");
        try {
        if (adminActivities) {
            checkAdminRole(diWorkspace);
        }

        // Make the search by fetching only activities created in the current client (search also
        // included in State Store)
        // However for admin activities the client name is set to null 
        if (diActivitystateEnum != null && (diActivitystateEnum).equals(DiActivityStateEnum.OPEN)) {
            // Admin listings of open activities drop the client so activities of every client are
            // found.
            if (adminActivities && clientName != null) {
               clientName = null; 
            }
            // FetchClient lets listeners resolve the client; a null client from it skips the state
            // store and goes straight to the server.
            FetchClient fetchClientEvent = null;
            if (clientName != null) {
                 fetchClientEvent = new FetchClient(diWorkspace, clientName);
                 fetchClientEvent.informListeners();
            }
                // If fetchClient event is valid use client name to fetch activities
                if (fetchClientEvent != null && fetchClientEvent.getClient() != null  ||
                    clientName == null) {

                    // The workspace's RESOURCEID keys the state store query.
                    DiGUID wsID = ((DiObjectImpl)diWorkspace).getGUIDValue(DiSDICPropertyName.RESOURCEID);
                    BeforeFetchActivities event = new BeforeFetchActivities(
                            diWorkspace, wsID, diActivitystateEnum, user, from, to, emptyActivitiesOnly, clientName, diAdditionalProps);
                    event.informListeners();

                    PropertyValueExtractor extractor = event.getPropertyValueExtractor();
                    ArrayList<DiActivity> activites = new ArrayList<DiActivity>();

                    // A null extractor means no state store answered, so the server query below
                    // runs.
                    if (extractor != null) {
                        while (extractor.next()) {
                            DiActivity activity = createDiActivityFromExtractor(diWorkspace, extractor);
                            activites.add(activity);
                        }

                        // Returns a DiActivityImpl array typed as DiActivity[].
                        return activites.toArray(new DiActivityImpl[activites.size()]);
                    }
                } 
            }
        
            // The server query applies state, user, client, date and property filters; the loops
            // below add the ownership and cluster checks.
            IActivity[] deltaVActs = getDeltaVActivities(diWorkspace, diActivitystateEnum, user, clientName, from, to, emptyActivitiesOnly, adminActivities, diAdditionalProps);
            ArrayList<DiActivity> activities = new ArrayList<DiActivity>();

            if (adminActivities) {
                for (int i = 0; i < deltaVActs.length; i++) {
                    DiActivityImpl act = getDiActivity(diWorkspace, deltaVActs[i]);
                    // Admin mode keeps only activities whose creation location equals the current
                    // cluster information; an activity created on another cluster is dropped.
                    String createdLocation = getCreatedLocation(act);
                    String clusterId = getCurrentClusterInfo();
                    if (createdLocation.equals(clusterId)) {
                        activities.add(act);
                    }
                }
            } else {
                for (int i = 0; i < deltaVActs.length; i++) {
                    DiActivityImpl act = getDiActivity(diWorkspace, deltaVActs[i]);
                    // Normal mode drops open activities of other users; non-open activities are
                    // kept for everyone.
                    if(act.getState() != DiActivityStateEnum.OPEN ||
                        act.getState() == DiActivityStateEnum.OPEN && act.isOwnedByUser()) {
                        activities.add(act);
                    }
                }
            }
            return activities.toArray(new DiActivityImpl[activities.size()]);
        } catch (DiAuthorizationException e) {
            throw new DiActionForbiddenException(TRACE, DiReasonCode.USER_NOT_ADMINISTRATOR, e);
        } finally{
            mon.endRequest();
        }
    }

    /**
     * Create an activity from all the properties in a given state store row when fetching activities from the database. 
     * 
     * @param diWorkspace workspace
     * @param extractor extractor from which to obtain the properties
     * @return new activity filled from all the properties retrieved from the state store
     * @throws DiException
     */
    private DiActivityImpl createDiActivityFromExtractor(DiWorkspace diWorkspace, PropertyValueExtractor extractor) throws DiException {
        // Fills a fresh wrapper from the extractor's current row, then completes it from the
        // workspace; the caller must advance the extractor with next() before each call.
        DiActivityImpl activity = new DiActivityImpl(diWorkspace.getManager());
        extractor.fillPropertiesFromResultSet(activity);
        fillOtherAttributesForActivityFromStateStore(activity, diWorkspace);
        return activity;
    }
   
    /**
     * Main fetching method for activities. The found activities matching the various fetching criteria
     * (state, user, clientName) will be returned from the server.
     * 
     * @param obj workspace from which to fetch
     * @param state
     * @param user
     * @param clientName
     * @param from
     * @param to
     * @param emptyActivitiesOnly
     * @param adminActivities
     * @param diAdditionalProps
     * @return the matching DeltaV activities
     * @throws DiException
     */
    public IActivity[] getDeltaVActivities(DiWorkspace obj, DiActivityStateEnum state, String user, String clientName, Date from,
            Date to, boolean emptyActivitiesOnly, boolean adminActivities, DiProperty [] diAdditionalProps) throws DiException {
        // Builds the activity query without a folder filter and runs it as a report at the root of
        // the base server path, returning the raw remote activities.
        try {
            IActivityQuery actQuery = _createActvityReport(obj, state, user, clientName, from, to, emptyActivitiesOnly, adminActivities, null, diAdditionalProps);
            DTRHost host = getDTRHost(obj);
            IActivityReport actReport = ActivityReportFactory.getInstance().createReport(host.getConnectionID(),
                    host.ensureBaseServerPath(""));
            return actReport.select(actQuery);
        } catch (CommunicationException e) {
            throw new DiCommunicationException(TRACE, e);
        } catch (VcmFailure e) {
            throw new DiRemoteServerException(TRACE, e);
        }
    }

    
    /**
     * Builds the activity query shared by the listing methods. Every query is limited to the SIDE
     * component code of the environment and the workspace's resource ID; further filters are added
     * only for given arguments, so null arguments widen the result.
     */
    private IActivityQuery _createActvityReport(DiWorkspace obj, DiActivityStateEnum state, String user, String clientName, Date from, Date to, boolean emptyActivitiesOnly, boolean adminActivities, String folderPathFilter, DiProperty [] additionalprops)
            throws DiException {
        IActivityQuery actQuery = ActivityReportFactory.getInstance().createQuery();
        // Empty-only queries do not set the workspace path; non-empty ones do. The XCM_WORKSPACE
        // constraint below still applies to both.
        if (emptyActivitiesOnly) {
            actQuery.setSelectEmptyActivitiesOnly();
        } else {
            actQuery.setSelectNonEmptyActivitiesOnly();
            actQuery.setWorkspace(obj.getAbsoluteRemotePath());

        }
        // A null state selects open and closed activities; OPEN and CLOSED select one side; other
        // states add no open or closed restriction here.
        if (state == null) {
            actQuery.setOpenedOnly(false);
            actQuery.setClosedOnly(false);
        } else if (state == DiActivityStateEnum.OPEN) {
            actQuery.setOpenedOnly(true);
        } else if (state == DiActivityStateEnum.CLOSED) {
            actQuery.setClosedOnly(true);
        }

        // A date range applies only when both bounds are given; a single bound is ignored.
        if (from != null && to != null) {
            actQuery.setCreationDate(from, to);
        }
        // Admin queries ignore the user so activities of all users are returned.
        if (!adminActivities) {
            if (user != null) {
                actQuery.setUser(user);
            }
        }
        
        IPropertyFactory propertyFactory = PropertyFactoryAccess.getFactory();
        if (additionalprops != null) {
            for (int i = 0; i < additionalprops.length; i++) {
                // A PROPAGATION_REQ_ID entry is matched by name only and turns into a filter for
                // activities without a propagation request; every other property becomes an
                // equality constraint on its namespace, name and value.
                if (additionalprops[i].getName().equals(DiSDICPropertyName.PROPAGATION_REQ_ID.getName())) {
                    actQuery.applyToActivitiesWithoutPropagationRequestId(true);
                } else {
                    IProperty prop = propertyFactory.createStringProperty(additionalprops[i].getNamespace(), additionalprops[i].getName(),
                            additionalprops[i].getValue());
                    actQuery.addPropertyEqualsConstraint(prop);
                }
            }
        }

        // Add an additional criterion by the SIDE ID component in order to find only activities created by the current side
        String sideID = (String)obj.getManager().getEnvironment().get("sdic.control.side.component.code");
        DiSDICPropertyName sideIDProperty = DiSDICPropertyName.SDIC_SIDE_ID;
        IProperty sideProperty = propertyFactory.createStringProperty(sideIDProperty.getNamespace(), sideIDProperty.getName(), sideID);
        actQuery.addPropertyEqualsConstraint(sideProperty);
        
        DiSDICPropertyName sdicPropWSID = DiSDICPropertyName.XCM_WORKSPACE;
        // Matches the XCM_WORKSPACE property against the workspace's resource ID, limiting the
        // result to activities recorded for this workspace.
        IProperty dvPropWSID = propertyFactory.createStringProperty(sdicPropWSID.getNamespace(), sdicPropWSID.getName(), obj.getResourceID());
        actQuery.addPropertyEqualsConstraint(dvPropWSID);
        
        // The client constraint matches the creation context format createActivity writes,
        // constructClientClusterId of client and current cluster, so the same client on another
        // cluster does not match.
        if (clientName != null) {
            String clusterID = getCurrentClusterInfo();
            IProperty propClusterID = propertyFactory.createStringProperty(DiSDICPropertyName.SDIC_OBJ_CREATION_CONTEXT.getNamespace() , 
                    DiSDICPropertyName.SDIC_OBJ_CREATION_CONTEXT.getName(), constructClientClusterId(clientName, clusterID));
            actQuery.addPropertyEqualsConstraint(propClusterID);
            }
        // A folder path filter is applied only when the server supports it; otherwise it is
        // dropped with a warning and the query runs without it.
        if(folderPathFilter != null && folderPathFilter.length() > 0) {
          DTRHost dtr = DiInternalManager.getInstance().getDTRHost(obj);
          if(dtr.isFolderPathSupported()) {
            actQuery.setFolderPath(folderPathFilter);
          } else {
            TRACE.warningT("DTR Server " + dtr.getHostURL()+" does not support folder-path functionality. Update DTR server for better activity performance.");
          }
        }
        return actQuery;
    }

    private IActivityQuery _createActvityReport2(DiWorkspace obj, DiActivityStateEnum state, String user, String clientName, Date from, Date to, boolean emptyActivitiesOnly, boolean adminActivities, DiProperty [] additionalprops)
    throws DiException {
    IActivityQuery actQuery = XCMFactoryManager.getXCMInstance().getReportFactory().createActivityQuery();
    if (emptyActivitiesOnly) {
        actQuery.setSelectEmptyActivitiesOnly();
    } else {
        actQuery.setSelectNonEmptyActivitiesOnly();
        actQuery.setWorkspace(obj.getAbsoluteRemotePath());

    }
    if (state == null) {
        actQuery.setOpenedOnly(false);
        actQuery.setClosedOnly(false);
    } else if (state == DiActivityStateEnum.OPEN) {
        actQuery.setOpenedOnly(true);
    } else if (state == DiActivityStateEnum.CLOSED) {
        actQuery.setClosedOnly(true);
    }

    if (from != null && to != null) {
        actQuery.setCreationDate(from, to);
    }
    if (!adminActivities) {
        if (user != null) {
            actQuery.setUser(user);
        }
    }
    

    IPropertyFactory propertyFactory = PropertyFactoryAccess.getFactory();
    if (additionalprops != null) {
        for (int i = 0; i < additionalprops.length; i++) {
            if (additionalprops[i].getName().equals(DiSDICPropertyName.PROPAGATION_REQ_ID.getName())) {
                actQuery.applyToActivitiesWithoutPropagationRequestId(true);
            } else {
                IProperty prop = propertyFactory.createStringProperty(additionalprops[i].getNamespace(), additionalprops[i].getName(),
                        additionalprops[i].getValue());
                actQuery.addPropertyEqualsConstraint(prop);
            }
        }
    }

    // Add an additional criterion by the SIDE ID component in order to find only activities created by the current side
    String sideID = (String)obj.getManager().getEnvironment().get("sdic.control.side.component.code");
    DiSDICPropertyName sideIDProperty = DiSDICPropertyName.SDIC_SIDE_ID;
    IProperty sideProperty = propertyFactory.createStringProperty(sideIDProperty.getNamespace(), sideIDProperty.getName(), sideID);
    actQuery.addPropertyEqualsConstraint(sideProperty);
    
    DiSDICPropertyName sdicPropWSID = DiSDICPropertyName.XCM_WORKSPACE;
    IProperty dvPropWSID = propertyFactory.createStringProperty(sdicPropWSID.getNamespace(), sdicPropWSID.getName(), obj.getResourceID());
    actQuery.addPropertyEqualsConstraint(dvPropWSID);
    
    if (clientName != null) {
        String clusterID = getCurrentClusterInfo();
        IProperty propClusterID = propertyFactory.createStringProperty(DiSDICPropertyName.SDIC_OBJ_CREATION_CONTEXT.getNamespace() , 
                DiSDICPropertyName.SDIC_OBJ_CREATION_CONTEXT.getName(), constructClientClusterId(clientName, clusterID));
        actQuery.addPropertyEqualsConstraint(propClusterID);
        }
    return actQuery;
}

    /**
     * Throws DiAuthorizationException when the current user lacks ADMINISTER_SIDE; getActivities
     * turns it into DiActionForbiddenException.
     */
    private void checkAdminRole(DiWorkspace obj) throws DiAuthorizationException {
        DiManager diManager=obj.getManager();
        diManager.getUserAuthentication().checkPermissions(diManager.getEnvironment(),SDICUserPermissionEnum.ADMINISTER_SIDE);
    }

    // handle null properly in comparison
    private static boolean nullOrEqual(Object first, Object second) {
        // Example: (null, null) gives true, (null, x) gives false, and two non-null values are
        // compared with equals.
        if ((first == null) || (second == null)) {
            return first == second;
        }

        return first.equals(second);

    }

    /* (non-Javadoc)
     * @see com.sap.di.sdic.repository.access.ActivityAccessor#getActivityContents(com.sap.di.sdic.repository.DiWorkspace, com.sap.di.sdic.repository.DiActivityStateEnum, java.lang.String, java.lang.String, java.util.Date, java.util.Date, com.sap.di.sdic.DiProperty[])
     */
    public IActivityComposite[] getActivityContents(DiWorkspace obj, DiActivityStateEnum state, String user, String clientName, Date from,
            Date to, DiProperty[] additionalprops) throws DiException {
        // Returns composites of non-empty activities in the workspace. When activity caching is
        // on, a single cache entry on the manager is returned if the last query had the same
        // workspace path, state, user, client and date range; any other query replaces the entry.
        DiManager man = obj.getManager();

    	if (man.isActivitiesCached()) {
    		DiManager.ActivityCacheInfo ainfo = man.getActivityCacheInfo();
    		if (ainfo != null && ainfo.activityComposites != null) {
                // All six values must match, with null matching null.
                if (nullOrEqual(ainfo.workspaceAbsoluteRemotePath, obj.getAbsoluteRemotePath()) && nullOrEqual(ainfo.state, state)
                        && nullOrEqual(ainfo.user, user) && nullOrEqual(ainfo.clientName, clientName) && nullOrEqual(ainfo.from, from)
                            && nullOrEqual(ainfo.to, to)) {
                    // same function called
                    return ainfo.activityComposites;
    		    }
            }
    		
    		// else different query perform actual functionality
    	} // if cached

        try {

            // The two false arguments select non-empty activities and normal, non-admin filtering.
            IActivityQuery actQuery = _createActvityReport(obj, state, user, clientName, from, to, false, false, null, additionalprops);
            DTRHost host = getDTRHost(obj);
            IActivityReport actReport = ActivityReportFactory.getInstance().createReport(host.getConnectionID(),
                    host.ensureBaseServerPath(""));
            // The composite definition adds activity and content properties to each selected
            // activity.
            IActivityComposite[] actComposite = actReport.select(actQuery, getActivityCompsiteDef(true));

        	// The cache entry is written only after a successful select.
        	if (man.isActivitiesCached()) {
        		DiManager.ActivityCacheInfo ainfo = new DiManager.ActivityCacheInfo();
        		ainfo.activityComposites = actComposite;
        	    ainfo.workspaceAbsoluteRemotePath = obj.getAbsoluteRemotePath();
        	    ainfo.state = state;
        	    ainfo.user = user;
        	    ainfo.clientName = clientName;
        	    ainfo.from = from;
           	    ainfo.to = to;
        		
        		man.setActivityCacheInfo(ainfo); 
        	}
        	
            return actComposite;
        } catch (CommunicationException e) {
            throw new DiCommunicationException(TRACE, e);
        } catch (VcmFailure e) {
            throw new DiRemoteServerException(TRACE, e);
        }
    }

    // when false, the folder path filter is ignored
    public static boolean useResourcePath = true;
    
    /**
     * Folder-filtered variant with the same caching as the overload. When the static
     * useResourcePath flag is false, the folder filter is dropped and the unfiltered overload runs
     * instead.
     */
    public IActivityComposite[] getActivityContents(DiWorkspace obj, DiActivityStateEnum state, String user, String clientName, String folderPathFilter, Date from, Date to, DiProperty[] additionalprops) throws DiException {
        if(!useResourcePath) {
          return getActivityContents(obj,state,user,clientName,from,to,additionalprops);
        }
        DiManager man = obj.getManager();
        // Only the unfiltered query is cached: the cache entry does not hold the folder path.
        boolean unfiltered = folderPathFilter == null || folderPathFilter.length() == 0;

        if (man.isActivitiesCached() && unfiltered) {
            DiManager.ActivityCacheInfo ainfo = man.getActivityCacheInfo();
            if (ainfo != null && ainfo.activityComposites != null) {
                if (nullOrEqual(ainfo.workspaceAbsoluteRemotePath, obj.getAbsoluteRemotePath()) && nullOrEqual(ainfo.state, state)
                        && nullOrEqual(ainfo.user, user) && nullOrEqual(ainfo.clientName, clientName) && nullOrEqual(ainfo.from, from)
                            && nullOrEqual(ainfo.to, to)) {
                    // same function called
                    return ainfo.activityComposites;
                }
            }
            
            // else different query perform actual functionality
        } // if cached

        try {

            IActivityQuery actQuery = _createActvityReport(obj, state, user, clientName, from, to, false, false, folderPathFilter, additionalprops);
            DTRHost host = getDTRHost(obj);
            // This variant takes its report factory from XCMFactoryManager and passes an empty
            // path, while the unfiltered overload uses ActivityReportFactory at the root of the
            // base server path.
            IXcmReportFactory reportFactory = XCMFactoryManager.getXCMInstance().getReportFactory();            
            
            IActivityReport actReport = reportFactory.createActivityReport(host.getConnectionID(),
                                                                           "");
            
            IActivityComposite[] actComposite = actReport.select(actQuery, getActivityCompsiteDef(true));

            if (man.isActivitiesCached() && unfiltered) {
                DiManager.ActivityCacheInfo ainfo = new DiManager.ActivityCacheInfo();
                ainfo.activityComposites = actComposite;
                ainfo.workspaceAbsoluteRemotePath = obj.getAbsoluteRemotePath();
                ainfo.state = state;
                ainfo.user = user;
                ainfo.clientName = clientName;
                ainfo.from = from;
                ainfo.to = to;
                
                man.setActivityCacheInfo(ainfo); 
            }
            
            return actComposite;
        } catch (CommunicationException e) {
            throw new DiCommunicationException(TRACE, e);
        } catch (VcmFailure e) {
            throw new DiRemoteServerException(TRACE, e);
        }
    }
    
    /* (non-Javadoc)
     * @see com.sap.di.sdic.repository.access.ActivityAccessor#getDVActivity(com.sap.di.sdic.repository.DiActivity)
     */
    public IActivity getDVActivity(DiActivity act) throws DiException {
        // Returns a remote activity proxy for the wrapper's absolute remote path, made absolute
        // against the base server path.
        DiMonitor mon = act.getManager().getMonitor();
        mon.startRequest(TRACE, "ActivityAccessor::getDVActivity");
        try{
        DTRHost host = getDTRHost(act);
        return host.getDeltaVProxyLocatorFactory().createActivity(host.getConnectionID(), host.ensureBaseServerPath(act.getAbsoluteRemotePath()));
        } catch(VcmFailure e) {
            throw new DiRemoteServerException(TRACE, e);
        } finally {
            mon.endRequest();
        }
    }

    /**
     * Same proxy creation as getDVActivity but from a raw path; VcmFailure is left to the caller.
     */
    private IActivity getDVProxyActivityByPath(DTRHost host, String path) throws VcmFailure {
        return host.getDeltaVProxyLocatorFactory().createActivity(host.getConnectionID(),host.ensureBaseServerPath(path));
    }


    /* (non-Javadoc)
     * @see com.sap.di.sdic.repository.access.ActivityAccessor#getActivityBaseURL(com.sap.di.sdic.DiObject)
     */
    public String getActivityBaseURL(DiObject obj) throws DiException {
        // The base URL comes from the host of the given object, so activities are created on the
        // server that holds that object.
        return getDTRHost(obj).getActivityBaseURL();
    }

    /* (non-Javadoc)
     * @see com.sap.di.sdic.repository.access.ActivityAccessor#getActivityResources(com.sap.di.sdic.repository.DiActivity, boolean)
     */
    public DiVersionedResource[] getActivityResources(DiActivity diActivity, boolean createdAlso) throws DiException {
        // createdAlso set to true includes resources checked out for create.
        VersionedResourceAccessor acc = (VersionedResourceAccessor) getAccessor(DiVersionedResource.class);
        return acc.getActivityResources(diActivity, createdAlso);
    }


    /* (non-Javadoc)
     * @see com.sap.di.sdic.repository.access.ActivityAccessor#refresh(com.sap.di.sdic.repository.DiActivity)
     */
    public void refresh(DiActivity activity) throws DiException{
        // Refreshes the remote activity and refills every cached property from it; remote failures
        // surface as a plain DiException here, not DiRemoteServerException.
        try {
            IActivity dvActivity = getDVActivity(activity);
            dvActivity.refresh();
            fillAttributes((DiActivityImpl) activity, dvActivity);
        } catch (VcmFailure e) {
            throw new DiException(TRACE, e);
        }
    }
    
    /**
     * Fill in the following SC properties(sc name and sc vendor) when creating 
     * activity or filling the attributes 
     * 
     * @param diWorkspace
     * @param diActivity
     * @throws DiException
     */
    private void fillSCInformation(DiWorkspace diWorkspace, DiActivityImpl diActivity) throws DiException {
        // Sets SC name, SC vendor and workspace path, then strips the base server path from
        // ABSOLUTE_REMOTE_PATH. The vendor lookup casts to WorkspaceAccessorImpl, so the
        // registered workspace accessor must be of that class.
        String scName = ((WorkspaceAccessor) getAccessor(DiWorkspace.class)).getAssociatedSCName(diWorkspace);
        String scVendor = ((WorkspaceAccessorImpl) getAccessor(DiWorkspace.class)).getAssociatedSCVendor(diWorkspace);
        setProperty(diActivity, DiSDICPropertyName.SC_NAME, scName);
        setProperty(diActivity, DiSDICPropertyName.SC_VENDOR, scVendor);
        setProperty(diActivity, DiSDICPropertyName.DAV_WORKSPACE, diWorkspace.getAbsoluteRemotePath());
        // Strip the base url before setting absolute remote path property value
        String pathWithoutBaseURL = getDTRHost(diWorkspace.getManager(),diActivity.getURLKey()).removeBaseServerPath((String)diActivity.getPropertyValue(DiSDICPropertyName.ABSOLUTE_REMOTE_PATH));
        setProperty(diActivity, DiSDICPropertyName.ABSOLUTE_REMOTE_PATH,pathWithoutBaseURL);
    }    

    /**
     * Create a new diactivity with all its properties filled
     * from the given DeltaV activity. 
     * @param diWorkspace
     * @param dvActivity
     * @throws DiException
     */
    public DiActivityImpl getDiActivity(DiWorkspace diWorkspace, IActivity dvActivity) throws DiException{
        // Builds a wrapper from a remote activity. The URL key and the environment's SIDE ID are
        // set before fillAttributes, which may overwrite the SIDE ID and then reads it; SC
        // information comes last because it reads the absolute remote path filled from the server.
        DiActivityImpl diActivity = new DiActivityImpl(diWorkspace.getManager());
        setURLKey(diWorkspace, diActivity);
        String sideID = (String)diWorkspace.getManager().getEnvironment().get("sdic.control.side.component.code");
        setProperty(diActivity, DiSDICPropertyName.SDIC_SIDE_ID, sideID);
        fillAttributes(diActivity, dvActivity);
        setProperty(diActivity, DiSDICPropertyName.DAV_WORKSPACE, diWorkspace.getAbsoluteRemotePath());
        // WORKSPACE_ID is copied from the workspace wrapper, not fetched from the server.
        setProperty(diActivity, DiSDICPropertyName.WORKSPACE_ID, ((DiObjectImpl) diWorkspace).getPropertyValue(DiSDICPropertyName.WORKSPACE_ID));
        fillSCInformation(diWorkspace, diActivity);
        return diActivity;
    }
    
    
    /**
     * 
     * Returns a collection of activity elements contained in this actviity.
     * An activity element is a software component, development component, 
     * public part or a group of resources not supported by an infrastructure object.
     * 
     * @param diActivity activity for which activity elements should be returned
     * @return activity elements contained in this activity
     * @throws DiException is thrown by internal callbacks operations
     */
    public List<DiActivityElement> getActivityElements(DiActivity diActivity) throws DiException {
        // Splits the activity's resources into infrastructure elements, which are loaded here, and
        // the rest, which is offered to GetActivityElements listeners.
        ActivityElementAccessor activityElementAccessor = (ActivityElementAccessor) getAccessor(DiActivityElement.class);
        List<DiActivityElement> activityElements = new ArrayList<DiActivityElement>();
        DiVersionedResource[] collVerRes = loadInfrastructureActivityElements(diActivity, getActivityResources(diActivity, true), activityElements);
        
        try {
            GetActivityElements activityElementsEvent = new GetActivityElements(diActivity, collVerRes);
            activityElementsEvent.informListeners();
            DiActivityElement[] tempColl = activityElementsEvent.getActivityElements();
            // A null or empty listener answer adds nothing, so leftover resources are then not
            // listed at all.
            if(tempColl != null && tempColl.length != 0) {
                for (int i = 0; i < tempColl.length; i++) {
                    activityElements.add(tempColl[i]);
                }
            }
        } catch(DiCallbackCancelledException e) {
            throw e;
        } catch(DiCallbackNotRegisteredException e) {
            for (int i = 0; i < collVerRes.length; i++) {
                activityElements.add(activityElementAccessor.createActivityElement(collVerRes[i]));
            }
        } catch(DiCallbackFailedException e) {
            // A failed callback still yields a result: the elements it produced plus a generic
            // element for each resource it reports back.
            DiVersionedResource[] resources = e.getverResources();
            DiActivityElement[] array = e.getactElements();
            if(array.length != 0) {
                for (int i = 0; i < array.length; i++) {
                    activityElements.add(array[i]);
                }
            }
            for (int i = 0; i < resources.length; i++) {
                activityElements.add(activityElementAccessor.createActivityElement(resources[i]));
            }
        }
        return activityElements;
    }

    /**
     * Filter out of the given activity content the resources
     * which make up the roots of components. Create / load now these components from the filtered
     * resources and add them to the given activity elements list.
     * This method is used when getting activity elements from activities.
     * 
     * @param diActivity activity
     * @param diVersionedResources resources in the activity
     * @param loadedActivityElements list where to add loaded development components and
     * public parts, thus activity elements
     * @return resources which are left unloaded, thus aren't components
     * @throws DiException to indicate a problem while loading or creating components
     */
    private DiVersionedResource[] loadInfrastructureActivityElements(DiActivity diActivity, DiVersionedResource[] diVersionedResources, List<DiActivityElement> loadedActivityElements) throws DiException {
        // Classifies each resource by file name: DC definition files load their development
        // component, public part files load the owning component and then the public part, DC
        // reference and package files become generic elements, and all other files and every
        // folder are returned for the callback step.
        DevelopmentComponentAccessor dcAccessor = (DevelopmentComponentAccessor) getAccessor(DiDevelopmentComponent.class);
        DevConfigAccessor devConfigAccessor = (DevConfigAccessor) getAccessor(DiDevConfig.class);
        VersionedFileAccessor versionedfileAccessor = (VersionedFileAccessor) getAccessor(DiVersionedFile.class);
        boolean setActivityContext = false;
        // For an open activity, loaded development components record the activity path in their
        // ACTIVITY property.
        if(isOpen(diActivity)){
            setActivityContext = true;
        }
        List<DiVersionedResource> nonInfrastrucureResources = new ArrayList<DiVersionedResource>();
        for (int index = 0; index < diVersionedResources.length; index++) {
            if (diVersionedResources[index].isFile()) {
                if (PathUtilities.isDCFile(diVersionedResources[index].getName())) {
                    // a development component definition file
                    if (TRACE.beDebug()) {
                        SDICLogUtil.traceDebug(TRACE, "constructing development component from file {0}.", new Object[] { diActivity.getAbsoluteRemotePath() });
                    }
                    // The software component comes from the activity's creation workspace.
                    DiDevelopmentComponent devComp = dcAccessor.loadDevelopmentComponentFromFile((DiVersionedFile)diVersionedResources[index], devConfigAccessor.getSWComponentFromWS(diActivity, diActivity.getCreationWorkspace()));
                    loadedActivityElements.add((DiDevelopmentComponentImpl)devComp);
                    if(setActivityContext) {
                        setProperty(devComp, DiSDICPropertyName.ACTIVITY, diActivity.getAbsoluteRemotePath());
                    }
                } else if (PathUtilities.isPPFile(diVersionedResources[index].getName())) {
                    // a public part definition file
                    if (TRACE.beDebug()) {
                        SDICLogUtil.traceDebug(TRACE, "constructing public part from file {0}.", new Object[] { diActivity.getAbsoluteRemotePath() });
                    }
                    String ppPath = getStringProperty(diVersionedResources[index], DiSDICPropertyName.CANONICAL_PATH);
                    // Example: canonical path a/b_comp/x/p is cut after its last _comp, giving
                    // a/b_comp, so the definition is read from a/b_comp/.dcdef.
                    int dcPathIndex = ppPath.lastIndexOf("_comp") + "_comp".length(); 
                    String dcPath = ppPath.substring(0, dcPathIndex) + FILE_SEPARATOR + ".dcdef";
                    // The same cut on the resource's own path gives the limit path passed to
                    // getVersionedFile.
                    String dcLimitPath = diVersionedResources[index].getPath();
                    dcLimitPath = dcLimitPath.substring(0, dcLimitPath.lastIndexOf("_comp") + "_comp".length()); 
                    DiWorkspace diWorkspace = diActivity.getCreationWorkspace();
                    DiVersionedFile file = versionedfileAccessor.getVersionedFile(diWorkspace, dcPath, dcLimitPath);
                    if (TRACE.beDebug()) {
                        SDICLogUtil.traceDebug(TRACE, "loading development component using path {0} extracted from file {1}.", new Object[] { dcPath, diActivity.getAbsoluteRemotePath() });
                    }
                    DiDevelopmentComponent diDC = dcAccessor.loadDevelopmentComponentFromFile(file, devConfigAccessor.getSWComponentFromWS(diActivity, diWorkspace));
                    PublicPartAccessor ppAccessor = (PublicPartAccessor) getAccessor(DiPublicPart.class);
                    // The public part is loaded against the development component just read.
                    DiPublicPart diPP = ppAccessor.loadPublicPartFromFile((DiVersionedFile) diVersionedResources[index], diDC);
                    loadedActivityElements.add((DiPublicPartImpl)diPP);
                } else if(PathUtilities.isDCRefFile(diVersionedResources[index].getName()) || 
                        PathUtilities.isPackageFile(diVersionedResources[index].getName())) {
                    if (TRACE.beDebug()) {
                        SDICLogUtil.traceDebug(TRACE, "constructing top level development component reference from file {0}.", new Object[] { diActivity.getAbsoluteRemotePath() });
                    }
                    // Reference and package files are not loaded as components but still count as
                    // infrastructure elements.
                    loadedActivityElements.add(((ActivityElementAccessor)getAccessor(DiActivityElement.class)).createActivityElement(diVersionedResources[index]));
                } else {
                    nonInfrastrucureResources.add(diVersionedResources[index]);
                }
            // folders
            } else {
                nonInfrastrucureResources.add(diVersionedResources[index]);
            }
        }
        return nonInfrastrucureResources.toArray(new DiVersionedResource[nonInfrastrucureResources.size()]);
    }
    
    /**
     * Lists the activities in which a resource is checked out. A resource checked out for create
     * or delete yields the activity named first in the ACTIVITY_SET of its working resource; other
     * resources are resolved through the all-checkouts property of the version-controlled
     * resource, or through a per-user search on servers without it.
     */
    public DiActivity[] getUsedActivities(DiVersionedResource diVersionedResource) throws DiException {
    	DiMonitor mon = diVersionedResource.getManager().getMonitor();
		mon.startRequest(TRACE, "ActivityAccessor::getUsedActivities");
		try {
			DTRHost host = getDTRHost(diVersionedResource);
			VersionedResourceAccessor verResAccessor = (VersionedResourceAccessor) getAccessor(DiVersionedResource.class);
			DiWorkspace diWorkspace = verResAccessor.getWorkspace(diVersionedResource);
			List<DiActivity> diActivityList = new ArrayList<DiActivity>();
			
			if(diVersionedResource.getVersionState() == DiVersionedResourceStateEnum.CHECKED_OUT_FOR_CREATE || 
				  diVersionedResource.getVersionState() == DiVersionedResourceStateEnum.CHECKED_OUT_FOR_DELETE) {
				String remotePath = host.ensureBaseServerPath(diVersionedResource.getAbsoluteRemotePath());
				IWorkingResource dvWR = host.getDeltaVLocatorFactory().createWorkingResource(host.getConnectionID(),remotePath);
				String activitySetPropertyName = DiSDICPropertyName.ACTIVITY_SET.getQualifiedName();
				// Only the first entry of the activity set is read, so this branch adds one
				// result.
				IElement dvPropElement = dvWR.getProperty(activitySetPropertyName).getFirstChild();
				String actPath = dvPropElement.getValue();
				diActivityList.add(getActivityByPath(diWorkspace, actPath));	
			} else {			
				String vcrPath = PathUtilities.joinPath(diWorkspace.getAbsoluteRemotePath(), diVersionedResource.getPath());
				IVersionControlledResource dvVCR = host.getDeltaVLocatorFactory().createVCR(host.getConnectionID(), host.ensureBaseServerPath(vcrPath));
				// A null property means the server does not offer the list of all checkouts.
				IProperty prop = dvVCR.getProperty(DiSDICPropertyName.XCM_VCR_ALL_CHECKOUTS.getQualifiedName());
			
				if (prop == null) {
                    // servers without the XCM_VCR_ALL_CHECKOUTS property 
				    diActivityList = getUsedActivitiesForOldServer(diVersionedResource, dvVCR); 
				} else {
                    IElement element = prop.getFirstChild();
                    while (element != null) {
                        // Each checkout entry's path is made absolute and resolved to a
                        // checked-out resource, whose activity set is wrapped against the
                        // resource's workspace.
                        ICheckedOutResource checkoutRes = host.getDeltaVLocatorFactory().createCheckedOutResource(host.getConnectionID(),host.ensureBaseServerPath(element.getValue()));
                        IActivity[] actSet = checkoutRes.getActivitySet();
                        for (int i = 0; i < actSet.length; i++) {
                            DiActivity activity = getDiActivity(diWorkspace, actSet[i]);
                            diActivityList.add(activity);
                        }
                        element = element.getNext();
                    }

				}
			
			}
	
			return (diActivityList.toArray(new DiActivity[diActivityList.size()]));

		} catch (VcmFailure e) {
			throw new DiRemoteServerException(TRACE, e);
		} finally {
			mon.endRequest();
		}
	}
    
    /**
     * Obtains the used activities from servers that do not provide the list of all checkouts.
     * @param diVersionedRes
     * @param dvVCR
     * @return activities which contain the resource
     * @throws DiException
     */
    private List<DiActivity> getUsedActivitiesForOldServer(DiVersionedResource diVersionedRes, IVersionControlledResource dvVCR) throws DiException {
    	// Searches, for each other checkouter and then for the current user, that user's open
    	// activities in the current client, and keeps those containing the resource's
    	// version-controlled path. The cost grows with the number of users times their activities,
    	// each test calling existsInActivity.
    	VersionedResourceAccessor verResourceAccessor = (VersionedResourceAccessor) getAccessor(DiVersionedResource.class);
    	ResourceAccessor resourceAccessor = (ResourceAccessor) getAccessor(DiResource.class);
		DiWorkspace diWorkspace = verResourceAccessor.getWorkspace(diVersionedRes);
		String verResourcePath = resourceAccessor.getPath(diVersionedRes);
		String vcrPath = PathUtilities.joinPath(diWorkspace.getAbsoluteRemotePath(), verResourcePath);
		List<String> checkouters = new ArrayList<String>();    	
		List<DiActivity> actList = new ArrayList<DiActivity>();
		try {
        	// Get the list of all the users from the getCheckoutSet property of the VCR
        	String[] foreignCheckouters = dvVCR.getOtherCheckoutersDisplayNames();
        	// first get all the activities of foreign checkouters (the list is already resolved)
			for(int i=0; i< foreignCheckouters.length; ) {
				checkouters.add(foreignCheckouters[i++]);
			}
			// then the checkout of the current user
			int i = checkouters.size();
			// Inserting at index size() appends, so the current user is searched last.
			checkouters.add(i,((DiManagerImpl)diVersionedRes.getManager()).getUserName());
			for(int index =0; index < checkouters.size(); index++){
			    // An OPEN query with a client name makes getActivities try the state store before
			    // the server.
			    DiActivity[] userActivities = getActivities(diVersionedRes.getWorkspace(), DiActivityStateEnum.OPEN, checkouters.get(index), getClientNameFromEnv(diVersionedRes));
			    for(int actIndex = 0; actIndex < userActivities.length; actIndex++) {
			    	// A non-null result from existsInActivity means the activity contains the
			    	// path.
			    	if (verResourceAccessor.existsInActivity(userActivities[actIndex], vcrPath) != null) {
			    		actList.add(userActivities[actIndex]);
			    	}
			    }	
			}
			return actList;
		} catch (VcmFailure e) {
            throw new DiRemoteServerException(TRACE, e);
        }
    }

    /* (non-Javadoc)
     * @see com.sap.di.sdic.repository.access.ActivityAccessor#uncheckout(com.sap.di.sdic.repository.DiActivity, com.sap.di.sdic.repository.DiActivityElement[])
     */
    public void uncheckout(DiActivity diActivity, DiActivityElement[] activityElements) throws DiException {
        // Unchecks out the resources of the given elements in one pass, with the same Before,
        // After and Cancelled events as a full revert but the ACTIVITY_ELEMENTS_UNCHECKOUT
        // operation type.
        ArrayList<DiVersionedResource> versionedResourcesUncheckedout = new ArrayList<DiVersionedResource>();
        for (int i = 0; i < activityElements.length; i++) {
            DiVersionedResource[] verResources = activityElements[i].getActivityElementResources();
            for (int j = 0; j < verResources.length; j++) {
                versionedResourcesUncheckedout.add(verResources[j]);
            }
        }
        DiVersionedResource[] versionedResources = versionedResourcesUncheckedout.toArray(new DiVersionedResource[versionedResourcesUncheckedout.size()]);
        DiVersionedResource[] versionedResourcesBeforeOp = versionedResources;
        try {
            BeforeActivityRevert beforeActRev = new BeforeActivityRevert(diActivity, versionedResources, DiRepositoryOperationTypeEnum.ACTIVITY_ELEMENTS_UNCHECKOUT);
            beforeActRev.informListeners();
            VersionedResourceAccessor versionedResourceAccessor = (VersionedResourceAccessor) getAccessor(DiVersionedResource.class);              
            // The activity's XCM_WORKSPACE ID is read once and assigned to each resource after its
            // uncheckout.
            IDProperty workspaceID = getUniqueIDProperty(diActivity,DiSDICPropertyName.XCM_WORKSPACE);
            // Resources are processed from last to first.
            for (int i = versionedResources.length - 1; i >= 0; i--) {
                try {
                    // A DiException whose message contains Not Found is skipped; that resource
                    // keeps its WORKSPACE_ID but is still invalidated below with the rest.
                    versionedResourceAccessor.uncheckOut(versionedResources[i], false);
                } catch (DiException e) {
                    String msg = e.getMessage();
                    // skip resources that are not found
                    if (msg != null && (msg.indexOf("Not Found") >= 0)) {
                        continue;
                    }
                    throw e;
                }
                setProperty(versionedResources[i], DiSDICPropertyName.WORKSPACE_ID, workspaceID);
            }
            setValidity(versionedResources, false);
            AfterActivityRevert afterActRev = new AfterActivityRevert(diActivity, true, versionedResourcesBeforeOp, DiRepositoryOperationTypeEnum.ACTIVITY_ELEMENTS_UNCHECKOUT);
            afterActRev.informListeners();
        } catch (DiCallbackCancelledException e) {
            CancelledUncheckout event = new CancelledUncheckout(diActivity, e.getSIDEID(), DiRepositoryOperationTypeEnum.ACTIVITY_ELEMENTS_UNCHECKOUT, versionedResourcesBeforeOp);
            event.informListeners();
            throw e;
        } catch (DiCallbackFailedException e) {
            CancelledUncheckout event = new CancelledUncheckout(diActivity, e.getSIDEID(), DiRepositoryOperationTypeEnum.ACTIVITY_ELEMENTS_UNCHECKOUT, versionedResourcesBeforeOp);
            event.informListeners();
            throw e;
        }
    }
    
    /**
     * Moves elements from one open activity to another. A development component takes its folder,
     * every edited file under it and its DC reference file; other elements take their resources
     * and, for folders, the edited files beneath. Resources then move in sorted path order, in one
     * macro call when the target's server supports macros and one by one otherwise.
     */
    public void moveElements(DiActivity diSourceActivity, DiActivityElement[] diActivityElements, DiActivity diTargetActivity) throws DiException {
        if(isOpen(diSourceActivity) && isOpen(diTargetActivity)) {
            // An empty or null element list is a silent no-op, checked only after both activities
            // are known to be open.
            if(diActivityElements == null || diActivityElements.length == 0) {
                return;
            }
    
            // TreeMap keeps paths sorted, so a folder's key comes before the keys of its contents,
            // which the skip logic below relies on.
            TreeMap<String, DiVersionedResource> resourcesToBeMoved = new TreeMap<String, DiVersionedResource>();
            TreeMap<String, DiVersionedResource> allActivityResources = new TreeMap<String, DiVersionedResource>();
            DiVersionedResource[] allVerRes = getActivityResources(diSourceActivity, true);
            for (int i = 0; i < allVerRes.length; i++) {
                allActivityResources.put(PathUtilities.removeTrailingSlash(allVerRes[i].getPath()), allVerRes[i]);
            }
            for (int i = 0; i < diActivityElements.length; i++) {
                // Each element starts from a copy of the still-unclaimed resources; claimed paths
                // are removed from the copy, which then replaces the map, so later elements cannot
                // claim the same resource again.
                TreeMap<String, DiVersionedResource> remainingResourcesInActivity = new TreeMap<String, DiVersionedResource>(allActivityResources);
                if(diActivityElements[i] instanceof DiDevelopmentComponent) {
                    DiDevelopmentComponent dcBeingMoved = (DiDevelopmentComponent)diActivityElements[i];
                    String compFolderPath = PathUtilities.removeTrailingSlash(PathUtilities.constructXCMDCFolderPath(dcBeingMoved.getVendorName(), dcBeingMoved.getName()));
                    String dcRefFileName = PathUtilities.constructDCRefFileName(dcBeingMoved.getName(), dcBeingMoved.getVendorName());
                    Iterator<String> itallActivityResources = allActivityResources.keySet().iterator();
                    // The component folder is claimed even if it is not in the activity; its null
                    // value is skipped when moving.
                    resourcesToBeMoved.put(compFolderPath, allActivityResources.get(compFolderPath));
                    remainingResourcesInActivity.remove(compFolderPath);
                    while(itallActivityResources.hasNext()) {
                        String path = itallActivityResources.next();
                        // Example: folder a/b_comp claims a/b_comp/src/X if X is checked out for
                        // edit; created or deleted files under it are not claimed here.
                        if(path.startsWith(PathUtilities.ensureTrailingSlash(compFolderPath))) {
                            DiVersionedResource res = allActivityResources.get(path);
                            if(res.getVersionState().equals(DiVersionedResourceStateEnum.CHECKED_OUT_FOR_EDIT)) {
                                resourcesToBeMoved.put(path, res);
                                remainingResourcesInActivity.remove(path);
                            }
                        }
                        else if(path.endsWith(dcRefFileName)) {
                            // Any path ending with the component's DC reference file name is
                            // claimed as well.
                            resourcesToBeMoved.put(path, allActivityResources.get(path));
                            remainingResourcesInActivity.remove(path);
                        }
                    }
                    allActivityResources = remainingResourcesInActivity;
                }
                else {
                    DiVersionedResource[] verResources = diActivityElements[i].getActivityElementResources();
                    for (int j = 0; j < verResources.length; j++) {
                        // The trailing-slash form is used for prefix matching so that folder a/b
                        // does not claim a/bc.
                        String resBeingMovedPath = PathUtilities.ensureTrailingSlash(verResources[j].getPath());
                        resourcesToBeMoved.put(verResources[j].getPath(), verResources[j]);
                        remainingResourcesInActivity.remove(PathUtilities.removeTrailingSlash(resBeingMovedPath));
                        Iterator<String> itAllActResources = allActivityResources.keySet().iterator();
                        if(verResources[j] instanceof DiVersionedFolder) {
                            while(itAllActResources.hasNext()) {
                                String path = itAllActResources.next();
                                if(path.startsWith(resBeingMovedPath)) {
                                    DiVersionedResource res = allActivityResources.get(path);
                                    if(res.getVersionState().equals(DiVersionedResourceStateEnum.CHECKED_OUT_FOR_EDIT)) {
                                        resourcesToBeMoved.put(path, res);
                                        remainingResourcesInActivity.remove(path);
                                    }
                                }
                            }
                        }
                    }
                    allActivityResources = remainingResourcesInActivity;
                }
            }
            Iterator<String> itResourcesToBeMoved = resourcesToBeMoved.keySet().iterator();
            String parentPath = null;
            DiVersionedResource res = null;
            boolean macroSupported = getDTRHost(diTargetActivity).isMacroSupported();
            List<DiVersionedResource> resourcesToBeMovedList = new ArrayList<DiVersionedResource>();
            while(itResourcesToBeMoved.hasNext()) {
                String resPath = itResourcesToBeMoved.next();
                // A resource under the last processed path is skipped unless it is checked out for
                // edit. Example: after folder a/b is moved, a created file a/b/c is skipped but an
                // edited a/b/d is moved itself.
                if(parentPath != null && resPath.startsWith(PathUtilities.ensureTrailingSlash(parentPath))) {
                    DiVersionedResource resTemp = resourcesToBeMoved.get(resPath);
                    if(resTemp != null && !resTemp.getVersionState().equals(DiVersionedResourceStateEnum.CHECKED_OUT_FOR_EDIT)) {
                        continue;
                    }
                }
                // parentPath tracks the last path that was not skipped, so only that one entry
                // serves as the parent for the next test.
                parentPath = resPath;
                DiVersionedResource toBeMoved = resourcesToBeMoved.get(parentPath);
                if(toBeMoved != null) {
                    res = toBeMoved;
                    if(macroSupported) {
                        resourcesToBeMovedList.add(res);
                    }
                    else {
                        moveResource(res, diTargetActivity);
                    }
                }
            }
            // With macros, all collected resources go to the server in one moveWithMacros call.
            if(macroSupported) {
                DiVersionedResource[] arrResourcesToBeMoved = null;
                arrResourcesToBeMoved = resourcesToBeMovedList.toArray(new DiVersionedResource[resourcesToBeMovedList.size()]);
                VersionedResourceAccessor versionedResourceAccessor = (VersionedResourceAccessor) getAccessor(DiVersionedResource.class);
                versionedResourceAccessor.moveWithMacros(diTargetActivity, arrResourcesToBeMoved);
            }
            // The After event carries only the last moved resource and is raised only if something
            // was moved.
            if(res != null) {
                AfterMoveActivityElements event = new AfterMoveActivityElements(res, true, diSourceActivity, diTargetActivity);
                event.informListeners();
            }
        } 
        else {
            // A closed source or target raises DiConditionalException with ACTIVITY_CLOSED rather
            // than DiInvalidStateException.
            throw new DiConditionalException(TRACE, DiReasonCode.ACTIVITY_CLOSED);
        }
    }

    /**
     * Moves one working resource into the target activity through the VersionedResourceAccessor,
     * using the resource's absolute remote path as stored.
     */
    private void moveResource(DiVersionedResource diVerRes, DiActivity diTargetActivity) throws DiException {
        try {
            DTRHost host = getDTRHost(diVerRes);
            IWorkingResource wr = host.getDeltaVProxyLocatorFactory().createWorkingResource(host.getConnectionID(), diVerRes.getAbsoluteRemotePath());
            VersionedResourceAccessor vrAcc = (VersionedResourceAccessor) getAccessor(DiVersionedResource.class);
            vrAcc.moveDVResource(wr, diTargetActivity);
        } catch (VcmFailure e) {
            throw new DiRemoteServerException(TRACE, e);
        }
    }


    
    /**
     * Uploads the resources of the given elements; a development component is first uploaded
     * through the DevelopmentComponentAccessor, then every element's resources are uploaded one by
     * one. The After and Cancelled events carry the activity's full resource list, not only the
     * uploaded elements.
     */
    public void upload(DiActivity obj, DiActivityElement[] activityElements, boolean forceUpload) throws DiException {
        // TODO forceUpload
        try{
            BeforeActivityUpload beforeActUpload = new BeforeActivityUpload(obj);
            beforeActUpload.informListeners();
            for (int i = 0; i < activityElements.length; i++) {
                if (activityElements[i] instanceof DiDevelopmentComponent) {
                    DevelopmentComponentAccessor dcAcc = (DevelopmentComponentAccessor) getAccessor(DiDevelopmentComponent.class);
                    dcAcc.upload((DiDevelopmentComponent) activityElements[i], obj);
                }
                DiVersionedResource[] verResources = activityElements[i].getActivityElementResources();
                for (int j = 0; j < verResources.length; j++) {
                    verResources[j].upload();
                }

            }
            AfterActivityUpload afterActUpload = new AfterActivityUpload(obj, true, obj.getActivityResources());
            afterActUpload.informListeners();
        } catch (DiCallbackCancelledException e) {
            CancelledUpload event = new CancelledUpload(obj, e.getSIDEID(), DiRepositoryOperationTypeEnum.ACTIVITY_UPLOAD, obj.getActivityResources());
            event.informListeners();
            throw e;
        } catch (DiCallbackFailedException e) {
            CancelledUpload event = new CancelledUpload(obj, e.getSIDEID(), DiRepositoryOperationTypeEnum.ACTIVITY_UPLOAD, obj.getActivityResources());
            event.informListeners();
            throw e;
        }
    }

    /**
     * Stores the description as the activity's comment through the ResourceAccessor, then informs
     * listeners; no Before event precedes the change.
     */
    public void setDescription(DiActivity obj, String description) throws DiException {
        ResourceAccessor resAcc = (ResourceAccessor) getAccessor(DiResource.class);
        resAcc.setComment(obj, description);

        AfterActivityPropertyUpdate afterEvent = new AfterActivityPropertyUpdate(obj, true);
        afterEvent.informListeners();
    }

    /**
     * Reads the COMMENT property, which setDescription writes, as a string.
     */
    public String getDescription(DiActivity obj) {
       return getSDICByteArrayInputStreamAsString(obj, DiSDICPropertyName.COMMENT);
    }

  /**
   * Builds the composite definition: activity properties are this accessor's required list, and
   * checked-out-set and content properties share one array, the versioned file list for the
   * ACT_CONTENT context.
   */
  public ActivityCompositeDef getActivityCompsiteDef(boolean forOpenAct) {
    List<String> props = new ArrayList<String>();
    fillOtherPropertySet(props);
    
    String [] actProps = props.toArray(new String[props.size()]);
    ActivityCompositeDef actDef = new ActivityCompositeDef();
    actDef.activityProperties           =  actProps;
    VersionedFileAccessor verAcc = (VersionedFileAccessor)getAccessor(DiVersionedFile.class);
    
    List<String> resPropList = new ArrayList<String>();
    verAcc.fillPropertyList(resPropList, "ACT_CONTENT");
    String [] actContentProps = resPropList.toArray(new String[resPropList.size()]);
    actDef.checkedOutSetProperties      = actContentProps ;
    actDef.activityContentProperties    = actContentProps;
    return actDef;
  } 
  
  /**
   * Delegates to the ResourceAccessor; no event is raised.
   */
  public void setDisplayName(DiActivityImpl impl, String strDispName) throws DiException {
        ResourceAccessor resAcc = (ResourceAccessor) getAccessor(DiResource.class);
        resAcc.setDisplayName(impl, strDispName);
    }


  /**
   * Returns the SDIC_SIDE_NAME property.
   */
  public String getSideID(DiActivity activity) {
      return getStringProperty(activity, DiSDICPropertyName.SDIC_SIDE_NAME);      
  }
  /**
   * Returns SDIC_SIDE_REL, which fillAttributes copies from SDIC_SIDE_ID.
   */
  public String getSideRelease(DiActivity activity) {
      return getStringProperty(activity, DiSDICPropertyName.SDIC_SIDE_REL);
  }

    // Fetches the activity content from the remote server
    public DiVersionedResource[] getActivityResourcesFromRemote(DiActivity act) throws DiException {
        // Resolves the remote activity proxy and lets the VersionedResourceAccessor read its
        // content, created resources included.
        IActivity dvAct = getDVActivity(act);
        VersionedResourceAccessor acc = (VersionedResourceAccessor) _internalManager.getAccessor(DiVersionedResource.class);
        return acc.getActivityResourcesFromRemote(act, dvAct, true);
    }

    /**
     * Finds the activity in which a resource was checked out. Closed versions are rejected with
     * VERSION_CLOSED. The state store is asked first through BeforeFetchActivities keyed by the
     * resource ID; with no row, the ACTIVITY_SET of the working resource names the activity path,
     * resolved with getActivityByPath. Open activities are then checked for owner, cluster and
     * client.
     */
    public DiActivity getCreatingActivity(DiVersionedResource obj) throws DiException {
        VersionedResourceAccessor acc = (VersionedResourceAccessor) _internalManager.getAccessor(DiVersionedResource.class);
        DiMonitor monitor = obj.getManager().getMonitor();
        monitor.startRequest(TRACE, "VersionedResourceAccessor#getCreatingActivity");
        DiActivity act = null;
        if (acc.getVersionState(obj) == DiVersionedResourceStateEnum.CLOSED_VERSION) {
            // The monitor request is ended here because this throw lies outside the try blocks
            // that end it otherwise.
            monitor.endRequest();
            throw new DiInvalidStateException(TRACE, DiReasonCode.VERSION_CLOSED);
        }
        // This lookup passes the resource ID with method constant 3, a value outside those of
        // ActivityFetchMethod.
        BeforeFetchActivities fetch = new BeforeFetchActivities(obj, obj.getResourceID(), 3);
        fetch.informListeners();
        PropertyValueExtractor extractor = fetch.getPropertyValueExtractor();
        if (extractor != null && extractor.next()) {
            try {
            act = new DiActivityImpl(obj.getManager());
            extractor.fillPropertiesFromResultSet((DiObjectImpl) act);
            DiWorkspace wspc = null; 
            // A workspace resource is its own workspace; any other resource uses getWorkspace.
            if (obj instanceof DiWorkspace) {
                wspc = ((DiWorkspace) obj);
            } else {
                wspc = obj.getWorkspace();
            }
            fillOtherAttributesForActivityFromStateStore((DiActivityImpl) act, wspc);
            
            // If the acitivy is open, apply further checks.
            validateUserAndClientForOpenActivity(act);
            
            } finally {
                monitor.endRequest();
            }
        } else {
            try {
                IWorkingResource dvWR = acc.getWorkingResource(obj);
                // Only the first activity in ACTIVITY_SET is used.
                IElement propElement = dvWR.getProperty(DiSDICPropertyName.ACTIVITY_SET.getQualifiedName()).getFirstChild();
                String actPath = propElement.getValue();

                act = getActivityByPath(obj.getWorkspace(), actPath);                
            }catch (DiException e) {
                throw new DiRemoteServerException(TRACE, e);
            } catch (VcmFailure e) {
                throw new DiRemoteServerException(TRACE, e);
            } finally {
                monitor.endRequest();             
            }
        }
        
        // If the acitivy is open, apply further checks.
        if (act != null) {
            validateUserAndClientForOpenActivity(act);
        }
        return act;
    }

    /**
     * Returns the creation location as system ID and system name joined by #; ID S1 and name n1
     * give S1#n1. getActivities and validateUserAndClientForOpenActivity compare it with
     * getCurrentClusterInfo. Lookup failures become an unchecked DiBaseRuntimeException.
     */
    public String getCreatedLocation(DiActivity diActivity) {
        try {
            DiObjectCreationContext diActivityCreationContext = getActivityCreationContext(diActivity);
            return diActivityCreationContext.getSystemID() + "#" + diActivityCreationContext.getSystemName();
        } catch (DiException e) {
            throw new DiBaseRuntimeException(TRACE, e);
        }
    }

    /**
     * Returns the client name from the creation context; a null value means
     * validateUserAndClientForOpenActivity applies no client check.
     */
    public String getClientName(DiActivity diActivity) {
        try {
            DiObjectCreationContext diActivityCreationContext = getActivityCreationContext(diActivity);
            return diActivityCreationContext.getClientName();
        } catch (DiException e) {
            throw new DiBaseRuntimeException(TRACE, e);
        }
    }

    /**
     * Precondition for checkouts: the activity must be open and pass the owner, cluster and client
     * checks.
     */
    public void checkActivityStateBeforeCheckout(DiActivity diActivity) throws DiException {
        if (!isOpen(diActivity)) {
            throw new DiInvalidStateException(TRACE, DiReasonCode.ACTIVITY_CLOSED);
        }
        validateUserAndClientForOpenActivity(diActivity);
    }

    /**
     * run selectQuery on persistence - get AbsoluteRemotePath of the resource based on path and side name same as the one from activity
     * 
     * @param diActivity
     * @param resourcePath 
     * @return
     * @throws DiException
     */
    public String existsInActivityFromStateStore (DiActivity diActivity, String resourcePath) throws DiException {
        //Call Query with false parameter because we don't want created and modified resources but only modified.

        BeforeFetchActivityResources beforeFetchActivityResourcesEvent = new BeforeFetchActivityResources(diActivity, false , resourcePath);
        // Listeners run the state store query for this activity and resource path; only the first
        // row is used.
        beforeFetchActivityResourcesEvent.informListeners();

        PropertyValueExtractor extractor = beforeFetchActivityResourcesEvent.getPropertyValueExtractor();

        if(extractor!=null && extractor.next()) {
            String absoluteRemotePath = extractor.getStringPropertyValue(DiSDICPropertyName.ABSOLUTE_REMOTE_PATH);
            // The stored path lacks the base server path, which is added back before returning;
            // null means the path is not in the activity's state store rows.
            return getDTRHost(diActivity).ensureBaseServerPath(absoluteRemotePath);            
        }
        
        return null;
    }

    /**
     * Returns the creation context held on the wrapper and reads it from the server through
     * fillCreationContext only when none is held.
     */
    public DiObjectCreationContext getActivityCreationContext(DiActivity diActivity) throws DiException {
        DiObjectCreationContext diObjectCreationContext = getCreationContextFromDiObject(diActivity);
        if (diObjectCreationContext == null) {
            IActivity dvActivity = getDVActivity(diActivity);
            diObjectCreationContext = super.fillCreationContext(diActivity, dvActivity);
        }
        return diObjectCreationContext;
    }
    
    /**
     * The report requests the cached properties of activities and of version-controlled resources,
     * and expands INTEGRATED_TO_WORKSPACES with the cached integration properties, so one execute
     * call in getActivity_generic loads both.
     */
    private IExpandPropertyReport getExpandPropRepForActivityWithoutContent(DTRHost host){
        return    host.getDeltaVXCMReportFactory().createExpandPropertyReport()
            .add(DefaultPropertyManagerAccess.getInstance().getResourceCachedProperties_(IActivity.class)) 
            .add(DefaultPropertyManagerAccess.getInstance().getResourceCachedProperties_(IVersionControlledResource.class))
            .expand(DiSDICPropertyName.INTEGRATED_TO_WORKSPACES.getQualifiedName())
                .add(DefaultPropertyManagerAccess.getInstance().getResourceCachedProperties_(IIntegration.class))
            .close(); 
    }
    

    /**
     * @param diActivity
     * @param oidToComponentMetadataChangeEvent 
     * @throws DiException
     */
    private void raiseComponentChangeCallback(DiActivity diActivity, HashMap<DiGUID, ComponentMetadataChangeEvent> oidToComponentMetadataChangeEvent)
            throws DiException {
        // An empty map means no callbacks and no workspace lookup.
        if(oidToComponentMetadataChangeEvent.size() == 0) {
            return;
        }
        DevelopmentComponentAccessor devCompAccessor = (DevelopmentComponentAccessor) getAccessor(DiDevelopmentComponent.class);
        PublicPartAccessor publicPartAccessor = (PublicPartAccessor) getAccessor(DiPublicPart.class);
        // The workspace of the first event's resource is used for every event in the map.
        DiWorkspace diWorkspace = getWorkspace(oidToComponentMetadataChangeEvent);
        String workspacePath = diWorkspace.getAbsoluteRemotePath();
        String scName = getStringProperty(diWorkspace, DiSDICPropertyName.SC_NAME);
        String scVendor = getStringProperty(diWorkspace, DiSDICPropertyName.SC_VENDOR);
        DiSCStateEnum scState = (DiSCStateEnum) getProperty(diWorkspace, DiSDICPropertyName.SC_STATE);
        Iterator<ComponentMetadataChangeEvent> keyIterator = oidToComponentMetadataChangeEvent.values().iterator();
        // raise callback for DC and PP
        while(keyIterator.hasNext()) {
            ComponentMetadataChangeEvent componentMetadataChangeEvent = keyIterator.next();            
            DiVersionedResource versionedResource = componentMetadataChangeEvent.getVersionedResource();
            String xcmPath = versionedResource.getPath();
            InputStream oldStream = componentMetadataChangeEvent.getOldStream();
            InputStream newStream = componentMetadataChangeEvent.getNewInputStream();
            DiDependencyTarget oldObject = null;
            DiDependencyTarget newObject = null;
            // A DC definition change loads old content as a dummy component and new content as a
            // full one, both against a dummy software component built from the workspace's SC
            // data; each gets the absolute path of its component folder in the workspace.
            if(componentMetadataChangeEvent.isDcDef()) {
                // if .dcdef file compare using development components
                String absoluteDCPath = null;
                DiSWComponent diSWcomp = getDummySWComponent(diActivity, scName, scVendor, scState);
                // A null stream leaves the matching object null; fillComponentProperty and the
                // event accept null.
                if (oldStream != null) {
                    oldObject = (DiDependencyTarget) devCompAccessor.loadDummyDevelopmentComponentFromStream(oldStream, diSWcomp);
                    absoluteDCPath = PathUtilities.joinPath(workspacePath, PathUtilities.removeTrailingSlash(PathUtilities.constructXCMDCFolderPath(((DiDevelopmentComponent) oldObject).
                            getVendorName(), oldObject.getName())));
                    setProperty(oldObject, DiSDICPropertyName.ABSOLUTE_REMOTE_PATH, absoluteDCPath);  
                }
                if (newStream != null) {
                    newObject = (DiDependencyTarget) devCompAccessor.loadDevelopmentComponentFromStream(newStream, diSWcomp);
                    absoluteDCPath = PathUtilities.joinPath(workspacePath, PathUtilities.removeTrailingSlash(PathUtilities.constructXCMDCFolderPath(((DiDevelopmentComponent) newObject).
                            getVendorName(), newObject.getName()))); 
                    setProperty(newObject, DiSDICPropertyName.ABSOLUTE_REMOTE_PATH, absoluteDCPath);
                }
            } else {
                // .ppdef file
                DiDevelopmentComponent diDC = getDummyDC(versionedResource, scName, scVendor, scState);
                //Fill in public part path property
                String absolutePPpath = PathUtilities.joinPath(workspacePath, xcmPath);
                if (oldStream != null) {
                    oldObject = (DiDependencyTarget) publicPartAccessor.loadDummyPublicPartFromStream(oldStream,diDC);
                    setProperty(oldObject, DiSDICPropertyName.ABSOLUTE_REMOTE_PATH, absolutePPpath);
                }
                if(newStream != null) {
                    newObject = (DiDependencyTarget) publicPartAccessor.loadPublicPartFromStream(newStream,diDC);
                    setProperty(newObject, DiSDICPropertyName.ABSOLUTE_REMOTE_PATH, absolutePPpath);
                }
            }
            // Both objects receive the same workspace and resource properties.
            fillComponentProperty(oldObject, diWorkspace, versionedResource);
            fillComponentProperty(newObject, diWorkspace, versionedResource);
            componentMetadataChangeEvent.setOldObject(oldObject);
            componentMetadataChangeEvent.setNewObject(newObject);
            // Each event is raised separately once its old and new objects are set.
            componentMetadataChangeEvent.informListeners();
        }
    }

    /**
     * @param component
     * @param diWorkspace
     * @param diVersionedResource
     */
    private void fillComponentProperty(DiDependencyTarget component, DiWorkspace diWorkspace, DiVersionedResource diVersionedResource) {
        // Sets workspace ID, workspace path, a closed-source dependency target state, in-sync
        // state, OID and XCM resource path on the component; null components are skipped.
        if (component != null) {
            DiGUID workspaceID = getUniqueIDProperty(diWorkspace, DiSDICPropertyName.OID);
            String WorkspacePath = diWorkspace.getAbsoluteRemotePath();
            String xcmPath = diVersionedResource.getPath();
            // The component takes the OID of its definition file's resource.
            DiGUID oid = getUniqueIDProperty(diVersionedResource, DiSDICPropertyName.OID);

            setProperty(component, DiSDICPropertyName.WORKSPACE_ID, workspaceID);
            setProperty(component, DiSDICPropertyName.DAV_WORKSPACE, WorkspacePath);
            setProperty(component, DiSDICPropertyName.DEPENDENCY_TARGET_STATE, DiDependencyTargetStateEnum.SOURCE_CLOSED_VERSION);
            setProperty(component, DiSDICPropertyName.SYNC_STATE, DiSyncStateEnum.IN_SYNC);
            setProperty(component, DiSDICPropertyName.OID, oid);
            setProperty(component, DiSDICPropertyName.COMPONENT_XCM_RESOURCE_PATH, xcmPath);
        }
    }


    /**
     * @param diVersionedResource
     * @param scVendor SC vendor
     * @param scName SC name
     * @param scState SC state
     * @return
     */
    private DiDevelopmentComponent getDummyDC(DiVersionedResource diVersionedResource, String scName, String scVendor, DiSCStateEnum scState) {
        // Builds a development component wrapper carrying only URL key, SC data, and vendor and
        // name taken from the public part file path; dcInfo[0] is used as vendor and dcInfo[1] as
        // name.
        DiDevelopmentComponent diDevComp = new DiDevelopmentComponentImpl(diVersionedResource.getManager());
        setURLKey(diVersionedResource, diDevComp);
        ((DiObjectImpl) diDevComp).setSDICProperty(DiSDICPropertyName.SC_NAME, scName);
        ((DiObjectImpl) diDevComp).setSDICProperty(DiSDICPropertyName.SC_VENDOR, scVendor); 
        ((DiObjectImpl) diDevComp).setSDICProperty(DiSDICPropertyName.SC_STATE, scState);
        // Fill in development component vendor and name
        String[] dcInfo = PathUtilities.getDCInfoFromPPFilePath(diVersionedResource.getPath());
        ((DiObjectImpl) diDevComp).setSDICProperty(DiSDICPropertyName.VENDOR_NAME, dcInfo[0]);
        ((DiObjectImpl) diDevComp).setSDICProperty(DiSDICPropertyName.NAME, dcInfo[1]);
        return diDevComp;
    }

    /**
     * @param diActivity
     * @param scName
     * @param scVendor
     * @param scState
     * @return
     */
    private DiSWComponent getDummySWComponent(DiActivity diActivity, String scName, String scVendor, DiSCStateEnum scState) {
        // Builds a software component wrapper carrying only URL key, name, vendor and SC state.
        DiSWComponent diSWcomp = new DiSWComponentImpl(diActivity.getManager());
        setURLKey(diActivity, diSWcomp);
        ((DiObjectImpl) diSWcomp).setSDICProperty(DiSDICPropertyName.NAME, scName);
        ((DiObjectImpl) diSWcomp).setSDICProperty(DiSDICPropertyName.VENDOR_NAME, scVendor);
        ((DiObjectImpl) diSWcomp).setSDICProperty(DiSDICPropertyName.SC_STATE,scState);
        return diSWcomp;
    }

    /**
     * @param oidToComponentMetadataChangeEvent
     * @return
     */
    private DiWorkspace getWorkspace(HashMap<DiGUID, ComponentMetadataChangeEvent> oidToComponentMetadataChangeEvent) throws DiException {
        // Requires a non-empty map; raiseComponentChangeCallback returns before calling it when
        // the map is empty.
        return oidToComponentMetadataChangeEvent.values().iterator().next().getVersionedResource().getWorkspace();
    }

    /**
     * Wraps each activity with DummyDiObjectFactory.createAdminActivity, keeping the order; the
     * result array is typed DiAdminActivityImpl, so each created object must be of that class.
     */
    public DiActivity[] createAdminActivities(DiActivity[] activities) {
        List<DiActivity> adminActivityList = new ArrayList<DiActivity>();
        for(int actIndex =0; actIndex < activities.length; actIndex++) {
            adminActivityList.add(DummyDiObjectFactory.createAdminActivity(activities[actIndex]));
        }
        return adminActivityList.toArray(new DiAdminActivityImpl[adminActivityList.size()]);
    }
    
    
    /**
     * Performs the operation getActivities and wraps the result into admin activities.
     * @param diWorkspace
     * @param state
     * @param user
     * @param clientName
     * @param from
     * @param to
     * @param emptyActivitiesOnly
     * @param adminActivities
     * @param diAdditionalProps
     * @throws DiException
     */
    public DiActivity[] getAllOpenActivities(DiWorkspace diWorkspace, DiActivityStateEnum state, String user, String clientName,
            Date from, Date to, boolean emptyActivitiesOnly, boolean adminActivities, DiProperty [] diAdditionalProps) throws DiException {
        // Runs the nine-argument getActivities with the given state, which need not be OPEN, and
        // wraps the results as admin activities inside one monitor request.
        DiMonitor mon = diWorkspace.getManager().getMonitor();
        mon.startRequest(TRACE, "ActivityAccessor::getAllOpenActivities");
        try {
            DiActivity[] activities = getActivities(diWorkspace, state, user, clientName, from, to,
                    emptyActivitiesOnly, adminActivities, diAdditionalProps);
            return createAdminActivities(activities);
        } finally {
            mon.endRequest();
        }
    }

	/**
	 * Resolves the remote activity proxy and lets the IntegrationAccessor build the integration
	 * record for the workspace.
	 */
	public DiIntegration getDiIntegration(DiWorkspace diWorkspace, DiActivity diActivity) throws DiException{
		IActivity dvActivity = this.getDVActivity(diActivity);
		IntegrationAccessor itgrAcc = (IntegrationAccessor) getAccessor(DiIntegration.class);
	    return itgrAcc.getDiIntegration(diWorkspace, dvActivity);
	}

 
}
