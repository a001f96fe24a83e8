/*
 * Maps versioned folders between the client-side DiObject model and the server's DeltaV
 * collections. It lists and looks up folder members, builds folder objects and fills their
 * properties from server resources or from stored extractors, synchronises folder trees, and
 * checks out or adds whole hierarchies inside an activity. Most public operations open a monitor
 * request and close it in a finally block, and they turn VcmFailure into SDIC exceptions.
 * Per-resource work goes to the accessors for versioned resources, files, repository folders and
 * activities, obtained through getAccessor. Mass add and hierarchy checkout stream server results
 * into the inner MassCheckoutHandler; the first failure it recorded is rethrown only after the
 * server call returns, and then the AfterAddToVersionControl event is fired.
 */
package com.sap.di.sdic.repository.access.impl;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.DiProperty;
import com.sap.di.sdic.DiPropertyNameList;
import com.sap.di.sdic.DiReasonCode;
import com.sap.di.sdic.IDProperty;
import com.sap.di.sdic.access.impl.AccessorImpl;
import com.sap.di.sdic.callback.DiRepositoryOperationTypeEnum;
import com.sap.di.sdic.exception.DiActionForbiddenException;
import com.sap.di.sdic.exception.DiCallbackCancelledException;
import com.sap.di.sdic.exception.DiCallbackFailedException;
import com.sap.di.sdic.exception.DiConditionalException;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.exception.DiRemoteServerException;
import com.sap.di.sdic.host.DTRHost;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.di.sdic.repository.DiActivity;
import com.sap.di.sdic.repository.DiLocalResource;
import com.sap.di.sdic.repository.DiObjectStateEnum;
import com.sap.di.sdic.repository.DiRepositoryFolder;
import com.sap.di.sdic.repository.DiResource;
import com.sap.di.sdic.repository.DiTransientResource;
import com.sap.di.sdic.repository.DiVersionGraph;
import com.sap.di.sdic.repository.DiVersionHistory;
import com.sap.di.sdic.repository.DiVersionedFile;
import com.sap.di.sdic.repository.DiVersionedFolder;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.di.sdic.repository.DiVersionedResourceStateEnum;
import com.sap.di.sdic.repository.DiWorkspace;
import com.sap.di.sdic.repository.access.ActivityAccessor;
import com.sap.di.sdic.repository.access.DepthInfinitySynchronizer;
import com.sap.di.sdic.repository.access.DiSyncableResource;
import com.sap.di.sdic.repository.access.RepositoryFolderAccessor;
import com.sap.di.sdic.repository.access.ResourceAccessor;
import com.sap.di.sdic.repository.access.VersionedFileAccessor;
import com.sap.di.sdic.repository.access.VersionedFolderAccessor;
import com.sap.di.sdic.repository.access.VersionedResourceAccessor;
import com.sap.di.sdic.repository.access.event.AfterAddToVersionControl;
import com.sap.di.sdic.repository.access.event.AfterCheckOut;
import com.sap.di.sdic.repository.access.event.AfterSync;
import com.sap.di.sdic.repository.access.event.BeforeRemoveFromClient;
import com.sap.di.sdic.repository.access.event.BeforeSync;
import com.sap.di.sdic.repository.access.event.CancelledSync;
import com.sap.di.sdic.repository.access.event.GetResourcesOutOfSyncForSIDE;
import com.sap.di.sdic.repository.access.event.OnRemoveFromClient;
import com.sap.di.sdic.repository.access.impl.sync.FolderSyncCallback;
import com.sap.di.sdic.repository.factory.DVLocalResourceContainerFactory;
import com.sap.di.sdic.repository.impl.DiVersionedFolderImpl;
import com.sap.di.sdic.repository.local.DVLocalResourceContainer;
import com.sap.di.sdic.repository.sync.DummyFolderSyncCallback;
import com.sap.di.sdic.state.store.PropertyValueExtractor;
import com.sap.di.sdic.util.DiMonitor;
import com.sap.di.sdic.util.PathUtilities;
import com.sap.di.sdic.util.SDICLogUtil;
import com.sap.exception.standard.SAPUnsupportedOperationException;
import com.sap.tc.logging.Location;
import com.tssap.dtr.client.lib.deltavlib.IActivity;
import com.tssap.dtr.client.lib.deltavlib.ICheckedOutResource;
import com.tssap.dtr.client.lib.deltavlib.ICollection;
import com.tssap.dtr.client.lib.deltavlib.IResource;
import com.tssap.dtr.client.lib.deltavlib.IWorkingResource;
import com.tssap.dtr.client.lib.deltavlib.VcmFailure;
import com.tssap.dtr.client.lib.deltavlib.properties.IProperty;
import com.tssap.dtr.client.lib.deltavlib.xcm.IActivityContent;
import com.tssap.dtr.client.lib.deltavlib.xcm.ICreatedResource;
import com.tssap.dtr.client.lib.deltavlib.xcm.IExpandPropertyReport;
import com.tssap.dtr.client.lib.deltavlib.xcm.IInitializedResourceCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Property access, host lookup, URL keys, creation-context helpers and accessor lookup come from
 * AccessorImpl. The only per-call state is the MassCheckoutHandler built inside a single mass
 * operation.
 */
public class VersionedFolderAccessorImpl extends AccessorImpl implements
		VersionedFolderAccessor {

	private static final Location TRACE = Location
			.getLocation(VersionedFolderAccessorImpl.class);

	/**
	 * Folder-specific names that fillPropertyList adds ahead of the versioned-resource names; the
	 * array has no entries, so every name in those lists comes from the versioned-resource
	 * accessor.
	 */
	private static final String[] requiredFolderPropertyNames = new String[] {};

	public VersionedFolderAccessorImpl(DiInternalManager mgr) {
		super(mgr);
	}

	/**
	 * Returns the direct children of the folder as SDIC objects, each already filled with the
	 * properties read from the server listing.
	 */
	public DiVersionedResource[] getVersionedFolderItems(
			DiVersionedFolder diVersionedFolder) throws DiException {

		DiMonitor mon = diVersionedFolder.getManager()
				.getMonitor();
		mon.startRequest(TRACE,
				"VersionedFolderAccessor::getVersionedFolderItems");

		try {
			// Constructing VCR path of folder whose child are to be extracted
			List<DiVersionedResource> folderItemList = new ArrayList<DiVersionedResource>();
			// The server collection path is the DAV workspace path joined with the folder's
			// workspace-relative PATH; ensureBaseServerPath then adds the server base before the
			// proxy collection is created.
			String workspacePath = getStringProperty(diVersionedFolder,
					DiPropertyNameList.DiSDICPropertyName.DAV_WORKSPACE);
			String folderPath = (String) getProperty(diVersionedFolder,
					DiPropertyNameList.DiSDICPropertyName.PATH);
			String vcrPath = PathUtilities.joinPath(workspacePath, folderPath);

			DTRHost host = getDTRHost(diVersionedFolder);
			ICollection dvFolder = host.getDeltaVProxyLocatorFactory()
					.createCollection(host.getConnectionID(),
							host.ensureBaseServerPath(vcrPath));
			// listMembers yields only direct members, so nested folders are returned as single
			// entries and are not expanded.
			IResource[] dvResources = dvFolder.listMembers();

			for (int i = 0; i < dvResources.length; i++) {
				DiVersionedResource diVersionedResource = null;
				// Check whether resource is versioned and file or a folder
				if (dvResources[i].isVersioned() && dvResources[i].isFile()) {
					// createVersionedFile and createVersionedFolder copy the workspace ID and DAV
					// workspace from the parent folder, so fillAttributes only has to add what the
					// server listing carries.
					VersionedFileAccessor fileAccessor = (VersionedFileAccessor) getAccessor(DiVersionedFile.class);
					diVersionedResource = fileAccessor
							.createVersionedFile(diVersionedFolder);
					fileAccessor
							.fillAttributes(diVersionedResource, dvResources[i]);
				} else if (dvResources[i].isCollection()) {
					VersionedFolderAccessor folderAccessor = (VersionedFolderAccessor) getAccessor(DiVersionedFolder.class);
					diVersionedResource = folderAccessor
							.createVersionedFolder(diVersionedFolder);
					folderAccessor
							.fillAttributes(diVersionedResource, dvResources[i]);
				} else {
					continue;
				}
				folderItemList.add(diVersionedResource);
			}
			return folderItemList
					.toArray(new DiVersionedResource[folderItemList.size()]);

		} catch (VcmFailure e) {
			// Failures from creating the proxy or listing members surface as
			// DiRemoteServerException; the finally block still ends the monitor request.
			throw new DiRemoteServerException(TRACE, e);
		} finally {
			mon.endRequest();
		}
	}

	/**
	 * Adds a local folder to version control through the generic versioned-resource accessor and
	 * returns the result as a folder, so the caller must pass a local resource that maps to a
	 * folder.
	 */
	public DiVersionedFolder addToVersionControl(DiLocalResource obj,
			DiActivity activity) throws DiException {

		DiMonitor mon = obj.getManager().getMonitor();
		mon.startRequest(TRACE, "VersionedFolderAccessor::addToVersionControl");
		try {
			VersionedResourceAccessor accessor = (VersionedResourceAccessor) getAccessor(DiVersionedResource.class);

			DiVersionedResource resource = accessor.addToVersionControl(obj,
					activity);
			// copyProperty is applied to the returned resource and obj for the version state and
			// the creation context, so both objects agree after the add.
			copyProperty(resource, obj,
					DiPropertyNameList.DiSDICPropertyName.VERSION_STATE);
			copyProperty(resource, obj,
					DiPropertyNameList.DiSDICPropertyName.SDIC_OBJ_CREATION_CONTEXT);
			return (DiVersionedFolder) resource;
		} finally {
			mon.endRequest();
		}
	}

	/**
	 * Looks first at the resource the access context already holds for this path. Only when that
	 * returns null does it ask the server for the active folder, which is null again on a 404, so
	 * a missing folder yields null rather than an exception.
	 */
	public DiVersionedFolder getVersionedFolder(DiWorkspace workspace,
			String folderPath) throws DiException {
		DiVersionedResource resource = ((VersionedResourceAccessor) getAccessor(DiVersionedResource.class))
				.getAccessContextResource(workspace, folderPath);

		if (resource == null) {
			resource = getActiveVersionedFolder(workspace, folderPath);
		}
		return (DiVersionedFolder) resource;
	}

	/**
	 * Builds an empty folder object bound to the same URL key and workspace as diObject; it makes
	 * no server call, and fillAttributes is expected to follow.
	 */
	public DiVersionedFolder createVersionedFolder(DiObject diObject) {
		DiVersionedFolderImpl verFolder = new DiVersionedFolderImpl(
				diObject.getManager());
		verFolder.setURLKey(getURLKey(diObject));

		IDProperty workspaceID;
		String workspacePath;
		// The source of the workspace identity depends on the parent type. A workspace supplies
		// its own RESOURCEID and absolute remote path, an activity supplies its XCM_WORKSPACE and
		// DAV workspace, and any other object passes on its WORKSPACE_ID and DAV workspace, so
		// children inherit the parent's workspace.
		if (diObject instanceof DiWorkspace) {
			workspaceID = getUniqueIDProperty(diObject,
					DiPropertyNameList.DiSDICPropertyName.RESOURCEID);
			workspacePath = getStringProperty(diObject,
					DiPropertyNameList.DiSDICPropertyName.ABSOLUTE_REMOTE_PATH);
		} else if (diObject instanceof DiActivity) {
			workspaceID = getUniqueIDProperty(diObject,
					DiPropertyNameList.DiSDICPropertyName.XCM_WORKSPACE);
			workspacePath = getStringProperty(diObject,
					DiPropertyNameList.DiSDICPropertyName.DAV_WORKSPACE);
		} else {
			workspaceID = getUniqueIDProperty(diObject,
					DiPropertyNameList.DiSDICPropertyName.WORKSPACE_ID);
			workspacePath = getStringProperty(diObject,
					DiPropertyNameList.DiSDICPropertyName.DAV_WORKSPACE);
		}
		setProperty(verFolder,
				DiPropertyNameList.DiSDICPropertyName.WORKSPACE_ID, workspaceID);
		setProperty(verFolder,
				DiPropertyNameList.DiSDICPropertyName.DAV_WORKSPACE,
				workspacePath);
		return verFolder;
	}

	/**
	 * Member listing and the counts below have no folder-specific behaviour and are delegated to
	 * the repository-folder accessor.
	 */
	public DiResource[] getRepositoryFolderItems(DiVersionedFolder obj)
			throws DiException {
		RepositoryFolderAccessor acc = (RepositoryFolderAccessor) getAccessor(DiRepositoryFolder.class);
		return acc.getRepositoryFolderItems(obj);
	}

	public long getNoOfFolders(DiVersionedFolder obj) throws DiException {
		RepositoryFolderAccessor acc = (RepositoryFolderAccessor) getAccessor(DiRepositoryFolder.class);
		return acc.getNoOfFolders(obj);
	}

	public long getNoOfFiles(DiVersionedFolder obj) throws DiException {
		RepositoryFolderAccessor acc = (RepositoryFolderAccessor) getAccessor(DiRepositoryFolder.class);
		return acc.getNoOfFiles(obj);
	}

	/**
	 * Creates a DeltaV proxy collection for an absolute server path through the host of the given
	 * object, turning VcmFailure into DiRemoteServerException.
	 */
	private ICollection getDVProxyCollection(DiObject workspace, String folderPath)
			throws DiException {
		try {
			DTRHost host = getDTRHost(workspace);
			return host.getDeltaVProxyLocatorFactory().createCollection(
					host.getConnectionID(), host.ensureBaseServerPath(folderPath));
		} catch (VcmFailure e) {
			throw new DiRemoteServerException(TRACE, e);
		}
	}

	/**
	 * Full sync with events. BeforeSync may veto the sync or supply the last synced ISN; resources
	 * that listeners report as out of sync are then synced explicitly after the depth-infinity
	 * pass. Returns the ISN reached, which AfterSync also carries.
	 */
	public long sync(DiResource resource, String pathPattern,
			String namePattern, boolean forceSync) throws DiException {

		DiMonitor mon = resource.getManager().getMonitor();
		mon.startRequest(TRACE, "VersionedFolderAccessor::sync");

		try	{
			DiWorkspace workspace = null;
			// A workspace passed directly is used as is; any other resource is cast to
			// DiVersionedResource to look up its workspace, so other resource types fail the cast.
			if (!(resource instanceof DiWorkspace)) {
				VersionedResourceAccessor acc = (VersionedResourceAccessor)getAccessor(DiVersionedResource.class);

				workspace = acc.getWorkspace((DiVersionedResource)resource);
			} else
				workspace = (DiWorkspace)resource;
			// The workspace ID is stored on the resource before any event fires, so listeners and
			// FolderSyncCallback can read it.
			String workspaceID = workspace.getObjectID();
			((DiObjectImpl)resource).setSDICProperty(DiPropertyNameList.DiSDICPropertyName.WORKSPACE_ID, workspaceID);

			String path = resource.getAbsoluteRemotePath();

			// in case of DiVersionedResource path can not be taken directly from
			// resource.getAbsoluteRemotePath(), so the complete path is built
			// from the workspace path and the resource path
			if (resource instanceof DiVersionedResource) {
				// Example: a workspace path "/ws/" and a resource path "/src" concatenate to
				// "/ws//src", and the replacement turns that into "/ws/src".
				path = (workspace.getAbsoluteRemotePath() + ((DiVersionedResource) resource)
						.getPath()).replaceAll("//", "/");
			}

			// Listeners can cancel or fail the sync here. Either outcome fires CancelledSync with
			// the SIDE ID from the exception and is then rethrown, so no server call is made.
			BeforeSync beforeSync = new BeforeSync(resource,
					DiRepositoryOperationTypeEnum.SYNC);
			try {
				beforeSync.informListeners();
			} catch (DiCallbackCancelledException e) {
				CancelledSync event = new CancelledSync(resource, e.getSIDEID());
				event.informListeners();
				throw e;
			} catch (DiCallbackFailedException e) {
				CancelledSync event = new CancelledSync(resource, e.getSIDEID());
				event.informListeners();
				throw e;
			}
			// With forceSync the ISN stays 0. That skips both the out-of-sync lookup below and any
			// starting ISN from listeners.
			int lastSyncISN = 0;
			if (!forceSync) {
				lastSyncISN = beforeSync.getLastSyncISN();
			}

			DiSyncableResource[] res = new DiSyncableResource[]{};
		    // Only incremental syncs ask listeners which resources are out of sync, for the SIDE
		    // named in the manager environment; otherwise res stays an empty array.
		    if (lastSyncISN != 0) {
		    	String syncSIDE = (String) resource.getManager().getEnvironment().get("sdic.control.side.component.code.internal");
		    	res = getResourcesOutOfSyncPerSIDE(resource, syncSIDE, lastSyncISN);
		    }
			ICollection collection = getDVProxyCollection(resource, path);
			FolderSyncCallback fSyncCbk = new FolderSyncCallback(resource, workspace);
			// The callback receives the out-of-sync list before the main pass, so it can take
			// those resources into account while processing the server delta.
			fSyncCbk.setResourcesOutOfSync(res);
			if (TRACE.beDebug())
				SDICLogUtil.traceDebug(TRACE, "Syncing " + path);
		    // Runs the depth-infinity pass from lastSyncISN and returns the ISN reached, which
		    // becomes this method's result.
		    int isn = _internalSync(mon, collection, lastSyncISN, pathPattern, namePattern, fSyncCbk);

			if (TRACE.beDebug())
				SDICLogUtil.traceDebug(TRACE, "Syncing Explicitely ", res);
			// A second synchronizer, sharing the same callback, collection and starting ISN, syncs
			// the resources reported out of sync one by one.
			new DepthInfinitySynchronizer(fSyncCbk, collection, lastSyncISN).sync(res, workspace);
			// AfterSync fires only after both passes succeed, carrying the ISN from the main pass
			// rather than lastSyncISN.
			AfterSync syncEvent = new AfterSync(resource);
			syncEvent.setLastSyncISN(isn);
			syncEvent.informListeners();

			return isn;
		} finally	{
			mon.endRequest();
		}
	}

	/**
	 * Fires GetResourcesOutOfSyncForSIDE and returns whatever the listeners put into the event.
	 */
	private DiSyncableResource[] getResourcesOutOfSyncPerSIDE(DiResource res, String side, int lastSyncISN) throws DiException {
		GetResourcesOutOfSyncForSIDE event = new GetResourcesOutOfSyncForSIDE(res,side,lastSyncISN);
		event.informListeners();
		return event.getResourcesoutOfSync();
	}

	/**
	 * Event-free sync of an arbitrary server path from ISN 0 with no path pattern; the caller's
	 * callback receives every change.
	 */
	public long sync(DiObject urlKeyObject, String resourcePath,
			String namePattern, DummyFolderSyncCallback callback)
			throws DiException {
		DiMonitor mon = urlKeyObject.getManager().getMonitor();
		mon.startRequest(TRACE, "VersionedFolderAccessor::sync");
		try {
			ICollection collection = getDVProxyCollection(urlKeyObject, resourcePath);
			return _internalSync(mon, collection, 0, null, namePattern,
					callback);
		} finally {
			mon.endRequest();
		}

	}

	/**
	 * Same as the sync above, but starts from the caller's ISN.
	 */
	public long syncSinceISN(DiObject urlKeyObject, String resourcePath,
			String namePattern, DummyFolderSyncCallback callback, int isn)
			throws DiException {
		DiMonitor mon = urlKeyObject.getManager().getMonitor();
		mon.startRequest(TRACE, "VersionedFolderAccessor::sync");
		try {
			ICollection collection = getDVProxyCollection(urlKeyObject, resourcePath);
			return _internalSync(mon, collection, isn, null, namePattern,
					callback);
		} finally {
			mon.endRequest();
		}

	}

	/**
	 * Like the previous overload, but also passes a path pattern to the synchronizer.
	 */
	public long syncSinceISN(DiObject urlKeyObject, String resourcePath,
			String pathPattern, String namePattern,
			DummyFolderSyncCallback callback, int isn) throws DiException {
		DiMonitor mon = urlKeyObject.getManager().getMonitor();
		mon.startRequest(TRACE, "VersionedFolderAccessor::sync");
		try {
			ICollection collection = getDVProxyCollection(urlKeyObject, resourcePath);
			return _internalSync(mon, collection, isn, pathPattern,
					namePattern, callback);
		} finally {
			mon.endRequest();
		}
	}

	/**
	 * Common core of all sync variants. It nests its own monitor request inside the caller's,
	 * which stays balanced because both are ended in finally blocks.
	 */
	public int _internalSync(DiMonitor mon, ICollection resourceToSync,
			int lastSyncedISN, String pathPattern, String namePattern,
			DummyFolderSyncCallback callback) throws DiException {
		mon.startRequest(TRACE, "VersionedFolderAccessor::_internalSync");
		try {
			// A null collection means there is nothing to sync, and 0 is returned without
			// contacting the server.
			if (resourceToSync == null)
				return 0;
			DepthInfinitySynchronizer synchronizer = new DepthInfinitySynchronizer(
					callback, resourceToSync, lastSyncedISN);

			// The synchronizer asks for the inherited _vcrRequiredProperties on each resource and
			// returns its result as an Integer holding the ISN reached.
			Integer i = (Integer) synchronizer.sync(pathPattern, namePattern,
					_vcrRequiredProperties);
			return i.intValue();

		} finally {
			mon.endRequest();
		}
	}

	/**
	 * Resolves one child by a path relative to this folder and returns it as a folder or a file,
	 * or null when the resource accessor finds nothing at that path.
	 */
	public DiVersionedResource getVersionedFolderItem(DiVersionedFolder obj,
			String childPath) throws DiException {
		String wsPath = getStringProperty(obj,
				DiPropertyNameList.DiSDICPropertyName.DAV_WORKSPACE);
		String xcmPath = getStringProperty(obj,
				DiPropertyNameList.DiSDICPropertyName.PATH);
		// The full path is DAV workspace, then folder PATH, then childPath; for example "/ws",
		// "/src" and "com/A.java" form one absolute path.
		String strPath = PathUtilities.joinPath(new String[] { wsPath, xcmPath,
				childPath });

		ResourceAccessor resAcc = (ResourceAccessor)getAccessor(DiResource.class);
		IResource res = resAcc.getResourceByPath(obj,strPath);
		// The lookup runs before the monitor request starts, so the null case never opens a
		// request.
		if (res == null) {
			return null;
		} else {
			DiMonitor mon = obj.getManager().getMonitor();
			mon.startRequest(TRACE,
					"VersionedFolderAccessor::getVersionedFolderItem");
			try {
				// Collections become folders and every other resource becomes a file; unlike
				// getVersionedFolderItems, no versioned check is made here.
				if (res.isCollection()) {
					DiVersionedFolder verFolder = createVersionedFolder(obj);
					fillAttributes(verFolder, res);
					return verFolder;
				}
				VersionedFileAccessor verFileAcc = (VersionedFileAccessor)getAccessor(DiVersionedFile.class);
				DiVersionedFile verFile = verFileAcc.createVersionedFile(obj);
				verFileAcc.fillAttributes(verFile, res);
				return verFile;
			} catch (VcmFailure e) {
				throw new DiRemoteServerException(TRACE, e);
			} finally {
				mon.endRequest();
			}
		}
	}

	/**
	 * Reads the folder through the non-proxy DeltaV locator factory, so the folder reflects the
	 * server resource at that path rather than a proxy.
	 */
	public DiVersionedFolder getActiveVersionedFolder(DiWorkspace workspace,
			String filePath) throws DiException {

		try {
			DTRHost host = getDTRHost(workspace);
			ICollection dvFolder = host.getDeltaVLocatorFactory()
					.createCollection(host.getConnectionID(),
							host.ensureBaseServerPath(filePath));
			DiVersionedFolder verFolder = createVersionedFolder(workspace);
			fillAttributes(verFolder, dvFolder);
			return verFolder;
		} catch (VcmFailure e) {
			// HTTP 404 means the folder does not exist and yields null; every other status becomes
			// DiRemoteServerException.
			if (e.getStatusCode() == 404) {// resource does not exist
				return null;
			}
			throw new DiRemoteServerException(TRACE, e);
		}
	}

	/**
	 * Builds a folder object from an already fetched DeltaV resource, without a server round trip
	 * for the resource itself.
	 */
	public DiVersionedFolder getVersionedFolderFromResource(DiObject diObject,
			IResource resource) throws DiException {
		DiVersionedFolder verFolder = createVersionedFolder(diObject);
		setURLKey(diObject, verFolder);
		IDProperty workspaceID;
		String workspacePath;
		if (diObject instanceof DiWorkspace) {
			workspaceID = getUniqueIDProperty(diObject,
					DiPropertyNameList.DiSDICPropertyName.RESOURCEID);
			workspacePath = getStringProperty(diObject,
					DiPropertyNameList.DiSDICPropertyName.ABSOLUTE_REMOTE_PATH);
		} else if (diObject instanceof DiActivity) {
			workspaceID = getUniqueIDProperty(diObject,
					DiPropertyNameList.DiSDICPropertyName.XCM_WORKSPACE);
			workspacePath = getStringProperty(diObject,
					DiPropertyNameList.DiSDICPropertyName.DAV_WORKSPACE);
		} else {
			workspaceID = getUniqueIDProperty(diObject,
					DiPropertyNameList.DiSDICPropertyName.WORKSPACE_ID);
			workspacePath = getStringProperty(diObject,
					DiPropertyNameList.DiSDICPropertyName.DAV_WORKSPACE);
		}
		setProperty(verFolder,
				DiPropertyNameList.DiSDICPropertyName.WORKSPACE_ID, workspaceID);
		setProperty(verFolder,
				DiPropertyNameList.DiSDICPropertyName.DAV_WORKSPACE,
				workspacePath);

		// fillAttributes runs last, so a DAV workspace returned by the server replaces the
		// inherited path set above.
		fillAttributes(verFolder, resource);
		return verFolder;
	}

	/**
	 * Copies server properties onto the SDIC object. The resource type chooses the property list,
	 * each present property is copied under its SDIC name, and then the folder flags are set.
	 */
	public void fillAttributes(DiObject sdicObj, IResource dvResource)
			throws DiException {
		try {
			DiObjectImpl impl = (DiObjectImpl) sdicObj;

			List<String> propNameList = new ArrayList<String>();

			String resourceType = dvResource
					.getProperty(
							DiPropertyNameList.DiSDICPropertyName.RESOURCE_TYPE
									.getQualifiedName()).getValue();
			// The resource type decides which names fillPropertyList adds, so RESOURCE_TYPE must
			// be present on dvResource.
			fillPropertyList(propNameList, resourceType);
			// DAV_WORKSPACE is handled separately below because its value is nested, and the
			// resource type is taken out as well, so the loop does not copy either.
			propNameList
					.remove(DiPropertyNameList.DiSDICPropertyName.DAV_WORKSPACE
							.getQualifiedName());
			propNameList
					.remove(DiPropertyNameList.DiSDICPropertyName.RESOURCETYPE
							.getQualifiedName());
			for (Iterator<String> it = propNameList.iterator(); it.hasNext();) {
				String propName = it.next();
				IProperty prop = dvResource.getProperty(propName);
				// Properties absent from the server response are skipped, so any earlier value on
				// the object stays.
				if (prop != null) {
					impl.setSDICProperty(
							DiPropertyNameList.DiPropertyNameImpl
									.getFromName(propName), prop.getValue());
				}
			}
			// The DAV workspace property holds a child element; its first child's value is stored,
			// not the property's own value.
			IProperty prop = dvResource
					.getProperty(DiPropertyNameList.DiSDICPropertyName.DAV_WORKSPACE
							.getQualifiedName());
			if (prop != null) {
				impl.setSDICProperty(
						DiPropertyNameList.DiSDICPropertyName.DAV_WORKSPACE,
						prop.getFirstChild().getValue());
			}

		} catch (VcmFailure e) {
			// Unlike the other methods here, this wraps server failures as a plain DiException.
			throw new DiException(TRACE, e);
		}
		// Runs outside the try block, so its own DiException passes through unchanged.
		fillPrefetchedProperties(sdicObj, dvResource);
	}

	/**
	 * Appends names to the caller's list rather than replacing it, so callers start with an empty
	 * list.
	 */
	public void fillPropertyList(List<String> requiredPropertyNames,
			String resourceType) {
		for (int i = 0; i < requiredFolderPropertyNames.length; i++) {
			requiredPropertyNames.add(requiredFolderPropertyNames[i]);
		}

		VersionedResourceAccessor verResAcc = (VersionedResourceAccessor) getAccessor(DiVersionedResource.class);

		verResAcc.fillPropertyList(requiredPropertyNames, resourceType);
	}

	/**
	 * The repository-folder accessor runs first, then the versioned-resource accessor. The three
	 * flags are set last, so whatever those accessors stored, the object ends up as a versioned
	 * collection that is not a file.
	 */
	public void fillPrefetchedProperties(DiObject sdicObj, IResource dvResource)
			throws DiException {
		RepositoryFolderAccessor folderAcc = (RepositoryFolderAccessor) getAccessor(DiRepositoryFolder.class);
		folderAcc.fillPrefetchedProperties(sdicObj, dvResource);

		VersionedResourceAccessor verResAcc = (VersionedResourceAccessor) getAccessor(DiVersionedResource.class);
		verResAcc.fillPrefetchedProperties(sdicObj, dvResource);

		DiObjectImpl object = (DiObjectImpl) sdicObj;
		object.setSDICProperty(
				DiPropertyNameList.DiSDICPropertyName.IS_COLLECTION,
				Boolean.TRUE);
		object
				.setSDICProperty(
						DiPropertyNameList.DiSDICPropertyName.IS_VERSIONED,
						Boolean.TRUE);
		object
				.setSDICProperty(
						DiPropertyNameList.DiSDICPropertyName.IS_FILE,
						Boolean.FALSE);
	}

	/**
	 * Adds a new child hierarchy under versionedFolder to version control in one server request
	 * bound to the activity, then reports every checked-out and created resource in a single
	 * AfterAddToVersionControl event.
	 */
	private void massAddToVersionControlUsingNewDV(
			DiVersionedFolderImpl versionedFolder,
			DiTransientResource childResource, DiActivity act)
			throws DiException {
		DiMonitor mon = versionedFolder.getManager().getMonitor();
		mon.startRequest(TRACE,
				"VersionedFolderAccessorImpl::massAddToVersionControlUsingNewDV");
		try {

			DTRHost host = getDTRHost(versionedFolder);
			// The activity's remote path gets the server base so that the proxy refers to the same
			// activity on this folder's host.
			String actPath = host.ensureBaseServerPath(act
					.getAbsoluteRemotePath());
			IActivity dvActivity = host.getDeltaVProxyLocatorFactory()
					.createActivity(host.getConnectionID(),
							actPath);

			DVLocalResourceContainer resCont = DVLocalResourceContainerFactory
					.createLocalResourceContainer(getDTRHost(versionedFolder), dvActivity);

			// The container records the hierarchy to create; massAdd later iterates it.
			resCont.addHeirarchyForCreate(versionedFolder, childResource);
			// The event is created before the server call so that the handler can be given it.
			AfterAddToVersionControl afterAddtoVersionControlEvent = new AfterAddToVersionControl(
					act, true);
			// The report asks the server to return, for each member of the activity content set,
			// the properties a file needs, so no follow-up fetch is required.
			IExpandPropertyReport dvPropRep = getExpandPropRepForActivityContentMember(host);

			MassCheckoutHandler massCheckoutHandler = new MassCheckoutHandler(
					versionedFolder, act, afterAddtoVersionControlEvent);
			// Results arrive through handler callbacks while massAdd runs. The handler stores
			// failures instead of throwing, so the error must be checked after the call.
			dvActivity.massAdd(resCont.iterator(), dvPropRep,
					massCheckoutHandler);
			// Only the first failure recorded during the callbacks is thrown; the server may
			// already have processed the remaining resources.
			if (massCheckoutHandler._failure != null) {
				throw massCheckoutHandler._failure;
			}
			// Dead properties for the server context are set on all returned resources,
			// checked-out first and then created.
			massSetServerContextDeadProperties(versionedFolder,
					massCheckoutHandler.getAllResources());
			VersionedResourceAccessor versionedResourceAccessor = (VersionedResourceAccessor) getAccessor(DiVersionedResource.class);
			// Checked-out and created resources are reported to the event through different
			// accessor methods, so the two lists stay apart.
			IResource[] dvResourcesCheckedOut = massCheckoutHandler
					.getCheckedOutResources().toArray(
							new IResource[massCheckoutHandler
									.getCheckedOutResources().size()]);
			versionedResourceAccessor.addCheckedoutResourceToEvent(
					dvResourcesCheckedOut, act,
					afterAddtoVersionControlEvent);
			for (Iterator addedIterator = massCheckoutHandler
					.getAddedResources().iterator(); addedIterator.hasNext();) {
				IResource res = (ICreatedResource) addedIterator.next();
				versionedResourceAccessor.addNewResourceToEvent(res, act,
						afterAddtoVersionControlEvent);
			}

			// Listeners are informed once, after every resource has been added to the event.
			afterAddtoVersionControlEvent.informListeners();

		} catch (VcmFailure e) {
			throw new DiRemoteServerException(TRACE, e);
		} finally {
			mon.endRequest();
		}
	}

	/**
	 * Builds and closes a report that expands the activity content set and requests, for each
	 * member, the file property list for the "ACT_CONTENT" type.
	 */
	public IExpandPropertyReport getExpandPropRepForActivityContentMember(
			DTRHost host) {
		VersionedFileAccessor vfAcc = (VersionedFileAccessor) getAccessor(DiVersionedFile.class);
		List<String> propList = new ArrayList<String>();
		vfAcc.fillPropertyList(propList, "ACT_CONTENT");

		IExpandPropertyReport dvPropRep = host.getDeltaVXCMReportFactory()
				.createExpandPropertyReport();
		dvPropRep
				.expand(DiPropertyNameList.DiSDICPropertyName.ACTIVITY_CONTENT_SET
						.getQualifiedName());

		dvPropRep.add(propList.toArray(new String[propList.size()]));

		// The report is closed before it is returned, so callers pass it to a server call and do
		// not add to it.
		dvPropRep.close();
		return dvPropRep;
	}

	/**
	 * Receives the per-resource results of massAdd and massCheckout. It is an inner class so it
	 * can use the enclosing accessor's fillAttributes, setProperty and getAccessor.
	 */
	public class MassCheckoutHandler implements IInitializedResourceCallback {
		DiVersionedFolder _root;
		AfterAddToVersionControl _event;
		DiActivity _diActivity;
		private VersionedResourceAccessor versionedResourceAccessor = (VersionedResourceAccessor) getAccessor(DiVersionedResource.class);
		private List<ICheckedOutResource> _checkedOutResources = new ArrayList<ICheckedOutResource>();
		private List<ICreatedResource> _addedResources = new ArrayList<ICreatedResource>();
		/**
		 * Holds the first exception raised in a callback; later ones are only traced. The
		 * enclosing method throws it after the mass call.
		 */
		private DiException _failure;

		public MassCheckoutHandler(
				DiVersionedFolder versionedFolder,
				DiActivity diActivity,
				AfterAddToVersionControl afterAddtoVersionControlEvent) {
			_root = versionedFolder;
			_event = afterAddtoVersionControlEvent;
			_diActivity = diActivity;
		}

		/**
		 * When the checked-out resource is the root folder, the root object is refreshed from the
		 * server and marked checked out for edit. Every resource handled without error is
		 * recorded.
		 */
		public void checkedOutResource(ICheckedOutResource checkedOutResource) {
			try {
				// Matching uses the XCM object ID, so it does not depend on how the resource's
				// path is spelled.
				if (checkedOutResource.getXCMObjectId().equals(
						_root.getObjectID())) {
					fillAttributes(_root, checkedOutResource);
					setProperty(
							_root,
							DiPropertyNameList.DiSDICPropertyName.VERSION_STATE,
							DiVersionedResourceStateEnum.CHECKED_OUT_FOR_EDIT);
					
				}
				// If filling the root fails, the jump to the catch skips this line, so the root is
				// left out of the checked-out list.
				_checkedOutResources.add(checkedOutResource);
			} catch (VcmFailure e) {
				SDICLogUtil.traceDebug(TRACE,e.getMessage());
				if (_failure == null) {
					_failure = new DiRemoteServerException(TRACE, e);
				}
			} catch (DiException e) {
				SDICLogUtil.traceDebug(TRACE,e.getMessage());
				if (_failure == null) {
					_failure = e;
				}
			}
		}

		/**
		 * Created resources are only collected here; they are reported later through
		 * addNewResourceToEvent.
		 */
		public void createdResource(ICreatedResource createdResource) {
			_addedResources.add(createdResource);
		}

		public List<ICheckedOutResource> getCheckedOutResources() {
			return _checkedOutResources;
		}

		public List<ICreatedResource> getAddedResources() {
			return _addedResources;
		}

		/**
		 * Returns a new list each time, with checked-out resources first and created ones after.
		 */
		public List<IResource> getAllResources() {
			List<IResource> resources = new ArrayList<IResource>();
			resources.addAll(getCheckedOutResources());
			resources.addAll(getAddedResources());
			return resources;
		}
	}

	/**
	 * Precondition: the activity must belong to the folder's workspace; otherwise
	 * DiConditionalException ACTIVITY_IN_DIFFERENT_WS is thrown before any server call.
	 */
	public void massAddToVersionControl(DiVersionedFolderImpl diVersionedFolder,
			DiTransientResource childResource, DiActivity diActivity)
			throws DiException {

		if (!isActivityInvolvedInWS(diVersionedFolder, diActivity)) {
			throw new DiConditionalException(TRACE,
					DiReasonCode.ACTIVITY_IN_DIFFERENT_WS, new Object[] {
							diActivity });
		}

		massAddToVersionControlUsingNewDV(diVersionedFolder, childResource, diActivity);
	}

	/**
	 * Offline counterpart of fillAttributes that reads values from a stored extractor instead of a
	 * server resource.
	 */
	public void fillAttributesFromExtractor(DiVersionedFolder folder,
			PropertyValueExtractor extractor) throws DiException {
		List<String> propNameList = new ArrayList<String>();

		String[] propNames = null;
		String resourceType = extractor
				.getStringPropertyValue(DiPropertyNameList.DiSDICPropertyName.RESOURCE_TYPE);
		fillPropertyList(propNameList, resourceType);
		// Only DAV_WORKSPACE is removed here, so unlike fillAttributes the resource type is copied
		// along with the other names.
		propNameList
				.remove(DiPropertyNameList.DiSDICPropertyName.DAV_WORKSPACE
						.getQualifiedName());
		propNames = propNameList.toArray(new String[propNameList
				.size()]);
		DiObjectImpl impl = (DiObjectImpl) folder;
		for (int i = 0; i < propNames.length; i++) {
			String propName = propNames[i];
			// Every listed name is set, including names whose extractor value is absent, because
			// there is no null check as in fillAttributes.
			DiPropertyNameList.DiSDICPropertyName diPropertyName = (DiPropertyNameList.DiSDICPropertyName) (Object) DiPropertyNameList.DiPropertyNameImpl
					.getFromName(propName);
			impl.setSDICProperty(diPropertyName, extractor
					.getPropertyValue(diPropertyName));
		}
		fillPrefetchedPropFromExtractor(folder, extractor);
	}

	/**
	 * The same order as fillPrefetchedProperties: repository-folder values, then
	 * versioned-resource values, then the three folder flags.
	 */
	private void fillPrefetchedPropFromExtractor(DiVersionedFolder folder,
			PropertyValueExtractor extractor) throws DiException {
		// see fillAttributes() at the same class - it is similar
		RepositoryFolderAccessor folderAcc = (RepositoryFolderAccessor) getAccessor(DiRepositoryFolder.class);
		folderAcc.fillPrefetchedPropFromExtractor(folder, extractor);

		VersionedResourceAccessor verResAcc = (VersionedResourceAccessor) getAccessor(DiVersionedResource.class);
		verResAcc.fillPrefetchedPropFromExtractor((DiObjectImpl) folder, extractor);

		DiObjectImpl object = (DiObjectImpl) folder;
		object.setSDICProperty(
				DiPropertyNameList.DiSDICPropertyName.IS_COLLECTION,
				Boolean.TRUE);
		object.setSDICProperty(
				DiPropertyNameList.DiSDICPropertyName.IS_FILE, Boolean.FALSE);
		object.setSDICProperty(
				DiPropertyNameList.DiSDICPropertyName.IS_VERSIONED, Boolean.TRUE);
	}

	/**
	 * Checks out the folder and its whole hierarchy for edit in the activity, after the same
	 * workspace check as massAddToVersionControl; the returned folder is discarded.
	 */
	public void checkoutHierarchyForEdit(DiVersionedFolder versionedFolder,
			DiActivity diActivity, boolean exclusive) throws DiException {

		if (!isActivityInvolvedInWS(versionedFolder, diActivity)) {
			throw new DiConditionalException(TRACE,
					DiReasonCode.ACTIVITY_IN_DIFFERENT_WS, new Object[] {
							diActivity });
		}
		checkoutHierarchyForEditUsingNewDVAPI(versionedFolder, diActivity,
				exclusive);
	}

	/**
	 * Mirrors massAddToVersionControlUsingNewDV but calls massCheckout. The container is created
	 * without an activity and the activity is given to the checkout call instead.
	 */
	private DiVersionedFolder checkoutHierarchyForEditUsingNewDVAPI(
			DiVersionedFolder diVersionedFolder, DiActivity diActivity,
			boolean exclusive) throws DiException {
		DiMonitor mon = diVersionedFolder.getManager()
				.getMonitor();
		mon.startRequest(TRACE,
				"VersionedFolderAccessorImpl::checkoutHierarchyForEditUsingNewDVAPI");
		try {
			DTRHost dtrHost = getDTRHost(diVersionedFolder);
			String actPath = dtrHost.ensureBaseServerPath(diActivity
					.getAbsoluteRemotePath());
			IActivity dvActivity = dtrHost.getDeltaVProxyLocatorFactory()
					.createActivity(dtrHost.getConnectionID(),
							actPath);

			DVLocalResourceContainer localResourceContainer = DVLocalResourceContainerFactory
					.createLocalResourceContainer(dtrHost);
			// The container collects the folder's hierarchy for the checkout request, so the
			// checkout covers more than the folder itself.
			localResourceContainer.addHierarchyForEdit(diVersionedFolder);

			// checkout flags: 0x2 for the hierarchy, 0x10 added for exclusive checkout
			int checkoutFlags = 2;

			// Example: an exclusive checkout gives 2 | 0x10 = 0x12, that is 18; a normal checkout
			// sends 2.
			if (exclusive) {
				checkoutFlags = checkoutFlags
						| 0x10;
			}

			AfterAddToVersionControl afterAddtoVersionControlEvent = new AfterAddToVersionControl(
					diActivity, true);
			IExpandPropertyReport dvPropRep = getExpandPropRepForActivityContentMember(dtrHost);

			MassCheckoutHandler massCheckoutHandler = new MassCheckoutHandler(
					diVersionedFolder, diActivity,
					afterAddtoVersionControlEvent);
			// As with massAdd, failures are held in the handler and thrown right after the call,
			// before any dead property or event work.
			dvActivity.massCheckout(localResourceContainer.iterator(),
					dvPropRep, massCheckoutHandler, checkoutFlags);
			if (massCheckoutHandler._failure != null) {
				throw massCheckoutHandler._failure;
			}
			massSetServerContextDeadProperties(diVersionedFolder,
					massCheckoutHandler.getAllResources());
			VersionedResourceAccessor versionedResourceAccessor = (VersionedResourceAccessor) getAccessor(DiVersionedResource.class);
			IResource[] dvResourcesCheckedOut = massCheckoutHandler
					.getCheckedOutResources().toArray(
							new IResource[massCheckoutHandler
									.getCheckedOutResources().size()]);
			versionedResourceAccessor.addCheckedoutResourceToEvent(
					dvResourcesCheckedOut, diActivity,
					afterAddtoVersionControlEvent);
			for (Iterator addedIterator = massCheckoutHandler
					.getAddedResources().iterator(); addedIterator.hasNext();) {
				IResource res = (ICreatedResource) addedIterator.next();
				versionedResourceAccessor.addNewResourceToEvent(res,
						diActivity, afterAddtoVersionControlEvent);
			}

			afterAddtoVersionControlEvent.informListeners();

			return diVersionedFolder;
		} catch (VcmFailure e) {
			// An HTTP 409 conflict on a folder that reports an exclusive checkout becomes
			// DiActionForbiddenException naming its path; every other failure, including 409
			// otherwise, becomes DiRemoteServerException.
			if (e.getStatusCode() == 409
					&& diVersionedFolder.isExclusivelyCheckedOut()) {
				throw new DiActionForbiddenException(TRACE,
						DiReasonCode.RESOURCE_CHECKEDOUT_EXCLUSIVELY,
						new Object[] { diVersionedFolder.getPath() });
			} else {
				throw new DiRemoteServerException(TRACE, e);
			}
		} finally {
			mon.endRequest();
		}
	}

	/**
	 * Folders have no version graph or history here; both methods always throw, whatever the
	 * argument.
	 */
	public DiVersionGraph getVersionGraph(DiVersionedFolder diVersionedFolder)
			throws DiException {
		throw new SAPUnsupportedOperationException(
				TRACE,
				"com.sap.exception.standard_0029",
				new Object[] { "getVersionGraph() on DiVersionedFolder Object is not supported" });
	}

	public DiVersionHistory getVersionHistory(DiVersionedFolder diVersionedFolder)
			throws DiException {
		throw new SAPUnsupportedOperationException(
				TRACE,
				"com.sap.exception.standard_0029",
				new Object[] { "getVersionHistory() on DiVersionedFolder Object is not supported" });
	}

	/**
	 * Sorts a folder's subtree into removed and skipped maps keyed by path, for removing it from
	 * the client. Files are also sorted into the external maps, and folders are removed only when
	 * nothing beneath them was skipped.
	 */
	public void performRemoveFromClient(DiVersionedResource diVersionedRes,
			BeforeRemoveFromClient beforeRemoveFromClientEvent,
			Map<String, DiVersionedResource> skippedPathDiVersionedResourceMap,
			Map<String, DiVersionedResource> removedPathDiVersionedResourceMap,
			Map<String, DiVersionedResource> skippedExternalPathDiversionedResourceMap,
			Map<String, DiVersionedResource> removedExternalPathDiversionedResourceMap)
			throws DiException {
		VersionedResourceAccessor verResourceAccessor = (VersionedResourceAccessor) getAccessor(DiVersionedResource.class);
		PropertyValueExtractor extractor = beforeRemoveFromClientEvent
				.getPropertyValueExtractor();
		DiVersionedResource versionedRes;
		// The first extractor lists resources skipped in advance; each is marked skipped, and
		// files are also marked skipped externally.
		if (extractor != null) {
			while (extractor.next()) {
				versionedRes = verResourceAccessor
						.constructVersionedResourceFromExtractor(extractor,
								diVersionedRes);
				skippedPathDiVersionedResourceMap.put(versionedRes.getPath(),
						versionedRes);
				if (versionedRes.isFile()) {
					skippedExternalPathDiversionedResourceMap.put(versionedRes
							.getPath(), versionedRes);
				}
			}
		}
		// The second extractor lists the closed child resources that are to be removed, unless
		// they were already skipped above.
		extractor = beforeRemoveFromClientEvent
				.getClosedChildResourceExtrator();
		if (extractor != null) {
			while (extractor.next()) {
				versionedRes = verResourceAccessor
						.constructVersionedResourceFromExtractor(extractor,
								diVersionedRes);
				String resPath = versionedRes.getPath();
				if (versionedRes.isFile()) {
					// A file not already skipped fires OnRemoveFromClient. Success places it in
					// both removed maps, while a cancelled or failed callback places it in both
					// skipped maps.
					if (skippedPathDiVersionedResourceMap.get(resPath) == null) {
						// OnRemoveFromClient is only triggered for files (see
						// also condition above)
						OnRemoveFromClient onRemoveFromClient = new OnRemoveFromClient(
								diVersionedRes, versionedRes);
						try {
							onRemoveFromClient.informListeners();
							removedExternalPathDiversionedResourceMap.put(
									resPath, versionedRes);
							removedPathDiVersionedResourceMap.put(resPath,
									versionedRes);
						} catch (DiCallbackCancelledException dcce) {
							skippedExternalPathDiversionedResourceMap.put(
									resPath, versionedRes);
							skippedPathDiVersionedResourceMap.put(resPath,
									versionedRes);
						} catch (DiCallbackFailedException dccf) {
							skippedExternalPathDiversionedResourceMap.put(
									resPath, versionedRes);
							skippedPathDiVersionedResourceMap.put(resPath,
									versionedRes);
						}
					}
				} else {
					// Folders not already skipped go only into the path map, because folders do
					// not fire OnRemoveFromClient.
					if (skippedPathDiVersionedResourceMap.get(resPath) == null) {
						// Not adding file to resources to be removed list
						// OnRemoveFromClient will handled the removal of these
						// files
						removedPathDiVersionedResourceMap.put(resPath,
								versionedRes);
					}
				}
			}
		}

		// A file may become skipped after its folder was put into the removal map, so once
		// everything is sorted the ancestors of each skipped entry are taken out of the removal
		// map.
		if (skippedPathDiVersionedResourceMap.size() > 0) {
			// This is to handle the case where resource is not deleted due to
			// error while calling OnRemoveFromClient
			// It is necessary to remove folder resources from the removal list
			// if any of the its children are not deleted.
			Iterator<DiVersionedResource> iter = skippedPathDiVersionedResourceMap
					.values().iterator();
			while (iter.hasNext()) {
				DiVersionedResource verRes = iter.next();
				StringBuffer resourceName = new StringBuffer();
				String parentPath = getParentPath(verRes.getPath(),
						resourceName);
				// Walks up from the skipped entry until the last name equals the root's name.
				// Example with root "/a" and skipped "/a/b/c.txt": "/a/b" is removed while the
				// name is "c.txt", "/a" is removed while the name is "b", and the walk stops when
				// the name becomes "a".
				while (!resourceName.toString().equals(diVersionedRes.getName())) {
					removedPathDiVersionedResourceMap.remove(parentPath);
					parentPath = getParentPath(parentPath, resourceName);
				}
			}
		}
	}

	/**
	 * Returns the parent path without a trailing slash and overwrites resourceName with the last
	 * path segment, so the caller can use the buffer as an output.
	 */
	private String getParentPath(String resourcePath, StringBuffer resourceName) {
		String[] splitPath = PathUtilities.splitPath(resourcePath);
		resourceName.delete(0, resourceName.length());
		resourceName.insert(0, splitPath[1]);
		return PathUtilities.removeTrailingSlash(splitPath[0]);
	}

	/**
	 * Checks the folder out for delete, then scans the activity's checked-out content and marks
	 * each resource at or under the folder as checked out for delete, reporting all of them in one
	 * AfterCheckOut event.
	 */
	public void checkOutForDelete(DiVersionedFolder diVersionedFolder,
			DiActivity diActivity) throws DiException {
		DiMonitor mon = diVersionedFolder.getManager()
				.getMonitor();
		mon.startRequest(TRACE, "VersionedFolderAccessor::checkOutForDelete");
		// This list is passed to the versioned-resource checkout first, and the matching resources
		// from the loop below are added to it.
		List<DiVersionedResource> activityResourcesCheckedout = new ArrayList<DiVersionedResource>();
		DiVersionedResource diResource = null;
		try {
			ActivityAccessor activityAccessor = (ActivityAccessor) getAccessor(DiActivity.class);
			VersionedResourceAccessor versionedResourceAccessor = (VersionedResourceAccessor) getAccessor(DiVersionedResource.class);

			// Verifying resource state
			versionedResourceAccessor
					.checkVersionedResourceStateBeforeCheckout(diVersionedFolder);

			// Verifying activity state
			activityAccessor.checkActivityStateBeforeCheckout(diActivity);

			// Both state checks run before the server checkout, so an invalid folder or activity
			// fails without changing anything.
			IActivity dvActivity = activityAccessor.getDVActivity(diActivity);
			versionedResourceAccessor.checkOutForDelete(diVersionedFolder,
					diActivity, dvActivity, activityResourcesCheckedout);

			IActivityContent dvActivityContent = activityAccessor
					.getActivityContent(dvActivity);
			// The activity content is read as a cursor: checkedOutCount gives the number of
			// nextCheckOutResource calls made.
			for (int index = 0; index < dvActivityContent.checkedOutCount(); index++) {
				ICheckedOutResource dvCheckedoutResource = dvActivityContent
						.nextCheckOutResource();
				String checkedoutResourcePath = PathUtilities
						.removeTrailingSlash(dvCheckedoutResource
								.getCanonicalPath());
				String resourceActualPath = PathUtilities
						.removeTrailingSlash(diVersionedFolder
								.getAbsoluteRemotePath());

				// The "/" suffix keeps sibling prefixes out: with folder "/ws/a", "/ws/a/x"
				// matches but "/ws/ab" does not.
				if (checkedoutResourcePath.equals(resourceActualPath)
						|| checkedoutResourcePath.startsWith(resourceActualPath + "/")) {

					// setting server context deadproperty on children
					DiProperty diCurrentCreationContextProperty = super
							.setServerContextDeadProperty(diVersionedFolder,
									dvCheckedoutResource, false);

					// The server-context dead property is set on the server resource first, and
					// its value then becomes the creation context of the SDIC object built from
					// it.
					diResource = versionedResourceAccessor
							.getDiVersionedResourceFromDVResource(diActivity,
									dvCheckedoutResource
											.getAsWorkingResource());
					setProperty(
							diResource,
							DiPropertyNameList.DiSDICPropertyName.VERSION_STATE,
							DiVersionedResourceStateEnum.CHECKED_OUT_FOR_DELETE);
					setProperty(
							diResource,
							DiPropertyNameList.DiSDICPropertyName.DELETED,
							Boolean.TRUE);
					super
							.fillCreationContextOnDiObject(diResource,
									diCurrentCreationContextProperty.getValue());

					activityResourcesCheckedout.add(diResource);

					// setting attributes on folder object
					if (checkedoutResourcePath.equals(resourceActualPath)) {
						// When the entry is the folder itself, the caller's object is refreshed
						// and marked the same way, so the caller sees the new state without a new
						// lookup.
						fillAttributes(diVersionedFolder, dvCheckedoutResource);
						setProperty(
								diVersionedFolder,
								DiPropertyNameList.DiSDICPropertyName.VERSION_STATE,
								DiVersionedResourceStateEnum.CHECKED_OUT_FOR_DELETE);
						setProperty(
								diVersionedFolder,
								DiPropertyNameList.DiSDICPropertyName.DELETED,
								Boolean.TRUE);
						super
								.fillCreationContextOnDiObject(
										diVersionedFolder,
										diCurrentCreationContextProperty
												.getValue());
					}

				}
			}
			String sideID = getSIDEID(diVersionedFolder);

			AfterCheckOut event = new AfterCheckOut(diActivity,
					activityResourcesCheckedout
							.toArray(new DiVersionedResource[activityResourcesCheckedout
									.size()]), sideID, true);
			event.informListeners();
		} catch (VcmFailure e) {
			// Server failures during the scan are wrapped as a plain DiException.
			throw new DiException(TRACE, e);
		} finally {
			mon.endRequest();
		}

	}

	/**
	 * Checks out only this folder, not its children, through the versioned-resource accessor,
	 * refreshes it from the returned working resource, marks it checked out for edit and fires
	 * AfterCheckOut for it alone.
	 */
	public void checkoutForEdit(DiVersionedFolder diVersionedFolder,
			DiActivity diActivity, boolean exclusive) throws DiException {
		DiMonitor mon = diVersionedFolder.getManager()
				.getMonitor();
		mon.startRequest(TRACE,
				"VersionedFileAccessorImpl::checkoutForEdit");
		try {
			VersionedResourceAccessor versionedResourceAccessor = (VersionedResourceAccessor) getAccessor(DiVersionedResource.class);
			IWorkingResource dvWorkingResource = versionedResourceAccessor
					.checkoutForEdit(diVersionedFolder, diActivity, exclusive);
			fillAttributes(diVersionedFolder, dvWorkingResource);
			setProperty(diVersionedFolder,
					DiPropertyNameList.DiSDICPropertyName.VERSION_STATE,
					DiVersionedResourceStateEnum.CHECKED_OUT_FOR_EDIT);
			AfterCheckOut event = new AfterCheckOut(diActivity,
					new DiVersionedResource[] { diVersionedFolder },
					getSIDEID(diVersionedFolder), true);
			event.informListeners();
		} finally {
			mon.endRequest();
		}
	}
	
	/**
	 * Delegates to the versioned-resource accessor, passing ICollection.class as the type of
	 * server resource to use for the folder.
	 */
	public DiObjectStateEnum getObjectState(DiVersionedFolder diVersionedFolder)
			throws DiException {
		DiMonitor mon = diVersionedFolder.getManager()
				.getMonitor();
		mon.startRequest(TRACE, "VersionedFolderAccessor::getObjectState");
		VersionedResourceAccessor verResAccessor = (VersionedResourceAccessor) getAccessor(DiVersionedResource.class);
		try {
			return verResAccessor.getObjectState(diVersionedFolder,
					ICollection.class);
		} finally {
			mon.endRequest();
		}
	}
}
