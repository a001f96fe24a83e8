package com.sap.di.sdic.repository.access.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.DiProperty;
import com.sap.di.sdic.DiPropertyNameList;
import com.sap.di.sdic.DiReasonCode;
import com.sap.di.sdic.DiSyncStateEnum;
import com.sap.di.sdic.IDProperty;
import com.sap.di.sdic.SDICLocalCacheManager;
import com.sap.di.sdic.access.impl.AccessorImpl;
import com.sap.di.sdic.component.DiSCStateEnum;
import com.sap.di.sdic.component.DiSWComponent;
import com.sap.di.sdic.component.access.SWComponentAccessor;
import com.sap.di.sdic.configuration.DiCompartment;
import com.sap.di.sdic.configuration.DiSourceCompartment;
import com.sap.di.sdic.configuration.access.SourceCompartmentAccessor;
import com.sap.di.sdic.exception.DiCallbackCancelledException;
import com.sap.di.sdic.exception.DiCallbackFailedException;
import com.sap.di.sdic.exception.DiCallbackNotRegisteredException;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.exception.DiInvalidStateException;
import com.sap.di.sdic.exception.DiRemoteServerException;
import com.sap.di.sdic.host.DTRHost;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.impl.DiManagerImpl;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.di.sdic.repository.DiActivity;
import com.sap.di.sdic.repository.DiActivityStateEnum;
import com.sap.di.sdic.repository.DiCollision;
import com.sap.di.sdic.repository.DiCollisionStateEnum;
import com.sap.di.sdic.repository.DiCollisionTypeEnum;
import com.sap.di.sdic.repository.DiIntegrateCollision;
import com.sap.di.sdic.repository.DiVersionSet;
import com.sap.di.sdic.repository.DiVersionedFolder;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.di.sdic.repository.DiVersionedResourceStateEnum;
import com.sap.di.sdic.repository.DiWorkspace;
import com.sap.di.sdic.repository.access.ActivityAccessor;
import com.sap.di.sdic.repository.access.CollisionAccessor;
import com.sap.di.sdic.repository.access.DepthInfinitySynchronizer;
import com.sap.di.sdic.repository.access.IntegrateCollisionAccessor;
import com.sap.di.sdic.repository.access.VersionSetAccessor;
import com.sap.di.sdic.repository.access.VersionedFolderAccessor;
import com.sap.di.sdic.repository.access.VersionedResourceAccessor;
import com.sap.di.sdic.repository.access.WorkspaceAccessor;
import com.sap.di.sdic.repository.access.event.AfterWorkspaceFetch;
import com.sap.di.sdic.repository.access.event.BeforeFetchWorkspace;
import com.sap.di.sdic.repository.access.event.UpdateResources;
import com.sap.di.sdic.repository.impl.DiWorkspaceImpl;
import com.sap.di.sdic.repository.sync.DummyFolderSyncCallback;
import com.sap.di.sdic.state.store.PropertyValueExtractor;
import com.sap.di.sdic.state.store.client.DiClient;
import com.sap.di.sdic.util.DiMonitor;
import com.sap.di.sdic.util.PathUtilities;
import com.sap.tc.logging.Location;
import com.tssap.dtr.client.lib.deltavlib.ICollection;
import com.tssap.dtr.client.lib.deltavlib.IResource;
import com.tssap.dtr.client.lib.deltavlib.IWorkspace;
import com.tssap.dtr.client.lib.deltavlib.VcmFailure;
import com.tssap.dtr.client.lib.deltavlib.factory.DefaultPropertyManagerAccess;
import com.tssap.dtr.client.lib.deltavlib.properties.ICachedPropertyManager;
import com.tssap.dtr.client.lib.deltavlib.properties.IProperty;
import com.tssap.dtr.client.lib.deltavlib.properties.IPropertyNameIterator;
import com.tssap.dtr.client.lib.deltavlib.xcm.CollisionReportFactory;
import com.tssap.dtr.client.lib.deltavlib.xcm.CollisionState;
import com.tssap.dtr.client.lib.deltavlib.xcm.ICollisionQuery;
import com.tssap.dtr.client.lib.deltavlib.xcm.ICollisionReport;
import com.tssap.dtr.client.lib.deltavlib.xcm.ICollisionReportFactory;
import com.tssap.dtr.client.lib.deltavlib.xcm.IPersistentCollision;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;

/**
 * It provides methods related to <code>DiWorkspace</code> Object. It provides
 * methods to sync, get integration collisions, get activities etc. There are
 * various other methods for internal and implementation specific purposes.
 */
public class WorkspaceAccessorImpl extends AccessorImpl implements
		WorkspaceAccessor {

	private static final Location TRACE = Location
			.getLocation(WorkspaceAccessorImpl.class);

	/**
	 * These names are added to the cached properties of IWorkspace in the constructor, so
	 * fillAttributes and the state-store fill read them.
	 */
	private static final String requiredResourcePropertyNames[] = {
			DiPropertyNameList.DiSDICPropertyName.LAST_ISN
					.getQualifiedName(),
			DiPropertyNameList.DiSDICPropertyName.CMS_WORKSPACE_NAME
					.getQualifiedName() };

	/**
	 * @param internalManager
	 */
	public WorkspaceAccessorImpl(DiInternalManager internalManager) {
		// The super constructor must run first because fillOtherPropertySet uses getAccessor. The
		// names from this accessor and VersionSetAccessor are merged with the names already
		// registered for IWorkspace, and the union is written back to the shared property manager.
		// The HashSet removes duplicates, so building a second instance registers the same set
		// again.
		super(internalManager);

		HashSet<String> set = new HashSet<String>();
		List<String> props = new ArrayList<String>();
		fillOtherPropertySet(props);
		set.addAll(props);

		ICachedPropertyManager cachedPropMgr = DefaultPropertyManagerAccess
				.getInstance();
		IPropertyNameIterator iterator = cachedPropMgr
				.getResourceCachedProperties(IWorkspace.class);

		while (iterator.hasNext()) {
			set.add(iterator.next());
		}

		cachedPropMgr.setResourceCachedProperties(IWorkspace.class, set
				.toArray(new String[set.size()]));
	}

	/**
	 * Get the last integration sequence number. This is a property of the
	 * workspace
	 * 
	 * @param obj
	 *            - Integration Workspace
	 * @return the last integration sequence number of the workspace
	 */
	public int getLastIntegrationSeqNum(DiWorkspace obj) {
		return getIntegerProperty(obj,
				DiPropertyNameList.DiSDICPropertyName.LAST_ISN);
	}

	/**
	 * @param obj
	 *            - Integration Workspace
	 * @return a string for repository url
	 */
	public String getRepositoryURL(DiWorkspace obj) {
		return getStringProperty(obj,
				DiPropertyNameList.DiSDICPropertyName.REPOSITORY_URL);
	}

	/**
	 * @param obj
	 *            - Integration Workspace
	 * @return a date for the time workspace got integrated
	 */
	public java.util.Date getLastIntegrationDate(DiWorkspace obj) {
		return getDateProperty(obj,
				DiPropertyNameList.DiSDICPropertyName.LAST_MODIFIED);
	}
	
	public long sync( DiWorkspace diWspc, String pathPattern , String namePattern ,boolean forceSync  )throws DiException {
    DiMonitor diMonitor = diWspc.getManager().getMonitor();
    try {
       // The monitor request is closed in finally even when the folder sync throws.
       diMonitor.startRequest(TRACE, "WorkspaceAccessor::sync");
       VersionedFolderAccessor verFolderAcc = (VersionedFolderAccessor) getAccessor(DiVersionedFolder.class);
       long t = verFolderAcc.sync(diWspc, pathPattern, namePattern, forceSync);
       return t;
    } finally {
       diMonitor.endRequest();
    }
  }
  
  
  public Properties syncWithoutContents(DiManager manager, String storagePath, String wsPath, DummyFolderSyncCallback callback, int lastISN) throws DiException{
    DiMonitor diMonitor = manager.getMonitor();
    // The request starts before the try block and is ended in the finally block.
    diMonitor.startRequest(TRACE, "WorkspaceAccessor::syncWithoutContents");
    try{
      // The host is looked up by the storage path with the "dtr:" prefix. The workspace path is
      // prefixed with the server base path.
      DTRHost host = _internalManager.getDTRHost(manager, "dtr:"+storagePath);
      ICollection collection = host.getDeltaVLocatorFactory().createCollection(host.getConnectionID(), host.ensureBaseServerPath(wsPath));
      // lastISN is passed to the synchronizer as given.
      DepthInfinitySynchronizer depthInfinitySynchronizer = new DepthInfinitySynchronizer(callback, collection, lastISN);
      return depthInfinitySynchronizer.syncWithoutContents();
     }catch(VcmFailure vcmFailure){
      // Repository failures surface as DiRemoteServerException. Other DiExceptions pass through
      // unchanged.
      throw new DiRemoteServerException(TRACE, vcmFailure);
    }finally{
      diMonitor.endRequest();
    }
  }
	
	/**
	 * Gets the integration collisions of the workspace.
	 * 
	 * @param obj
	 *            - Workspace object
	 * @return Array of IntegrationCollision object
	 */
	public DiIntegrateCollision[] getIntegrateCollisions(DiWorkspace obj)
			throws DiException {
		DiMonitor monitor = obj.getManager().getMonitor();
		monitor.startRequest(TRACE,
				"WorkspaceAccessor#getIntegrateCollisions");
		try {
			ICollisionReportFactory collRepFactory = CollisionReportFactory
					.getInstance();
			ICollisionQuery collQuery = collRepFactory.createQuery();
			IWorkspace dvWspc = getDVWorkspace(obj);
			collQuery.setWorkspace(dvWspc.getPath());
			DTRHost host = getDTRHost(obj);
			// The report is opened at the server base path, and the query restricts it to this
			// workspace, with no type or state filter. If nothing collides, the result is an empty
			// array.
			ICollisionReport report = collRepFactory.createReport(host
					.getConnectionID(), host.ensureBaseServerPath(""));
			IPersistentCollision dvCollisions[];
			try {
				dvCollisions = report.select(collQuery);
			} catch (VcmFailure e) {
				throw new DiRemoteServerException(TRACE, e);
			}
			IntegrateCollisionAccessor collAcc = (IntegrateCollisionAccessor) getAccessor(DiIntegrateCollision.class);
			List<DiIntegrateCollision> intColl = new ArrayList<DiIntegrateCollision>();
			for (int i = 0; i < dvCollisions.length; i++) {
				intColl.add(collAcc.createIntegrationCollision(obj,
						dvCollisions[i]));
			}
			return intColl
					.toArray(new DiIntegrateCollision[intColl.size()]);
		} finally {
			monitor.endRequest();
		}
	}

	/**
	 * Gets the workspace for the given repository path. The local workspace
	 * cache is searched first, then the state store, then the repository.
	 * 
	 * @param workspacePath -
	 *            Integration workspace path
	 * @param obj
	 *            - key object
	 * @return An integration workspace
	 */
	public DiWorkspace getWorkspace(String workspacePath, DiObject obj)
			throws DiException {
		DiMonitor mon = obj.getManager().getMonitor();
		try {
			mon.startRequest(TRACE, "WorkspaceAccessor::getWorkspace");
			DTRHost host = getDTRHost(obj);
			String cachedWorkspacePath = host
					.ensureBaseServerPath(workspacePath);

			// First search the cache for the workspace
			DiWorkspace workspace = getCachedWorkspace(obj.getManager(),
					cachedWorkspacePath);

			if (workspace == null) {
				// The state-store lookup uses a different key from the cache. It takes the
				// caller's path with a leading slash and no trailing slash, and
				// getWorkspaceFromStateStore then strips the server base path from it. For
				// example, "ws/sc/" becomes "/ws/sc". The cache key is the base-prefixed form.
				workspace = getWorkspaceFromStateStore(obj, PathUtilities
						.addPrecedingSlash(PathUtilities
								.removeTrailingSlash(workspacePath)));

				if (workspace == null) {
					// This is reached only when neither the cache nor the state store has the
					// workspace. Only this branch fires AfterWorkspaceFetch. A workspace taken
					// from the state store is cached without that event.
					IWorkspace deltaVWspc = host
							.getDeltaVLocatorFactory().createWorkspace(
									host.getConnectionID(),
									cachedWorkspacePath);
					workspace = loadWorkspaceFromDVWorkspace(obj, deltaVWspc);
					AfterWorkspaceFetch afterWorkspaceFetch = new AfterWorkspaceFetch(
							workspace);
					afterWorkspaceFetch.informListeners();
				}

				// The workspace is cached only after the AfterWorkspaceFetch
				// listeners have been informed
				addWorkspaceToCache(obj.getManager(), workspace);
			}
			return workspace;
		} catch (VcmFailure e) {
			throw new DiRemoteServerException(TRACE, e);
		} finally {
			mon.endRequest();
		}
	}

	/**
	 * @param diManager
	 *            - Manager
	 * @param workspace
	 */
	private void addWorkspaceToCache(DiManager diManager,
			DiWorkspace workspace) throws DiException {
		((SDICLocalCacheManager) diManager).addWorkspaceToCache(workspace);
	}

	/**
	 * The path must already carry the server base path to match the key that getWorkspace caches
	 * under. The manager must be an SDICLocalCacheManager.
	 */
	public DiWorkspace getCachedWorkspace(DiManager diManger, String path)
			throws DiException {
		return ((SDICLocalCacheManager) diManger).getWorkspaceFromCache(path);
	}

	private DiWorkspace getWorkspaceFromStateStore(DiObject obj, String path)
			throws DiException {
		DiMonitor monitor = obj.getManager().getMonitor();
		monitor.startRequest(TRACE,
				"WorkspaceAccessor::getWorkspaceFromStateStore");
		try {
			DTRHost host = getDTRHost(obj);
			BeforeFetchWorkspace event = new BeforeFetchWorkspace(obj, host
					.removeBaseServerPath(path));
			event.informListeners();
			PropertyValueExtractor extractor = event
					.getPropertyValueExtractor();
			// A null extractor means no listener answered. An extractor with no rows means the
			// store has no entry. In both cases the method returns null so the caller falls back
			// to the repository. Only the first row is read.
			if (extractor != null && extractor.next()) {
				DiWorkspace workspace = constructVersionedResourceFromExtractor(
						extractor, obj);
				((DiObjectImpl) workspace).setObjectFromStateStore(true);

				return workspace;
			} else {
				return null;
			}
		} finally {
			monitor.endRequest();
		}
	}

	/**
	 * @param extractor
	 * @param obj
	 * @throws DiException
	 */
	private DiWorkspace constructVersionedResourceFromExtractor(
			PropertyValueExtractor extractor, DiObject obj) throws DiException {
		DiWorkspace workspace = createWorkspace(obj);
		fillAttributesFromExtractor(workspace, extractor);
		return workspace;
	}

	/**
	 * @param workspace
	 * @param extractor
	 * @throws DiException
	 */
	private void fillAttributesFromExtractor(DiWorkspace workspace,
			PropertyValueExtractor extractor) throws DiException {
		ICachedPropertyManager cachedPropMgr = DefaultPropertyManagerAccess
				.getInstance();
		IPropertyNameIterator iterator = cachedPropMgr
				.getResourceCachedProperties(IWorkspace.class);
		DiObjectImpl impl = (DiObjectImpl) workspace;
		while (iterator.hasNext()) {
			String propName = iterator.next();
			// The cast goes through Object because the name lookup returns the general type. Every
			// name in the cached set for IWorkspace, including names other accessors registered,
			// must resolve to a DiSDICPropertyName, or this throws ClassCastException at run time.
			DiPropertyNameList.DiSDICPropertyName diPropertyName = (DiPropertyNameList.DiSDICPropertyName) (Object) DiPropertyNameList.DiPropertyNameImpl
					.getFromName(propName);
			impl.setSDICProperty(diPropertyName, extractor
					.getPropertyValue(diPropertyName));
		}
		fillPrefetchedPropertiesFromExtractor(workspace, extractor);
	}

	/**
	 * @param workspace
	 * @param extractor
	 * @throws DiException
	 */
	private void fillPrefetchedPropertiesFromExtractor(
			DiWorkspace workspace, PropertyValueExtractor extractor)
			throws DiException {
		// The stored PATH lacks the server base path, so it is prefixed here. The result serves as
		// both ABSOLUTE_REMOTE_PATH and DAV_WORKSPACE.
		String path = getDTRHost(workspace).ensureBaseServerPath(
				extractor
						.getStringPropertyValue(DiPropertyNameList.DiSDICPropertyName.PATH));
		IDProperty workspaceID = extractor
				.getIDPropertyValue(DiPropertyNameList.DiSDICPropertyName.WORKSPACE_ID);
		setProperty(workspace,
				DiPropertyNameList.DiSDICPropertyName.ABSOLUTE_REMOTE_PATH,
				path);
		setProperty(workspace,
				DiPropertyNameList.DiSDICPropertyName.DAV_WORKSPACE, path);
		setProperty(workspace,
				DiPropertyNameList.DiSDICPropertyName.WORKSPACE_ID,
				workspaceID);
		setProperty(workspace,
				DiPropertyNameList.DiSDICPropertyName.XCM_WORKSPACE,
				workspaceID);
		setProperty(workspace,
				DiPropertyNameList.DiSDICPropertyName.IS_COLLECTION,
				Boolean.TRUE);
		setProperty(workspace,
				DiPropertyNameList.DiSDICPropertyName.IS_FILE,
				Boolean.FALSE);
		VersionSetAccessor verSetAcc = (VersionSetAccessor) getAccessor(DiVersionSet.class);
		verSetAcc.fillPrefetchedPropertiesFromExtractor(
				(DiObjectImpl) workspace, extractor);
		// The workspace ID also serves as RESOURCEID and OID. These are set after the version-set
		// fill.
		setProperty(workspace, DiPropertyNameList.DiSDICPropertyName.RESOURCEID,
				workspaceID);
		setProperty(workspace, DiPropertyNameList.DiSDICPropertyName.OID,
					workspaceID);
		setProperty(workspace,
				DiPropertyNameList.DiSDICPropertyName.LAST_ISN,
				extractor
						.getIntegerPropertyValue(DiPropertyNameList.DiSDICPropertyName.LAST_ISN));
		// A workspace built from the state store is always marked out of sync, because its values
		// come from the store and not from the repository.
		setProperty(workspace,
				DiPropertyNameList.DiSDICPropertyName.SYNC_STATE,
				DiSyncStateEnum.OUT_OF_SYNC);
		// The dev config ID is a GUID derived from the manager's dev config name. The same manager
		// and name always give the same ID here.
		setProperty(workspace,
				DiPropertyNameList.DiSDICPropertyName.DEV_CONFIG_ID, new IDProperty(
						createGUID(workspace.getManager()
								.getDevConfigName())));
		// The URL comes from the URL key on the new workspace, which createWorkspace set from the
		// key object.
		String url = DiInternalManager
				.getInstance().getURLFromKey(((DiObjectImpl) workspace)
						.getURLKey());
		((DiObjectImpl) workspace).setSDICProperty(
				DiPropertyNameList.DiSDICPropertyName.REPOSITORY_URL, url);
	}

	/**
	 * Gives the workspace from dv workspace.
	 * 
	 * @param obj
	 *            - Key Object
	 * @param deltaVWspc
	 *            - dv workspace
	 * @return workspace filled from the dv workspace
	 */
	public DiWorkspace loadWorkspaceFromDVWorkspace(
			DiObject obj, IWorkspace deltaVWspc) throws DiException {
		// The cached properties are filled first, then the prefetched ones. The repository URL is
		// taken from the key object's URL key.
		DiWorkspaceImpl workspace = (DiWorkspaceImpl) createWorkspace(obj);
		fillAttributes(workspace, deltaVWspc);
		String url = DiInternalManager
				.getInstance().getURLFromKey(((DiObjectImpl) obj)
				.getURLKey());
		((DiObjectImpl) workspace).setSDICProperty(
				DiPropertyNameList.DiSDICPropertyName.REPOSITORY_URL, url);
		return workspace;
	}

	/**
	 * @param requiredPropertyNames
	 */
	public void fillOtherPropertySet(List<String> requiredPropertyNames) {
		// Names are appended without clearing the list. Callers that need no duplicates must
		// deduplicate, as the constructor does with its set.
		for (int i = 0; i < requiredResourcePropertyNames.length; i++)
			requiredPropertyNames.add(requiredResourcePropertyNames[i]);
		VersionSetAccessor verSetAcc = (VersionSetAccessor) getAccessor(DiVersionSet.class);
		verSetAcc.fillOtherPropertySet(requiredPropertyNames);
	}

	/**
	 * Fills the prefetched list from the IResource
	 * 
	 * @param res
	 *            - Destination Diresource
	 * @param obj
	 *            - Source IResource Object
	 */
	public void fillPrefetchedProperties(DiObject res, IResource obj)
			throws DiException {
		VersionSetAccessor verSetAcc = (VersionSetAccessor) getAccessor(DiVersionSet.class);
		verSetAcc.fillPrefetchedProperties(res, obj);
		// The caller must pass an IWorkspace, or this cast throws ClassCastException. Each
		// getXCMObjectId call below may reach the server, and a VcmFailure from either call is
		// wrapped as DiRemoteServerException.
		IWorkspace wsp = (IWorkspace) obj;
		String path = wsp.getPath();
		setProperty(res,
				DiPropertyNameList.DiSDICPropertyName.ABSOLUTE_REMOTE_PATH,
				path);
		setProperty(res,
				DiPropertyNameList.DiSDICPropertyName.DAV_WORKSPACE, path);
		setProperty(
				res,
				DiPropertyNameList.DiSDICPropertyName.DEV_CONFIG_ID,
				new IDProperty(createGUID(res.getManager()
						.getDevConfigName())));
		try {
			setProperty(res,
					DiPropertyNameList.DiSDICPropertyName.WORKSPACE_ID,
					new IDProperty(wsp.getXCMObjectId()));
			setProperty(res,
					DiPropertyNameList.DiSDICPropertyName.XCM_WORKSPACE,
					new IDProperty(wsp.getXCMObjectId()));
		} catch (VcmFailure e) {
			throw new DiRemoteServerException(TRACE, e);
		}
	}

	/**
	 * Fills the attribute from Workspace.
	 * 
	 * @param sdicObj
	 *            - Destination DiResource Object
	 * @param dvResource -
	 *            Source IResource/Workspace Object
	 */
	public void fillAttributes(DiObject sdicObj, IResource dvResource)
			throws DiException {
		ICachedPropertyManager cachedPropMgr = DefaultPropertyManagerAccess
				.getInstance();
		IPropertyNameIterator iterator = cachedPropMgr
				.getResourceCachedProperties(IWorkspace.class);
		IProperty prop;
		DiObjectImpl impl = (DiObjectImpl) sdicObj;
		try {
			while (iterator.hasNext()) {
				String propName = iterator.next();
				prop = dvResource.getProperty(propName);
				// Properties the repository resource does not return are skipped, so those fields
				// keep whatever value they had before.
				if (prop != null) {
					impl.setSDICProperty(
							DiPropertyNameList.DiPropertyNameImpl
									.getFromName(propName), prop.getValue());
				}
			}
		} catch (VcmFailure e) {
			throw new DiRemoteServerException(TRACE, e);
		}
		// Prefetched properties are filled after the cached ones. A value set there replaces a
		// cached value of the same name.
		fillPrefetchedProperties(sdicObj, dvResource);
	}

	/**
	 * The active or inactive workspace of a source compartment; null if the
	 * compartment has no source state.
	 * 
	 * @param compartment
	 *            - Compartment
	 * @param inactiveSource -
	 *            whether the inactive workspace is requested
	 * @return workspace embedded in the compartment
	 */
	public DiWorkspace getWorkspace(DiCompartment compartment,
			boolean inactiveSource) throws DiException {
		DiMonitor mon = compartment.getManager().getMonitor();
		try {
			mon.startRequest(TRACE,
					"WorkspaceAccessor::getWorkspace(DiCompartment, boolean)");
			DiWorkspace workspace = null;
			// Compartments without source state yield null. Compartments with source state must be
			// DiSourceCompartment instances for this cast to succeed.
			if (compartment.getHasSourceState()) {
				String workspaceURL = "";
				DiSourceCompartment sourceCompartment = (DiSourceCompartment) compartment;
				workspaceURL = inactiveSource ? sourceCompartment
						.getInactiveLocation() : sourceCompartment
						.getActiveLocation();
				// This placeholder is used only to carry the manager and the compartment's URL key
				// into the path lookup.
				DiWorkspaceImpl dummyObject = (DiWorkspaceImpl) createWorkspace(compartment);
				dummyObject.setURLKey(getURLKey(compartment));
				workspace = getWorkspace(workspaceURL, dummyObject);
				// Set SC Name property
				setProperty(workspace,
						DiPropertyNameList.DiSDICPropertyName.SC_NAME,
						compartment.getSCName());

				// Set SC Vendor property
				setProperty(workspace,
						DiPropertyNameList.DiSDICPropertyName.SC_VENDOR,
						compartment.getSCVendor());
				if (inactiveSource) {
					setProperty(workspace,
							DiPropertyNameList.DiSDICPropertyName.SC_STATE,
							DiSCStateEnum.INACTIVE);
				} else {
					setProperty(workspace,
							DiPropertyNameList.DiSDICPropertyName.SC_STATE,
							DiSCStateEnum.ACTIVE);
				}
				copyProperty(
						compartment, workspace,
						DiPropertyNameList.DiSDICPropertyName.DEV_CONFIG_ID);
			}
			return workspace;
		} finally {
			mon.endRequest();
		}
	}

	/**
	 * Creates the Workspace
	 * 
	 * @param obj
	 *            - has key to create the workspace
	 * @return integration workspace
	 */

	public DiWorkspace createWorkspace(DiObject obj) {
		// The new workspace shares the key object's manager and URL key. No other properties are
		// set yet.
		DiWorkspaceImpl wsp = new DiWorkspaceImpl(obj.getManager());
		setURLKey(obj, wsp);
		return wsp;
	}

	/**
	 * Creates an activity in the integration workspace.
	 * 
	 * @param obj
	 *            - Workspace where you want to create activity.
	 * @param name
	 *            - Name for the Activity..
	 * @return Returns the newly created Activity
	 */
	public DiActivity createActivtiy(DiWorkspace obj, String name)
			throws DiException {
		ActivityAccessor acc = (ActivityAccessor) getAccessor(DiActivity.class);
		return acc.createActivity(obj, name);
	}

	/**
	 * Creates an activity in the integration workspace.
	 * 
	 * @param obj
	 *            - Workspace where you want to create activity.
	 * @param name
	 *            - Name for the Activity..
	 * @param additionalProperties
	 *            -Any additional properties you want to set.
	 * @return Returns the newly created Activity
	 */
	public DiActivity createActivtiy(DiWorkspace obj, String name,
			DiProperty[] additionalProperties) throws DiException {
		ActivityAccessor acc = (ActivityAccessor) getAccessor(DiActivity.class);
		return acc.createActivity(obj, name, additionalProperties);
	}

	/**
	 * Gets the Activities of the workspace with the mentioned state for the
	 * current user and client
	 * 
	 * @param obj
	 *            - workspace whose activities are to be returned.
	 * @param state
	 *            - state of activities.
	 * @return Array of Activity object
	 */
	public DiActivity[] getActivities(DiWorkspace obj, DiActivityStateEnum state)
			throws DiException {
		ActivityAccessor acc = (ActivityAccessor) getAccessor(DiActivity.class);
		// The activities are filtered by the manager's user name and by the client name taken from
		// the environment.
		String user = ((DiManagerImpl) obj.getManager()).getUserName();
		String client = getClientNameFromEnv(obj);
		return acc.getActivities(obj, state, user, client);
	}

	/**
	 * Gets the Activity of the workspace with the given name
	 * 
	 * @param obj
	 *            - workspace whose activity is to be returned.
	 * @param name
	 *            - name of the activity searched
	 * @return The Activity matching the provided name
	 */
	public DiActivity getActivityByName(DiWorkspace obj, String name)
			throws DiException {
		ActivityAccessor acc = (ActivityAccessor) getAccessor(DiActivity.class);
		return acc.getActivityByName(obj, name);
	}

	public DiActivity[] getEmptyActivities(DiWorkspace obj,
			DiActivityStateEnum state) throws DiException {
		ActivityAccessor acc = (ActivityAccessor) getAccessor(DiActivity.class);
		return acc.getEmptyActivities(obj, state);
	}

	/**
	 * Gets the creation workspace of the Activity object.
	 * 
	 * @param act
	 *            - activity object
	 * @return creation workspace of activity
	 */
	public DiWorkspace getCreationWorkspace(DiActivity act) throws DiException {
		// The creation workspace is addressed by ID under "nonvresbyid/<hex id>". It is loaded
		// straight from the repository, so it bypasses the cache, the state store and
		// AfterWorkspaceFetch.
		String workspaceID = getUniqueIDProperty(act,
				DiPropertyNameList.DiSDICPropertyName.XCM_WORKSPACE)
				.getAsHexString();
		IWorkspace wsp = getDVWorkspace(act, PathUtilities.joinPath(
				"nonvresbyid", workspaceID));
		return loadWorkspaceFromDVWorkspace(act, wsp);
	}

	/**
	 * Gets the dv workspace of the Diworkspace object.
	 * 
	 * @param wspc
	 *            - Diworkspace
	 * @return Dv workspace of the respective Diworkspace
	 */
	public IWorkspace getDVWorkspace(DiWorkspace wspc) throws DiException {
		return getDVWorkspace(wspc, wspc.getAbsoluteRemotePath());
	}

	public IWorkspace getDVWorkspace(DiObject keyObject, String workspacePath)
			throws DiException {
		try {
			DTRHost host = getDTRHost(keyObject);
			// This uses the proxy locator factory, while getWorkspace(String, DiObject) uses the
			// plain locator factory.
			return host.getDeltaVProxyLocatorFactory().createWorkspace(
					host.getConnectionID(),
					host.ensureBaseServerPath(workspacePath));
		} catch (VcmFailure e) {
			throw new DiRemoteServerException(TRACE, e);
		}
	}

	/**
	 * Get the associated SC Name attribute.
	 * 
	 * @param wspc -
	 *            workspace
	 * @return the Name of the SC
	 */
	public String getAssociatedSCName(DiWorkspace wspc) {
		return getStringProperty(wspc,
				DiPropertyNameList.DiSDICPropertyName.SC_NAME);
	}

	/**
	 * Get the associated SC Vendor attribute .
	 * 
	 * @param wspc -
	 *            workspace
	 * @return the vendor name of the SC
	 */
	public String getAssociatedSCVendor(DiWorkspace wspc) {
		return getStringProperty(wspc,
				DiPropertyNameList.DiSDICPropertyName.SC_VENDOR);
	}

	/**
	 * Gives the active workspace from given workspace object.
	 * 
	 * @param obj
	 *            - Workspace Object
	 * @return active workspace
	 */
	public DiWorkspace getActiveWorkspace(DiWorkspace obj) throws DiException {
		String activeWSPath;
		String currentWSPath = obj.getAbsoluteRemotePath();
		// The part of the path from the last "inactive" onward is replaced with "active". For
		// example, "/ws/sc/inactive" is joined as "/ws/sc/" plus "active". Paths without
		// "inactive" are looked up unchanged.
		if (currentWSPath.lastIndexOf("inactive") != -1)
			activeWSPath = PathUtilities.joinPath(currentWSPath.substring(0,
					currentWSPath.lastIndexOf("inactive")), "active");
		else
			activeWSPath = currentWSPath;
		return getWorkspace(activeWSPath, obj);
	}

	public DiVersionedResource getVersionedResourceByID(DiWorkspace impl,
			String resGUID) throws DiException {
		VersionedResourceAccessor verResAcc = (VersionedResourceAccessor) getAccessor(DiVersionedResource.class);
		return verResAcc.getVersionedResourceByID(impl, resGUID);
	}

	public DiIntegrateCollision[] getIntegrateCollisions(DiWorkspace obj,
			DiCollisionTypeEnum type, DiCollisionStateEnum state)
			throws DiException {
		// Unlike the overload without a filter, this method opens no monitor request.
		CollisionAccessor collAcc = (CollisionAccessor) getAccessor(DiCollision.class);
		ICollisionReportFactory collRepFactory = CollisionReportFactory
				.getInstance();
		ICollisionQuery collQuery = collRepFactory.createQuery();
		IWorkspace dvWspc = getDVWorkspace(obj);
		collQuery.setWorkspace(dvWspc.getPath());
		// Any state other than OPEN, including null, is queried as CLOSED.
		CollisionState dvCollState = state == DiCollisionStateEnum.OPEN ? CollisionState.OPEN
				: CollisionState.CLOSED;
		collQuery.setCollisionState(dvCollState);
		collQuery.setCollisionType(collAcc.getDVCollisionType(type));
		DTRHost host = getDTRHost(obj);
		// The report is opened at the server base path, and the query's workspace path narrows the
		// result to this workspace.
		ICollisionReport report = collRepFactory.createReport(host
				.getConnectionID(), host.ensureBaseServerPath(""));
		IPersistentCollision dvCollisions[];
		try {
			dvCollisions = report.select(collQuery);
		} catch (VcmFailure e) {
			throw new DiRemoteServerException(TRACE, e);
		}
		IntegrateCollisionAccessor intCollAcc = (IntegrateCollisionAccessor) getAccessor(DiIntegrateCollision.class);
		List<DiIntegrateCollision> intColl = new ArrayList<DiIntegrateCollision>();
		for (int i = 0; i < dvCollisions.length; i++) {
			intColl.add(intCollAcc.createIntegrationCollision(obj,
					dvCollisions[i]));
		}

		return intColl
				.toArray(new DiIntegrateCollision[intColl.size()]);
	}

	/**
	 * Gets the Activities of the workspace matching the given criteria
	 * 
	 * @param obj
	 *            - workspace whose activities are to be returned.
	 * @param state
	 *            - state of activities.
	 * @param from
	 *            - date range from
	 * @param to
	 *            - date range to
	 * @param user
	 *            - user name
	 * @param clientName
	 *            -client name
	 * @param emptyActivities
	 *            show empty/non empty activities
	 * @param additionalprops -
	 *            user specific array of properties to be returned..
	 * 
	 * @return Array of Activity object
	 */
	public DiActivity[] getActivities(DiWorkspace obj,
			DiActivityStateEnum state, Date from, Date to, String user,
			String clientName, boolean emptyActivities,
			DiProperty[] additionalprops) throws DiException {
		ActivityAccessor acc = (ActivityAccessor) getAccessor(DiActivity.class);
		return acc.getActivities(obj, state, user, clientName, from, to,
				emptyActivities, false, additionalprops);
	}

	public void updateResources(DiWorkspace diWorkspace,
			DiVersionedResource[] diVerResources, DiClient targetClient)
			throws DiException {
		// Every resource must be a closed version before any listener is informed. The first open
		// one aborts with VERSION_OPEN, and the event is not sent. An empty array still fires the
		// event.
		for (int i = 0; i < diVerResources.length; i++) {
			// check if all resources provided are closed version or not
			if (diVerResources[i].getVersionState() != DiVersionedResourceStateEnum.CLOSED_VERSION) {
				// Throw invalid state exception that some versions are open
				throw new DiInvalidStateException(TRACE,
						DiReasonCode.VERSION_OPEN);
			}
		}
		UpdateResources updateResourcesEvent = new UpdateResources(
				diWorkspace, diVerResources, targetClient);

		// The three callback exceptions are rethrown unchanged. Any other DiException from the
		// listeners also propagates.
		try {
			// inform the listeners for it
			updateResourcesEvent.informListeners();
		} catch (DiCallbackNotRegisteredException e) {
			throw e;
		} catch (DiCallbackCancelledException e) {
			throw e;
		} catch (DiCallbackFailedException e) {
			throw e;
		}
	}

	/**
	 * fetch the workspace based upon the SWComponent.
	 * 
	 * @param diSourceCompartment
	 * @param diSWComponent
	 */
	public DiWorkspace getWorkspace(
			DiSourceCompartment diSourceCompartment, DiSWComponent diSWComponent)
			throws DiException {
		SWComponentAccessor swComponentAccessor = (SWComponentAccessor) getAccessor(DiSWComponent.class);
		DiSCStateEnum diSCStateEnum = swComponentAccessor.getState(diSWComponent);

		SourceCompartmentAccessor sourceCompartmentAccessor = (SourceCompartmentAccessor) getAccessor(DiSourceCompartment.class);
		// if sc state is inactive then return inactive workspace.
		if (diSCStateEnum.equals(DiSCStateEnum.INACTIVE)) {
			return sourceCompartmentAccessor
					.getInactiveWorkspace(diSourceCompartment);
		}

		return sourceCompartmentAccessor
				.getActiveWorkspace(diSourceCompartment);
	}

	public DiActivity[] getAllOpenActivities(DiWorkspace diWorkspace)
			throws DiException {
		ActivityAccessor acc = (ActivityAccessor) getAccessor(DiActivity.class);
		return acc.getAllOpenActivities(diWorkspace, DiActivityStateEnum.OPEN,
				null, null, null, null, false, true, null);
	}

}
