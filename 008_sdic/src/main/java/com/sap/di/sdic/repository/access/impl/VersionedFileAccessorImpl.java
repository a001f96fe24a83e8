/*
 * Bridges SDIC versioned-file objects and DeltaV server resources. Lookups build an IFile locator
 * from the object's DTR host and turn it into a DiVersionedFileImpl: workspace properties are
 * stamped first, then fillAttributes copies the server properties for the resource type. Content,
 * state checks and check-out work are delegated to the repository-file, versioned-resource,
 * resource and activity accessors obtained through getAccessor. Sync, upload, download, remove and
 * check-out are announced as events whose informListeners calls reach the registered sides; a
 * failed or cancelled callback leads to a Cancelled* event and is rethrown. Most public operations
 * open a monitor request and close it in a finally block.
 */
package com.sap.di.sdic.repository.access.impl;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.DiProperty;
import com.sap.di.sdic.DiPropertyNameList.DiPropertyNameImpl;
import com.sap.di.sdic.DiPropertyNameList.DiSDICPropertyName;
import com.sap.di.sdic.DiReasonCode;
import com.sap.di.sdic.DiSyncStateEnum;
import com.sap.di.sdic.IDProperty;
import com.sap.di.sdic.access.impl.AccessorImpl;
import com.sap.di.sdic.callback.DiRepositoryOperationTypeEnum;
import com.sap.di.sdic.exception.DiCallbackCancelledException;
import com.sap.di.sdic.exception.DiCallbackFailedException;
import com.sap.di.sdic.exception.DiCommunicationException;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.exception.DiInvalidStateException;
import com.sap.di.sdic.exception.DiRemoteServerException;
import com.sap.di.sdic.exception.DiValidationException;
import com.sap.di.sdic.host.DTRHost;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.di.sdic.impl.DiSDICPropertyImpl;
import com.sap.di.sdic.repository.DiActivity;
import com.sap.di.sdic.repository.DiLocalResource;
import com.sap.di.sdic.repository.DiObjectStateEnum;
import com.sap.di.sdic.repository.DiRepositoryFile;
import com.sap.di.sdic.repository.DiResource;
import com.sap.di.sdic.repository.DiVersionedFile;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.di.sdic.repository.DiVersionedResourceStateEnum;
import com.sap.di.sdic.repository.DiWorkspace;
import com.sap.di.sdic.repository.access.ActivityAccessor;
import com.sap.di.sdic.repository.access.RepositoryFileAccessor;
import com.sap.di.sdic.repository.access.ResourceAccessor;
import com.sap.di.sdic.repository.access.VersionedFileAccessor;
import com.sap.di.sdic.repository.access.VersionedResourceAccessor;
import com.sap.di.sdic.repository.access.event.AfterCheckOut;
import com.sap.di.sdic.repository.access.event.AfterSync;
import com.sap.di.sdic.repository.access.event.BeforeRemoveFromClient;
import com.sap.di.sdic.repository.access.event.BeforeSync;
import com.sap.di.sdic.repository.access.event.CancelledDownload;
import com.sap.di.sdic.repository.access.event.CancelledUpload;
import com.sap.di.sdic.repository.access.event.DownloadVersionedFile;
import com.sap.di.sdic.repository.access.event.OnRemoveFromClient;
import com.sap.di.sdic.repository.access.event.OnSync;
import com.sap.di.sdic.repository.access.event.UploadVersionedFile;
import com.sap.di.sdic.repository.access.impl.sync.DiDownloadVersionFileImpl;
import com.sap.di.sdic.repository.impl.DiVersionedFileImpl;
import com.sap.di.sdic.state.store.PropertyValueExtractor;
import com.sap.di.sdic.util.DiMonitor;
import com.sap.di.sdic.util.PathUtilities;
import com.sap.di.sdic.util.SDICLogUtil;
import com.sap.tc.logging.Location;
import com.tssap.dtr.client.lib.deltavlib.IActivity;
import com.tssap.dtr.client.lib.deltavlib.ICheckedOutResource;
import com.tssap.dtr.client.lib.deltavlib.ICollection;
import com.tssap.dtr.client.lib.deltavlib.IFile;
import com.tssap.dtr.client.lib.deltavlib.IResource;
import com.tssap.dtr.client.lib.deltavlib.IVersion;
import com.tssap.dtr.client.lib.deltavlib.IVersionControlledResource;
import com.tssap.dtr.client.lib.deltavlib.IWorkingResource;
import com.tssap.dtr.client.lib.deltavlib.VcmFailure;
import com.tssap.dtr.client.lib.deltavlib.factory.DefaultPropertyManagerAccess;
import com.tssap.dtr.client.lib.deltavlib.properties.ICachedPropertyManager;
import com.tssap.dtr.client.lib.deltavlib.properties.IProperty;
import com.tssap.dtr.client.lib.deltavlib.xcm.IActivityContent;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements the <code>VersionedFileAccessor</code> interface.
 * 
 */
public class VersionedFileAccessorImpl extends AccessorImpl implements
		VersionedFileAccessor {
	/**
	 * Trace location passed to the monitor on every request and to every exception this class
	 * throws.
	 */
	private static final Location TRACE = Location
			.getLocation(VersionedFileAccessorImpl.class);

	/**
	 * Base file properties that fillPropertyList puts at the head of every list it builds, before
	 * the type-specific names added by the versioned resource accessor.
	 */
	private static final String[] filePropNames = {
			DiSDICPropertyName.SIZE.getQualifiedName(), DiSDICPropertyName.CONTENTTYPE.getQualifiedName(),
			DiSDICPropertyName.RESOURCE_TYPE.getQualifiedName() };

	/**
	 * For each DeltaV resource class it builds a property list and registers it with the shared
	 * cached property manager. The VCR and file lists are also kept in fields, each in a plain
	 * form and an extended form.
	 */
	public VersionedFileAccessorImpl(DiInternalManager mgr) {
		super(mgr);

		// One list is reused for every resource type, so it must be cleared before the next type
		// is filled; otherwise each later registration would inherit the earlier names.
		List<String> props = new ArrayList<String>();
		ICachedPropertyManager cachedPropMgr = DefaultPropertyManagerAccess
				.getInstance();

		// VersionControlledResource
		fillPropertyList(props, "VCR");
		// The array is taken before the self-checkouts name is appended. As a result
		// _vcrRequiredProperties lacks XCM_VCR_SELF_CHECKOUTS, while
		// _vcrExtendedCheckoutProperties holds the same names plus that one.
		_vcrRequiredProperties = props.toArray(new String[props.size()]);
		cachedPropMgr.setResourceCachedProperties(
				IVersionControlledResource.class, _vcrRequiredProperties);

		// Only the extended array gets this name; the cached registration above has already been
		// made with the shorter array.
		props.add(DiSDICPropertyName.XCM_VCR_SELF_CHECKOUTS.getQualifiedName());
		_vcrExtendedCheckoutProperties = props
				.toArray(new String[props.size()]);
		// Without this clear the VERSION list would start with every VCR name and the extra
		// checkout property.
		props.clear();

		// Version
		fillPropertyList(props, "VERSION");
		cachedPropMgr.setResourceCachedProperties(IVersion.class,
				props.toArray(new String[props.size()]));
		props.clear();

		// Working resources get their own cached list, built from an empty list because of the
		// clear above.
		fillPropertyList(props, "WORKING_RESOURCE");
		cachedPropMgr.setResourceCachedProperties(IWorkingResource.class,
				props.toArray(new String[props.size()]));

		// The clear sits after the working-resource registration so the FILE list starts empty.
		props.clear();
		fillPropertyList(props, "FILE");
		// Same split as for VCRs: _fileRequiredProperties is registered and stored, and
		// _fileExtendedRequiredProperties adds XCM_VCR_IS_SELFCHECKOUT on top of it.
		_fileRequiredProperties = props.toArray(new String[props.size()]);
		cachedPropMgr.setResourceCachedProperties(IFile.class,
				_fileRequiredProperties);

		props.add(DiSDICPropertyName.XCM_VCR_IS_SELFCHECKOUT.getQualifiedName());
		_fileExtendedRequiredProperties = props
				.toArray(new String[props.size()]);
		props.clear();

		// The collection list also starts with size, content type and resource type, because
		// fillPropertyList always prepends filePropNames.
		fillPropertyList(props, "COLLECTION");
		cachedPropMgr.setResourceCachedProperties(ICollection.class,
				props.toArray(new String[props.size()]));

	}

	/**
	 * @see com.sap.di.sdic.repository.access.VersionedResourceAccessor#addToVersionControl(com.sap.di.sdic.repository.DiLocalResource,
	 *      com.sap.di.sdic.repository.DiActivity)
	 */
	@Override
	public DiVersionedFile addToVersionControl(DiLocalResource obj,
			DiActivity activity) throws DiException {
		// A resource already checked out for create is rejected. Every other state is passed on to
		// the versioned resource accessor, which performs the actual add.
		if (obj.getVersionState().equals(
				DiVersionedResourceStateEnum.CHECKED_OUT_FOR_CREATE)) {
			throw new DiInvalidStateException(TRACE,
					DiReasonCode.RESOURCE_ALREADY_IN_VERSION_CONTROL);
		}
		VersionedResourceAccessor accessor = (VersionedResourceAccessor) getAccessor(DiVersionedResource.class);

		DiVersionedResource resource = accessor.addToVersionControl(obj,
				activity);

		// copyProperty is applied to the returned resource and the local object for the version
		// state and the creation context, so the returned file carries the same values for both.
		copyProperty(resource, obj, DiSDICPropertyName.VERSION_STATE);
		copyProperty(resource, obj, DiSDICPropertyName.SDIC_OBJ_CREATION_CONTEXT);
		// The cast relies on the versioned resource accessor returning a file object when it is
		// given a file.
		return (DiVersionedFile) resource;
	}

	/**
	 * @see com.sap.di.sdic.repository.access.VersionedFileAccessor#createVersionedFile(com.sap.di.sdic.DiObject)
	 */
	@Override
	public DiVersionedFile createVersionedFile(DiObject diObject) {
		// Only an in-memory object is built here: it has a URL key derived from diObject and the
		// workspace properties of that object. No server properties are read.
		DiVersionedFileImpl verFile = new DiVersionedFileImpl(diObject
				.getManager());
		verFile.setURLKey(getURLKey(diObject));
		addWorkspaceProperties(verFile, diObject);
		return verFile;
	}

	/**
	 * @see com.sap.di.sdic.repository.access.VersionedFileAccessor#getContent(com.sap.di.sdic.repository.DiVersionedFile)
	 */
	@Override
	public InputStream getContent(DiVersionedFile obj) throws DiException {
		// Reading content is handled entirely by the repository file accessor, so versioned and
		// unversioned files share one read path.
		return ((RepositoryFileAccessor) getAccessor(DiRepositoryFile.class))
				.getContent(obj);
	}

	/**
	 * @see com.sap.di.sdic.repository.access.VersionedFileAccessor#setContent(com.sap.di.sdic.repository.DiVersionedFile,
	 *      java.io.InputStream, java.lang.String, long)
	 */
	@Override
	public void setContent(DiVersionedFile obj, InputStream content,
			String contentType, long length) throws DiException {
		((RepositoryFileAccessor) getAccessor(DiRepositoryFile.class))
				.setContent(obj, content, contentType, length);
	}

	/**
	 * @see com.sap.di.sdic.repository.access.VersionedFileAccessor#getVersionedFile(com.sap.di.sdic.repository.DiWorkspace,
	 *      java.lang.String)
	 */
	@Override
	public DiVersionedFile getVersionedFile(DiWorkspace workspace,
			String filePath) throws DiException {
		// A null limitPath means the access context lookup runs without a path limit.
		return getVersionedFile(workspace, filePath, null);
	}

	/**
	 * @see com.sap.di.sdic.repository.access.VersionedFileAccessor#getVersionedFile(com.sap.di.sdic.repository.DiWorkspace,
	 *      java.lang.String, java.lang.String)
	 */
	public DiVersionedFile getVersionedFile(DiWorkspace workspace,
			String filePath, String limitPath) throws DiException {
		// The monitor request is closed in finally, so it also closes when the lookup throws.
		DiMonitor mon = workspace.getManager().getMonitor();
		String meth = "VersionedFileAccessor::getVersionedFile";
		mon.startRequest(TRACE, meth);
		try {
			// The access context is tried first. Only when it yields nothing does the lookup fall
			// back to the workspace's own file.
			VersionedResourceAccessor verResAccessor = (VersionedResourceAccessor) getAccessor(DiVersionedResource.class);
			
			// try to get the resource, respecting the access context
			DiVersionedResource resource = verResAccessor.getAccessContextResource(workspace,
					filePath, limitPath);
			// Example: with no access context resource for the path, the result is whatever
			// getActiveVersionedFile returns, which is null on a server 404.
			if (resource == null) {
				// no access context resource: return the resource from the
				// current workspace
				resource = getActiveVersionedFile(workspace, filePath);
				
			}
			
			// The cast assumes the path names a file; a non-file resource from the access context
			// would fail here with ClassCastException.
			return (DiVersionedFile) resource;
		} finally {
			mon.endRequest();
		}
	}

	/**
	 * Returns the versioned file at the given path in the workspace of
	 * <code>obj</code>, or <code>null</code> if the server reports 404.
	 */
	@Override
	public DiVersionedFile getWorkspaceVersionedFile(DiObject obj,
			String filePath) throws DiException {

		DiMonitor mon = obj.getManager().getMonitor();
		String meth = "VersionedFileAccessor::getWorkspaceVersionedFile";
		mon.startRequest(TRACE, meth);
		try{
			// The DTR host comes from obj, and ensureBaseServerPath normalises filePath before the
			// IFile locator is created.
			DTRHost host = getDTRHost(obj);
			IFile dvFile = host.getDeltaVLocatorFactory().createFile(
					host.getConnectionID(),
					host.ensureBaseServerPath(filePath));
			// A VcmFailure raised while fetching attributes for the locator is handled by the
			// catch below.
			return getVersionedFileFromResource(obj, dvFile);
		} catch (VcmFailure e) {
			// Only a 404 status becomes a null return; any other server status is wrapped as
			// DiRemoteServerException.
			if(e.getStatusCode()==404)
			{
				return null;
			}
			
			throw new DiRemoteServerException(TRACE, e);
			
		}
		finally
		{
			mon.endRequest();
		}
	}

	/**
	 * Works like getWorkspaceVersionedFile but returns a download object built from the IFile.
	 * That helper wraps its own VcmFailure as DiCommunicationException, so the 404 branch here
	 * only sees failures raised while the locator is created.
	 */
	public DiVersionedFile getWorkspaceVersionedFileWithContents(DiObject obj,String filePath)throws DiException
	{
		DiMonitor mon = obj.getManager().getMonitor();
		String meth = "VersionedFileAccessor::getWorkspaceVersionedFileWithContents";
		mon.startRequest(TRACE, meth);
		try{
			DTRHost host = getDTRHost(obj);
			IFile dvFile = host.getDeltaVLocatorFactory().createFile(
					host.getConnectionID(),
					host.ensureBaseServerPath(filePath));
			return getVersionedFileFromResourceWithContents(obj, dvFile);
		} catch (VcmFailure e) {
			if(e.getStatusCode()==404)
			{
				return null;
			}
			
			throw new DiRemoteServerException(TRACE, e);
			
		}
		finally
		{
			mon.endRequest();
		}
	}

	/**
	 * @see com.sap.di.sdic.repository.access.VersionedFileAccessor#getActiveVersionedFile(com.sap.di.sdic.repository.DiWorkspace,
	 *      java.lang.String)
	 */
	@Override
	public DiVersionedFile getActiveVersionedFile(DiWorkspace workspace,
			String filePath) throws DiException {
		// The active file is simply the workspace file at that path; the access context is not
		// consulted here.
		return getWorkspaceVersionedFile(workspace, filePath);
	}

	/**
	 * @see com.sap.di.sdic.repository.access.VersionedFileAccessor#getVersionedFileFromResource(com.sap.di.sdic.DiObject,
	 *      com.tssap.dtr.client.lib.deltavlib.IResource)
	 */
	@Override
	public DiVersionedFile getVersionedFileFromResource(DiObject diObject,
			IResource resource) throws DiException {
		// Order matters here: the URL key and workspace properties are set first, then
		// fillAttributes overwrites or adds the server-side properties read from resource.
		DiVersionedFileImpl verFile = new DiVersionedFileImpl(diObject
				.getManager());
		setURLKey(diObject, verFile);

		addWorkspaceProperties(verFile, diObject);
		fillAttributes(verFile, resource);

		return verFile;
	}

	/**
	 * The workspace of the new file is taken from its context object. A workspace supplies its own
	 * resource ID and absolute remote path, an activity supplies XCM_WORKSPACE and DAV_WORKSPACE,
	 * and any other object (for example another file) passes on its WORKSPACE_ID and
	 * DAV_WORKSPACE.
	 */
	private void addWorkspaceProperties(DiVersionedFileImpl verFileImpl,
			DiObject diObject) {
		IDProperty workspaceID;
		String workspacePath;
		if (diObject instanceof DiWorkspace) {
			workspaceID = this.getUniqueIDProperty(diObject,
					DiSDICPropertyName.RESOURCEID);
			workspacePath = this.getStringProperty(diObject,
					DiSDICPropertyName.ABSOLUTE_REMOTE_PATH);
		}
		else if (diObject instanceof DiActivity) {
			workspaceID = this.getUniqueIDProperty(diObject,
					DiSDICPropertyName.XCM_WORKSPACE);
			workspacePath = this.getStringProperty(diObject, DiSDICPropertyName.DAV_WORKSPACE);
		} else {
			workspaceID = this.getUniqueIDProperty(diObject, DiSDICPropertyName.WORKSPACE_ID);
			workspacePath = this.getStringProperty(diObject, DiSDICPropertyName.DAV_WORKSPACE);
		}
		this.setProperty(verFileImpl, DiSDICPropertyName.WORKSPACE_ID, workspaceID);
		this.setProperty(verFileImpl, DiSDICPropertyName.DAV_WORKSPACE, workspacePath);
	}

	/**
	 * Builds a download object bound to the DeltaV file and gives it the same workspace properties
	 * as a plain versioned file.
	 */
	public DiVersionedFile getVersionedFileFromResourceWithContents(DiObject object, IFile file)throws DiException
	{
		try {
			DiDownloadVersionFileImpl dldVerFile = new DiDownloadVersionFileImpl(
					object, file);
			addWorkspaceProperties(dldVerFile, object);
			return dldVerFile;
		} catch (VcmFailure e1) {
			throw new DiCommunicationException(TRACE, e1);
		}
	}

	/**
	 * Only a closed version can be synced. BeforeSync fires before the server is asked, so
	 * listeners see it even when the resource turns out unchanged, in which case OnSync and
	 * AfterSync are skipped.
	 */
	@Override
	public long sync(DiResource resource, long lastSyncedISN)
			throws DiException {

		// check resource state
		DiVersionedResourceStateEnum versionState = (DiVersionedResourceStateEnum) getProperty(
				resource, DiSDICPropertyName.VERSION_STATE);
		if (!versionState.equals(DiVersionedResourceStateEnum.CLOSED_VERSION)) {
			// The message arguments are the actual state (given twice) followed by the expected
			// CLOSED_VERSION.
			throw new DiInvalidStateException(TRACE,
					DiReasonCode.INVALID_RESOURCE_STATE, new Object[] {
							versionState, versionState,
							DiVersionedResourceStateEnum.CLOSED_VERSION });
		}

		// The side component code from the manager environment is the only entry in the sides list
		// given to BeforeSync and OnSync.
		String sideid = (String) resource.getManager().getEnvironment()
				.get("sdic.control.side.component.code");

		List<String> sides = new ArrayList<String>();
		sides.add(sideid);

		VersionedResourceAccessor vResAcc = (VersionedResourceAccessor) getAccessor(DiVersionedResource.class);
		ResourceAccessor resAcc = (ResourceAccessor) getAccessor(DiResource.class);

		// call BeforeSync event
		BeforeSync beforeSync = new BeforeSync(resource, sides
				.toArray(new String[sides.size()]));
		beforeSync.informListeners();
		// A null server resource is treated as a deletion on the server.
		IResource res = resAcc.getResource(resource);
		try {
			if (res != null) {
				String resID = res.getProperty(
						DiSDICPropertyName.RESOURCEID.getQualifiedName()).getValue();

				// Equal resource IDs mean the server already holds the version the client has.
				// Example: local ID equal to server ID → return 0 after BeforeSync only.
				if (resID.equals(resource.getResourceID())) {
					// resource unchanged, skip the remaining events
					return 0;
				}

				DownloadVersionedFile dldVerFile = new DownloadVersionedFile(resource, DiRepositoryOperationTypeEnum.SYNC, true);
				dldVerFile.informListeners();

				// Attributes are refreshed from the server only when the download event reports at
				// least one result; otherwise the local properties are kept.
				if (dldVerFile.getDownloadResult().size() > 0)
					vResAcc.fillAttributes(resource, res);

			} else {
				// The resource is marked deleted and in sync before the download event, so
				// listeners handling that event see the deletion.
				setProperty(resource, DiSDICPropertyName.DELETED, true);
				setProperty(resource, DiSDICPropertyName.SYNC_STATE, DiSyncStateEnum.IN_SYNC);
				DownloadVersionedFile dldVerFile = new DownloadVersionedFile(resource, DiRepositoryOperationTypeEnum.SYNC, true);
				dldVerFile.informListeners();
			}
		} catch (VcmFailure e) {
			throw new DiRemoteServerException(TRACE, e);
		}
		// The resource is given both as the event source and as the synced object.
		OnSync onSyncEvent = new OnSync(resource, DiRepositoryOperationTypeEnum.SYNC, sides,resource);
		onSyncEvent.informListeners();
		// call AfterSync event
		AfterSync afterSync = new AfterSync(resource);
		afterSync.informListeners();

		return 0;
	}

	/**
	 * A reduced sync: no state check, no BeforeSync, no resource-ID comparison and no AfterSync.
	 * It always fires the download event and then OnSync for the configured side.
	 */
	@Override
    public long syncWithoutRaisingBeforeEndEvent(DiResource resource, long lastSyncedISN) throws DiException
    {
		
		String sideid = (String) resource.getManager().getEnvironment()
		.get("sdic.control.side.component.code");

		List<String> sides = new ArrayList<String>();
		sides.add(sideid);
		// call OnSync event
		DownloadVersionedFile dldVerFile = new DownloadVersionedFile(resource, DiRepositoryOperationTypeEnum.SYNC, true);
		dldVerFile.informListeners();
		OnSync onSyncEvent = new OnSync(resource, DiRepositoryOperationTypeEnum.SYNC, sides,resource);
		onSyncEvent.informListeners();
		return 0;
		
    }

	/**
	 * The length is the cached SIZE property, so no server call is made.
	 */
	public long getContentLength(DiVersionedFile obj) {
		return this.getLongProperty(obj, DiSDICPropertyName.SIZE);
	}

	/**
	 * @see com.sap.di.sdic.repository.access.VersionedFileAccessor#fillAttributes(com.sap.di.sdic.DiObject,
	 *      com.tssap.dtr.client.lib.deltavlib.IResource)
	 */
	@Override
	public void fillAttributes(DiObject sdicObj, IResource dvResource)
			throws DiException {
		// The property names are chosen by the resource type stored on the server resource. Each
		// name present on the server is copied onto the SDIC object, then the prefetched flags are
		// added.
		String meth = "VersionedFileAccessor#fillAttributes";
		DiMonitor mon = sdicObj.getManager().getMonitor();
		mon.startRequest(TRACE, meth);

		try {
			DiObjectImpl impl = (DiObjectImpl) sdicObj;

			List<String> propNameList = new ArrayList<String>();
			String resourceType = dvResource.getProperty(
					DiSDICPropertyName.RESOURCE_TYPE.getQualifiedName()).getValue();

			// the DAV workspace property is read separately below as a string
			fillPropertyList(propNameList, resourceType);
			// List.remove(Object) drops only the first occurrence. Both entries are removed so the
			// loop does not copy them as plain values; DAV_WORKSPACE gets separate handling below.
			propNameList.remove(DiSDICPropertyName.DAV_WORKSPACE.getQualifiedName());
			propNameList.remove(DiSDICPropertyName.RESOURCETYPE.getQualifiedName());

			Iterator<String> it = propNameList.iterator();
			while (it.hasNext()) {
				String propName = it.next();
				// A null property is skipped, so the SDIC object keeps whatever value it already
				// had for that name.
				IProperty prop = dvResource.getProperty(propName);
				// workaround to circumvent unset properties like checked-in-at
				// on server
				if (prop != null) {
					impl.setSDICProperty(
							DiPropertyNameImpl.getFromName(propName), prop
									.getValue());
				}
			}

			// take the DAV workspace path from the first child of the property
			IProperty prop = dvResource.getProperty(DiSDICPropertyName.DAV_WORKSPACE
					.getQualifiedName());
			// The DAV workspace value is the first child's value, not the value of the property
			// itself.
			if (prop != null) {
				impl.setSDICProperty(DiSDICPropertyName.DAV_WORKSPACE, prop
						.getFirstChild().getValue());
			}

			// fill prefetched properties
			fillPrefetchedProperties(sdicObj, dvResource);
		} catch (VcmFailure e) {
			throw new DiRemoteServerException(TRACE, e);
		} finally {
			mon.endRequest();
		}
	}

	/**
	 * @see com.sap.di.sdic.repository.access.VersionedFileAccessor#fillPropertyList(java.util.List,
	 *      java.lang.String)
	 */
	public void fillPropertyList(List<String> requiredPropertyNames,
			String resourceType) {
		// Appends without clearing: the caller's list gets the base file names first, then the
		// versioned resource accessor adds the names for resourceType.
		for (int i = 0; i < filePropNames.length; i++) {
			requiredPropertyNames.add(filePropNames[i]);
		}

		VersionedResourceAccessor verResAcc = (VersionedResourceAccessor) getAccessor(DiVersionedResource.class);
		verResAcc.fillPropertyList(requiredPropertyNames, resourceType);
	}

	/**
	 * @see com.sap.di.sdic.repository.access.VersionedFileAccessor#fillPrefetchedProperties(com.sap.di.sdic.DiObject,
	 *      com.tssap.dtr.client.lib.deltavlib.IResource)
	 */
	@Override
	public void fillPrefetchedProperties(DiObject res, IResource obj)
			throws DiException {
		// The two delegates run first, and IS_FILE and IS_VERSIONED are set last so both are true
		// whatever the delegates wrote.
		RepositoryFileAccessor fileAcc = (RepositoryFileAccessor) getAccessor(DiRepositoryFile.class);
		fileAcc.fillPrefetchedProperties(res, obj);

		VersionedResourceAccessor verResAcc = (VersionedResourceAccessor) getAccessor(DiVersionedResource.class);
		verResAcc.fillPrefetchedProperties(res, obj);
		DiObjectImpl diObjImpl = (DiObjectImpl) res;
		diObjImpl.setSDICProperty(DiSDICPropertyName.IS_FILE, Boolean.TRUE);
		diObjImpl.setSDICProperty(DiSDICPropertyName.IS_VERSIONED, Boolean.TRUE);
	}

	/**
	 * @see com.sap.di.sdic.repository.access.VersionedFileAccessor#fillAttributesFromExtractor(com.sap.di.sdic.repository.DiVersionedFile,
	 *      com.sap.di.sdic.state.store.PropertyValueExtractor)
	 */
	@Override
	public void fillAttributesFromExtractor(DiVersionedFile file,
			PropertyValueExtractor extractor) throws DiException {

		// Same idea as fillAttributes, but the values come from the local state extractor. Only
		// DAV_WORKSPACE is removed here, so RESOURCETYPE is copied like any other property.
		List<String> propNameList = new ArrayList<String>();
		String[] propNames = null;

		String resourceType = extractor
				.getStringPropertyValue(DiSDICPropertyName.RESOURCE_TYPE);

		fillPropertyList(propNameList, resourceType);
		propNameList.remove(DiSDICPropertyName.DAV_WORKSPACE.getQualifiedName());

		propNames = propNameList.toArray(new String[propNameList
				.size()]);

		DiObjectImpl impl = (DiObjectImpl) file;

		for (int i = 0; i < propNames.length; i++) {
			String propName = propNames[i];
			// Every name from fillPropertyList must map to a DiSDICPropertyName, otherwise this
			// cast throws ClassCastException.
			DiSDICPropertyName diPropertyName = (DiSDICPropertyName) (Object) DiPropertyNameImpl.getFromName(propName);
				// Each listed name is set from the extractor, with no null check unlike
				// fillAttributes.
				impl.setSDICProperty(diPropertyName, extractor
						.getPropertyValue(diPropertyName));
		}
		fillPrefetchedPropFromExtractor(file, extractor);

	}

	@Override
	public void fillPrefetchedPropFromExtractor(DiVersionedFile file,
			PropertyValueExtractor extractor) throws DiException {
		// Delegates run first; afterwards the file is marked as a non-collection file, and
		// IS_VERSIONED is taken from the extractor rather than forced to true.
		RepositoryFileAccessor fileAcc = (RepositoryFileAccessor) getAccessor(DiRepositoryFile.class);
		fileAcc.fillPrefetchedPropFromExtractor(file, extractor);

		VersionedResourceAccessor verResAcc = (VersionedResourceAccessor) getAccessor(DiVersionedResource.class);
		verResAcc.fillPrefetchedPropFromExtractor((DiObjectImpl) file,
				extractor);
		DiObjectImpl impl = (DiObjectImpl) file;

		impl.setSDICProperty(DiSDICPropertyName.IS_FILE, Boolean.TRUE);
		impl.setSDICProperty(DiSDICPropertyName.IS_COLLECTION, Boolean.FALSE);
		impl.setSDICProperty(DiSDICPropertyName.IS_VERSIONED, extractor
				.getBooleanPropertyValue(DiSDICPropertyName.IS_VERSIONED));

		impl.setSDICProperty(DiSDICPropertyName.IS_VERSIONED, extractor
				.getBooleanPropertyValue(DiSDICPropertyName.IS_VERSIONED));
	}

	/**
	 * Variant of <code>setContent</code> with additional
	 * <code>workingResourcePath</code> and <code>xcmPath</code> parameters;
	 * delegates to the repository file accessor.
	 */
	@Override
	public void setContent(DiObject urlObject, String workingResourcePath,
			String xcmPath, InputStream content, String contentType,
			long length, DiProperty[] properties) throws DiException {
		((RepositoryFileAccessor) getAccessor(DiRepositoryFile.class))
				.setContent(urlObject, workingResourcePath, xcmPath, content,
						contentType, length, properties);
	}

	/**
	 * The property is written to the DeltaV proxy resource of the file, and a DeltaV failure is
	 * reported as DiRemoteServerException.
	 */
	@Override
	public void setDocumentType(DiVersionedFile file, String documentType)
			throws DiException {
		ResourceAccessor resAcc = (ResourceAccessor) getAccessor(DiResource.class);
		IResource dvRes = (IResource) resAcc.getDeltaVProxyResource(file);
		try {
			DiProperty docType = new DiSDICPropertyImpl(
					DiSDICPropertyName.RESOURCE_DOCUMENT_TYPE, documentType);

			setServerProperties(dvRes, file, new DiProperty[] { docType }, true);
		} catch (VcmFailure e) {
			throw new DiRemoteServerException(TRACE, e);
		}
	}

	/**
	 * Same path as setDocumentType, but it writes the format version property.
	 */
	@Override
	public void setFormatVersion(DiVersionedFile file, String formatVersion)
			throws DiException {
		ResourceAccessor resAcc = (ResourceAccessor) getAccessor(DiResource.class);
		IResource dvRes = (IResource) resAcc.getDeltaVProxyResource(file);
		try {
			DiProperty formatVer = new DiSDICPropertyImpl(
					DiSDICPropertyName.RESOURCE_FORMAT_VERSION, formatVersion);

			setServerProperties(dvRes, file, new DiProperty[] { formatVer },
					true);
		} catch (VcmFailure e) {
			throw new DiRemoteServerException(TRACE, e);
		}
	}

	/**
	 * Both properties go to the server in a single setServerProperties call instead of two
	 * separate writes.
	 */
	public void setDocumentTypeAndFormatVersion(DiVersionedFile file,
			String documentType, String formatVersion) throws DiException {
		ResourceAccessor resAcc = (ResourceAccessor) getAccessor(DiResource.class);
		IResource dvRes = (IResource) resAcc.getDeltaVProxyResource(file);
		try {
			DiProperty docType = new DiSDICPropertyImpl(
					DiSDICPropertyName.RESOURCE_DOCUMENT_TYPE, documentType);
			DiProperty formatVer = new DiSDICPropertyImpl(
					DiSDICPropertyName.RESOURCE_FORMAT_VERSION, formatVersion);

			setServerProperties(dvRes, file, new DiProperty[] { docType,
					formatVer }, true);
		} catch (VcmFailure e) {
			throw new DiRemoteServerException(TRACE, e);
		}
	}

	/**
	 * Folders and closed versions are rejected in that order. Files for which
	 * PathUtilities.isDCRelatedFile is true are accepted silently without firing the upload event.
	 */
	public void upload(DiVersionedFile obj,
			DiRepositoryOperationTypeEnum diRepositoryOperationTypeEnum,
			boolean forceUpload) throws DiException {

		DiMonitor mon = obj.getManager().getMonitor();
		String meth = "VersionedResourceAccessor::upload";
		mon.startRequest(TRACE, meth);
		try {
			if (!obj.isFile()) {
				throw new DiValidationException(TRACE,
						DiReasonCode.UPLOAD_ON_FOLDER_NOT_ALLOWED);
			}
			if (obj.getVersionState().equals(DiVersionedResourceStateEnum.CLOSED_VERSION)) {
				throw new DiValidationException(TRACE,
						DiReasonCode.UPLOAD_ON_CLOSED_RESOURCE_NOT_ALLOWED);
			}

			if(!PathUtilities.isDCRelatedFile(obj.getName()))
			{
				UploadVersionedFile uploadEvent = new UploadVersionedFile(obj,
						diRepositoryOperationTypeEnum, forceUpload);
				uploadEvent.informListeners();
			}
		}
		// Firing cancel upload in case the upload is cancelled by the sides or
		// when callback fails
		catch (DiCallbackFailedException e) {
			// A failed or cancelled callback is announced as CancelledUpload with the side ID from
			// the exception and then rethrown. The event always carries
			// REPOSITORY_RESOURCE_UPLOAD, whatever operation type the caller passed.
			SDICLogUtil.traceDebug(TRACE,
					"Callback to clients could not be performed - {0}.", new Object[] { e });
			CancelledUpload event = new CancelledUpload(obj, e.getSIDEID(),
					DiRepositoryOperationTypeEnum.REPOSITORY_RESOURCE_UPLOAD,
					new DiVersionedResource[] { obj });
			event.informListeners();
			throw e;
		} catch (DiCallbackCancelledException e) {
			SDICLogUtil.traceDebug(TRACE,
					"Upload was cancelled by a SIDE - {0}. Error Information {1}.",
					new Object[] { e.getSIDEID(), e });
			CancelledUpload event = new CancelledUpload(obj, e.getSIDEID(),
					DiRepositoryOperationTypeEnum.REPOSITORY_RESOURCE_UPLOAD,
					new DiVersionedResource[] { obj });
			event.informListeners();
			throw e;
		} finally {
			mon.endRequest();
		}
	}

	/**
	 * Mirrors upload with download reason codes and events. Here the cancel events carry the
	 * caller's operation type.
	 */
	public void download(DiVersionedFile obj,
			DiRepositoryOperationTypeEnum diRepositoryOperationTypeEnum,
			boolean forceDownload) throws DiException {
		DiMonitor mon = obj.getManager().getMonitor();
		String meth = "VersionedResourceAccessor::upload";
		mon.startRequest(TRACE, meth);
		try {
			if (!obj.isFile()) {
				throw new DiValidationException(TRACE,
						DiReasonCode.DOWNLOAD_ON_FOLDER_NOT_ALLOWED);
			}
			if (obj.getVersionState().equals(DiVersionedResourceStateEnum.CLOSED_VERSION)) {
				throw new DiValidationException(TRACE,
						DiReasonCode.DOWNLOAD_ON_CLOSED_RESOURCE_NOT_ALLOWED);
			}
			if(!PathUtilities.isDCRelatedFile(obj.getName()))
			{
				DownloadVersionedFile downloadEvent = new DownloadVersionedFile(
						obj, diRepositoryOperationTypeEnum, forceDownload);
				downloadEvent.informListeners();
			}
		} catch (DiCallbackFailedException e) {
			// CancelledDownload goes out before the exception is rethrown, so listeners are
			// informed even though the caller sees the failure.
			SDICLogUtil.traceDebug(TRACE,
					"Callback to clients could not be performed - {0}.", new Object[] { e });
			CancelledDownload event = new CancelledDownload(obj, e.getSIDEID(),
					diRepositoryOperationTypeEnum,
					new DiVersionedResource[] { obj });
			event.informListeners();
			throw e;

		} catch (DiCallbackCancelledException e) {
			SDICLogUtil.traceDebug(TRACE,
					"Upload was cancelled by a SIDE - {0}. Error Information {1}.",
					new Object[] { e.getSIDEID(), e });
			CancelledDownload event = new CancelledDownload(obj, e.getSIDEID(),
					diRepositoryOperationTypeEnum,
					new DiVersionedResource[] { obj });

			event.informListeners();
			throw e;

		} finally {
			mon.endRequest();
		}

	}
	
	/**
	 * Each resource ends in exactly one map keyed by its path: removedRes when the
	 * OnRemoveFromClient listeners succeed, skippedRes when a side cancels or a callback fails.
	 * Any other DiException propagates and leaves both maps unchanged.
	 */
	public void performRemoveFromClient(DiVersionedResource obj, BeforeRemoveFromClient beforeEvent, Map<String, DiVersionedResource> skippedRes, Map<String, DiVersionedResource> removedRes) throws DiException
	{
		OnRemoveFromClient onRemoveFromClient = new OnRemoveFromClient(obj, obj);
		String resPath = obj.getPath();
		
    	try {
			onRemoveFromClient.informListeners();
			removedRes.put(resPath, obj);
    	} 
		catch (DiCallbackCancelledException e) 
		{
    		skippedRes.put(resPath, obj);
		}
		catch (DiCallbackFailedException e)
		{
			skippedRes.put(resPath, obj);
		}    	
	}
	
	
	/**
	 * Checks the resource and activity states, checks the file out for delete within the DeltaV
	 * activity, then reloads its attributes. It then sets it to CHECKED_OUT_FOR_DELETE and
	 * deleted, and fires AfterCheckOut for all files collected in the list.
	 */
	public void checkOutForDelete(DiVersionedFile diVersionedFile, DiActivity diActivity) throws DiException {

		DiMonitor mon = diVersionedFile.getManager().getMonitor();
		String meth = "VersionedFileAccessor::checkOutForDelete";
		mon.startRequest(TRACE, meth);

		// The list is passed to the versioned resource accessor, which may add entries, and the
		// file itself is appended before the event fires.
		List<DiVersionedFile> activityResourcesCheckedout = new ArrayList<DiVersionedFile>();
		boolean operationSuccessful = true;
		try {
			ActivityAccessor activityAccessor = (ActivityAccessor) getAccessor(DiActivity.class);
			VersionedResourceAccessor versionedResourceAccessor = (VersionedResourceAccessor) getAccessor(DiVersionedResource.class);


			//check if state of resource is ok
			versionedResourceAccessor.checkVersionedResourceStateBeforeCheckout(diVersionedFile);

			//validate if resource can be checkedout under current activity
			activityAccessor.checkActivityStateBeforeCheckout(diActivity);
            
			// The DeltaV activity is looked up once and used both for the checkout and for reading
			// the activity content.
			IActivity dvActivity = activityAccessor.getDVActivity(diActivity);
			//checkout the resource
			IResource dvResource = versionedResourceAccessor
			.checkOutForDelete(diVersionedFile, diActivity, dvActivity, activityResourcesCheckedout);

			//getting resources checkedout by this activity
			IActivityContent dvActivityContent = activityAccessor.getActivityContent(dvActivity);

			// The activity content is read like an iterator: nextCheckOutResource is called
			// checkedOutCount times.
			for (int index = 0; index < dvActivityContent.checkedOutCount(); index++) {

				ICheckedOutResource dvCheckedoutResource = dvActivityContent.nextCheckOutResource();

				//discovering the checked out resource
				String checkedoutResourcePath = PathUtilities.removeTrailingSlash(dvCheckedoutResource.getCanonicalPath());
				// Both paths lose their trailing slash before comparison, so "/ws/a/" and "/ws/a"
				// match. When several entries match, the last one found replaces dvResource.
				String resourceActualPath = PathUtilities.removeTrailingSlash(diVersionedFile.getAbsoluteRemotePath());
				if(checkedoutResourcePath.equals(resourceActualPath)){
					dvResource=dvCheckedoutResource;
				}
			}
			//Set the server context dead property to memento
			DiProperty diCurrentCreationContextProperty = super.setServerContextDeadProperty((DiObject) diVersionedFile,
					dvResource, false);
			//fill attributes of a versioned file
			fillAttributes(diVersionedFile, dvResource);
			//set the version state and deleted property
			setProperty(diVersionedFile, DiSDICPropertyName.VERSION_STATE,
					DiVersionedResourceStateEnum.CHECKED_OUT_FOR_DELETE);

			setProperty(diVersionedFile, DiSDICPropertyName.DELETED,Boolean.TRUE);

			// The creation context written to the server above is copied onto the SDIC object, so
			// both hold the same value.
			super.fillCreationContextOnDiObject((DiObject) diVersionedFile, diCurrentCreationContextProperty.getValue() );
			activityResourcesCheckedout.add(diVersionedFile);
			String sideID = getSIDEID(diVersionedFile);
			AfterCheckOut event = new AfterCheckOut(diActivity, activityResourcesCheckedout
					.toArray(new DiVersionedResource[activityResourcesCheckedout.size()]),
					sideID, operationSuccessful);
			event.informListeners();

		} catch (VcmFailure e) {
			// DeltaV failures here are wrapped as a plain DiException, not
			// DiRemoteServerException.
			throw new DiException(TRACE, e);

		} finally {
			mon.endRequest();            
		}
	}

	/**
	 * The attributes are read from the working resource returned by the checkout, then the state
	 * is set to CHECKED_OUT_FOR_EDIT before AfterCheckOut fires with this single file and success
	 * true.
	 */
	public void checkoutForEdit(DiVersionedFile diVersionedFile, DiActivity diActivity,boolean exclusive) throws DiException {
		DiMonitor mon = diVersionedFile.getManager().getMonitor();
		String meth = "VersionedFileAccessorImpl::checkoutForEdit";
		mon.startRequest(TRACE, meth);
		try {
			VersionedResourceAccessor versionedResourceAccessor = (VersionedResourceAccessor) getAccessor(DiVersionedResource.class);

			IWorkingResource dvWorkingResource=versionedResourceAccessor
			.checkoutForEdit(diVersionedFile, diActivity, exclusive);
			fillAttributes(diVersionedFile, dvWorkingResource);
			
			setProperty(diVersionedFile, DiSDICPropertyName.VERSION_STATE,
					DiVersionedResourceStateEnum.CHECKED_OUT_FOR_EDIT);
			AfterCheckOut event = new AfterCheckOut(diActivity, 
					new DiVersionedResource[] {diVersionedFile },
					getSIDEID(diVersionedFile), true);
			event.informListeners();

		}
		finally {
			mon.endRequest();
		}		
	}

    /**
     * Passing IFile.class tells the versioned resource accessor to evaluate the state as a file
     * rather than a collection.
     */
    public DiObjectStateEnum  getObjectState(DiVersionedFile diVersionedFile)throws DiException
    {
    	DiMonitor mon = diVersionedFile.getManager().getMonitor();
		String meth = "VersionedFileAccessor::getObjectState";
		mon.startRequest(TRACE, meth);
		VersionedResourceAccessor verResAccessor = (VersionedResourceAccessor) getAccessor(DiVersionedResource.class);
        try {
            return verResAccessor.getObjectState(diVersionedFile, IFile.class);
        } finally {
            mon.endRequest();
        }
    }

}
