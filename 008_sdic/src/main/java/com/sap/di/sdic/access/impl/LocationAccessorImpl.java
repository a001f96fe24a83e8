/*
 * Resolves software-component and development-component coordinates into repository objects:
 * workspaces, activities, folders, files and versioned resources. Most methods first call
 * workspace(), which finds the SC's default compartment through the compartment accessor and then
 * its workspace. They then ask the development-component accessor for the component folder and
 * join the caller's relative path onto it. Finally they hand the absolute path to a repository
 * accessor fetched from the shared accessor registry by interface class. The resource lookups wrap
 * their work in a monitor request that is always closed in a finally block.
 */
package com.sap.di.sdic.access.impl;

import com.sap.di.sdic.DiLocation;
import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.DiReasonCode;
import com.sap.di.sdic.access.LocationAccessor;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.component.DiSWComponent;
import com.sap.di.sdic.component.access.DevelopmentComponentAccessor;
import com.sap.di.sdic.component.access.SWComponentAccessor;
import com.sap.di.sdic.configuration.DiCompartment;
import com.sap.di.sdic.configuration.DiDevConfig;
import com.sap.di.sdic.configuration.DiSourceCompartment;
import com.sap.di.sdic.configuration.access.CompartmentAccessor;
import com.sap.di.sdic.configuration.access.DevConfigAccessor;
import com.sap.di.sdic.configuration.access.SourceCompartmentAccessor;
import com.sap.di.sdic.exception.DiConditionalException;
import com.sap.di.sdic.exception.DiDuplicateNameException;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.impl.DiLocationImpl;
import com.sap.di.sdic.landscape.DiDomain;
import com.sap.di.sdic.repository.DiActivity;
import com.sap.di.sdic.repository.DiFile;
import com.sap.di.sdic.repository.DiFolder;
import com.sap.di.sdic.repository.DiResource;
import com.sap.di.sdic.repository.DiVersionedFile;
import com.sap.di.sdic.repository.DiVersionedFolder;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.di.sdic.repository.DiVersionedResourceIdentifier;
import com.sap.di.sdic.repository.DiWorkspace;
import com.sap.di.sdic.repository.access.FileAccessor;
import com.sap.di.sdic.repository.access.FolderAccessor;
import com.sap.di.sdic.repository.access.VersionedFileAccessor;
import com.sap.di.sdic.repository.access.VersionedFolderAccessor;
import com.sap.di.sdic.repository.access.VersionedResourceAccessor;
import com.sap.di.sdic.repository.access.WorkspaceAccessor;
import com.sap.di.sdic.util.DiMonitor;
import com.sap.di.sdic.util.PathUtilities;
import com.sap.exception.standard.SAPUnsupportedOperationException;
import com.sap.tc.logging.Location;

import java.text.MessageFormat;

public class LocationAccessorImpl extends AccessorImpl implements LocationAccessor {
	/**
	 * Logging location passed to every exception thrown here and to each monitor request, so
	 * traces and errors point back to this class.
	 */
	private static final Location TRACE = Location.getLocation(LocationAccessorImpl.class);

	public LocationAccessorImpl(DiInternalManager mgr) {
		super(mgr);
	}

	/**
	 * Builds a fresh location bound to the given manager on each call; nothing is cached or
	 * registered.
	 */
	public DiLocation createLocation(DiManager manager) {
		return new DiLocationImpl(manager);
	}

	/**
	 * Returns null when the SC has no default compartment; otherwise the activity lookup by name
	 * is left entirely to the workspace.
	 */
	public DiActivity activity(DiLocation obj, String scName, String scVendor, String activityName) throws DiException {
		DiWorkspace workspace = workspace(obj, scName, scVendor, true);
		if (workspace == null) {
			return null;
		}
		return workspace.getActivityByName(activityName);
	}

	public DiFolder localFolder(DiLocation obj, String scName, String scVendor, String dcName, String dcVendor,
			String folderPath) throws DiException {
		// the folder will be created, so get the inactive workspace
		DiWorkspace workspace = workspace(obj, scName, scVendor, true);
		// Unlike the read methods, which return null here, creation has no workspace to write
		// into, so a missing default compartment is reported as an invalid SC state.
		if (workspace == null) {
			throw new DiConditionalException(TRACE, DiReasonCode.INVALID_SC_STATE);
		}

		// Get dc component location and then obtain folder
		String dcComponentLocation = ((DevelopmentComponentAccessor) getAccessor(DiDevelopmentComponent.class))
				.getComponentFolderLocation(workspace, dcName, dcVendor);
		// The caller's folder path is relative to the development component's folder; joining
		// makes it an absolute repository path.
		String remotFolderPath = PathUtilities.joinPath(dcComponentLocation, folderPath);

		DiVersionedFolder folder = ((VersionedFolderAccessor) getAccessor(DiVersionedFolder.class))
				.getActiveVersionedFolder(workspace, remotFolderPath);

		// An active versioned folder already at that path blocks creation, so the caller gets a
		// duplicate-name error rather than a second folder.
		if (folder != null) {
			throw new DiDuplicateNameException(TRACE, DiReasonCode.DUPLICATE_NAME);
		}

		return ((FolderAccessor) getAccessor(DiFolder.class)).createFolder(workspace, remotFolderPath);
	}

	public DiFile localFile(DiLocation obj, String scName, String scVendor, String dcName, String dcVendor,
			String filePath) throws DiException {
		// the file will be created, so get the inactive workspace
		DiWorkspace workspace = workspace(obj, scName, scVendor, true);
		if (workspace == null) {
			throw new DiConditionalException(TRACE, DiReasonCode.INVALID_SC_STATE);
		}

		// Get dc component location and then obtain file
		String dcComponentLocation = ((DevelopmentComponentAccessor) getAccessor(DiDevelopmentComponent.class))
				.getComponentFolderLocation(workspace, dcName, dcVendor);
		String remoteFilePath = PathUtilities.joinPath(dcComponentLocation, filePath);

		DiVersionedFile file = ((VersionedFileAccessor) getAccessor(DiVersionedFile.class))
				.getActiveVersionedFile(workspace, remoteFilePath);

		// Same guard as for folders: an active versioned file already at the target path raises a
		// duplicate-name error before anything is created.
		if (file != null) {
			throw new DiDuplicateNameException(TRACE, DiReasonCode.DUPLICATE_NAME);
		}

		return ((FileAccessor) getAccessor(DiFile.class)).createFile(workspace, remoteFilePath);
	}

	public DiResource repositoryResource(DiLocation obj, String scName, String scVendor, String dcName,
			String dcVendor, String resourcePath) throws DiException {
		// Always throws; the argument array only fills the message text of the
		// unsupported-operation error.
		throw new SAPUnsupportedOperationException(TRACE, "com.sap.exception.standard_0029", new Object[] {
				"repositoryFile(String scName, String scVendor, String dcName, String dcVendor, String folderPath)" });
	}

	public DiVersionedResource getVersionedResource(DiLocation diLocation, String scName, String scVendor,
			String dcName, String dcVendor, String resourcePath) throws DiException {
		DiMonitor mon = diLocation.getManager().getMonitor();
		// The monitor request must be matched by endRequest, which the finally block guarantees on
		// every exit: the null return, the normal return and any exception.
		mon.startRequest(TRACE, "LocationAccessorImpl::versionedResource");

		try {
			DiWorkspace workspace = workspace(diLocation, scName, scVendor, true);
			if (workspace == null) {
				return null;
			}

			String dcComponentLocation = ((DevelopmentComponentAccessor) getAccessor(DiDevelopmentComponent.class))
					.getComponentFolderLocation(workspace, dcName, dcVendor);
			String remoteResourcePath = PathUtilities.joinPath(dcComponentLocation, resourcePath);

			// If the component location lies below the workspace root, the part
			// below the root limits the folder used for the lookup.
			String workspaceAbsPath = workspace.getAbsoluteRemotePath();
			String limitFolderPath = "";

			// Only a component folder that lies inside the workspace's remote path yields a limit;
			// otherwise the limit stays at its initial value.
			if (dcComponentLocation.startsWith(workspaceAbsPath)) {
				// Starting one character before the end of the workspace path keeps the separating
				// slash. For example, with workspace path "/ws/" (length 4) and component folder
				// "/ws/dc/x", substring(3) yields "/dc/x".
				limitFolderPath = dcComponentLocation.substring(workspaceAbsPath.length() - 1);
			}

			// The three-argument lookup receives the limit folder, which scopes the access-context
			// search to the component's part of the workspace.
			return ((VersionedResourceAccessor) getAccessor(DiVersionedResource.class)).getAccessContextResource(
					workspace, remoteResourcePath, limitFolderPath);
		}

		finally {
			mon.endRequest();
		}
	}

	/**
	 * Constructs the location of a versioned resource.
	 * 
	 * @param diManager
	 *            manager
	 * @param descriptor
	 *            descriptor of the versioned resource
	 * @return VersionedResourceLocation
	 * @throws DiException
	 */
	public VersionedResourceLocation constructVersionedResourceLocation(DiManager diManager,
			DiVersionedResourceIdentifier descriptor) throws DiException {
		// Note the argument order: vendor comes before name here, the reverse of the descriptor's
		// naming in this method's signature.
		DiCompartment compartment = ((CompartmentAccessor) getAccessor(DiCompartment.class)).getDefaultCompartmentForSC(
				diManager, descriptor.getScVendor(), descriptor.getScName());

		// Unlike workspace(), which returns null, a missing default compartment here is an
		// unchecked IllegalArgumentException naming the SC as vendor/name.
		if (compartment == null) {
			throw new IllegalArgumentException(MessageFormat.format("No default compartment found for SC {0}/{1}",
					descriptor.getScVendor(), descriptor.getScName()));
		}

		// Passes true for the workspace flag, the same value every other caller in this class
		// passes to workspace().
		DiWorkspace workspace = ((WorkspaceAccessor) getAccessor(DiWorkspace.class)).getWorkspace(compartment, true);

		String dcComponentLocation = ((DevelopmentComponentAccessor) getAccessor(DiDevelopmentComponent.class))
				.getComponentFolderLocation(workspace, descriptor.getDcName(), descriptor.getDcVendor());
		String path = PathUtilities.joinPath(dcComponentLocation, descriptor.getResourcePath());

		// The result only pairs the workspace with the joined absolute path; no resource is
		// fetched or checked for existence.
		return new VersionedResourceLocation(workspace, path);
	}

	/**
	 * Returns the workspace of the default compartment of the given SC, or
	 * null if there is no such compartment.
	 */
	public DiWorkspace workspace(DiLocation loc, String scName, String scVendor, boolean inactiveWorkspace)
			throws DiException {
		DiCompartment compartment = ((CompartmentAccessor) getAccessor(DiCompartment.class))
				.getDefaultCompartmentForSC(loc.getManager(), scVendor, scName);
		if (compartment != null) {
			// The flag is passed through unchanged, so the caller decides which workspace of the
			// compartment is returned.
			return ((WorkspaceAccessor) getAccessor(DiWorkspace.class)).getWorkspace(compartment, inactiveWorkspace);
		}
		return null;
	}

	/**
	 * Not supported; always throws.
	 * 
	 * @param obj
	 *            location
	 */
	public DiDomain domain(DiLocation obj) throws DiException {
		throw new SAPUnsupportedOperationException(TRACE, "com.sap.exception.standard_0029",
				new Object[] { "domain()" });
	}

	@Deprecated
	public DiDevConfig developmentConfig(DiLocation obj, String devScapeName, String participantSysName) throws DiException {
		// Ignore whatever values are passed and just return the manager's
		// development configuration.
		return obj.getManager().getDevConfig();
	}

	/**
	 * Always throws an unsupported-operation error; no lookup by path is attempted.
	 */
	public DiResource resource(DiLocation obj, String resourcePath) throws DiException {
		throw new SAPUnsupportedOperationException(TRACE, "com.sap.exception.standard_0029",
				new Object[] { "resource(String resourcePath)" });
	}

	public DiVersionedResource getActiveVersionedResource(DiLocation obj, String scName, String scVendor,
			String dcName, String dcVendor, String resourcePath) throws DiException {
		DiMonitor mon = obj.getManager().getMonitor();
		mon.startRequest(TRACE, "LocationAccessorImpl::activeVersionedResource");

		try {
			// A missing default compartment ends the lookup with null, and the finally block still
			// closes the monitor request.
			DiWorkspace workspace = workspace(obj, scName, scVendor, true);
			if (workspace == null) {
				return null;
			}

			String dcComponentLocation = ((DevelopmentComponentAccessor) getAccessor(DiDevelopmentComponent.class))
					.getComponentFolderLocation(workspace, dcName, dcVendor);
			String remoteResourcePath = PathUtilities.joinPath(dcComponentLocation, resourcePath);

			// The lookup asks only for the active version at the joined path, with no limit folder
			// and no user filter.
			return ((VersionedResourceAccessor) getAccessor(DiVersionedResource.class)).getActiveVersionedResource(
					workspace, remoteResourcePath);
		}

		finally {
			mon.endRequest();
		}
	}

	public DiVersionedResource getVersionedResource(DiLocation obj, String scName, String scVendor, String dcName,
			String dcVendor, String resourcePath, String userID) throws DiException {
		DiMonitor mon = obj.getManager().getMonitor();
		mon.startRequest(TRACE, "LocationAccessorImpl::getVersionedResource");

		try {
			DiWorkspace workspace = workspace(obj, scName, scVendor, true);
			if (workspace == null) {
				return null;
			}

			String dcComponentLocation = ((DevelopmentComponentAccessor) getAccessor(DiDevelopmentComponent.class))
					.getComponentFolderLocation(workspace, dcName, dcVendor);
			String remoteResourcePath = PathUtilities.joinPath(dcComponentLocation, resourcePath);
			// The resource is searched among open activities, filtered by the given user ID.
			return ((VersionedResourceAccessor) getAccessor(DiVersionedResource.class))
					.getVersionedResourceFromOpenActivites(workspace, remoteResourcePath, userID);
		}

		finally {
			mon.endRequest();
		}
	}

	// get domain get a domain using ID
	public DiDomain getDomain(DiLocation obj, String cmsDomainID) throws DiException {
		// Delegates to the location's manager; the domain ID is passed unchanged.
		return obj.getManager().getDomain(cmsDomainID);
	}

	public DiDevelopmentComponent getDevelopmentComponent(DiLocation obj, String scName, String scVendor, String dcName,
			String dcVendor, boolean fromActive, boolean isAccessContext) throws DiException {
		CompartmentAccessor compartmentAccessor = (CompartmentAccessor) getAccessor(DiCompartment.class);
		SourceCompartmentAccessor srcCompartmentAccessor = (SourceCompartmentAccessor) getAccessor(DiSourceCompartment.class);

		DiCompartment compartment = compartmentAccessor.getDefaultCompartmentForSC(obj.getManager(), scVendor, scName);
		// Both branches need the compartment, so a missing default compartment fails before the
		// active or inactive choice is made.
		if (compartment == null) {
			throw new DiConditionalException(TRACE, DiReasonCode.INVALID_SC_STATE);
		}
		SWComponentAccessor scAccessor = (SWComponentAccessor) getAccessor(DiSWComponent.class);
		DiSWComponent diSWComponent = null;

		if (fromActive) {
			// With fromActive set, the active software component is taken and no source-state
			// check applies.
			diSWComponent = compartmentAccessor.getActiveSoftwareComponent(compartment);
		} else {
			// check if we have source state. If true proceed, if false throw
			// exception
			if (!(compartment.getHasSourceState())) {
				throw new DiConditionalException(TRACE, DiReasonCode.INVALID_SC_STATE);
			}
			// The cast relies on getHasSourceState() being true only for source compartments.
			diSWComponent = srcCompartmentAccessor.getInactiveSoftwareComponent((DiSourceCompartment) compartment);
		}
		// The top-level DC is looked up in whichever software component was chosen above;
		// isAccessContext is passed through unchanged.
		return scAccessor.getTopLevelDevelopmentComponent(diSWComponent, dcName, dcVendor, isAccessContext);
	}

	/**
	 * Returns a versioned resource based on its workspace path and its path
	 * relative to the workspace.
	 * 
	 * @param location
	 *            the location context, for determining the DI cache.
	 * @param workspacePath
	 *            the absolute path of the workspace root in CMS.
	 * @param workspaceRelativePath
	 *            the path of the resource relative to the workspace path.
	 * @return the requested versioned resource.
	 */
	public DiVersionedResource getVersionedResource(DiLocation location, String workspacePath,
			String workspaceRelativePath) throws DiException {
		DiMonitor mon = location.getManager().getMonitor();
		mon.startRequest(TRACE, "LocationAccessor::getVersionedResourceByPath");

		try {
			DevConfigAccessor dcAccessor = (DevConfigAccessor) getAccessor(DiDevConfig.class);
			// Here the workspace comes from the manager's development configuration by its path,
			// not from an SC's default compartment.
			DiWorkspace workspace = dcAccessor.getWorkspaceByPath(location.getManager().getDevConfig(), workspacePath);

			// For example, workspace path "/ws" and relative path "src/A.java" are joined into one
			// absolute path under "/ws".
			String remotePath = PathUtilities.joinPath(workspacePath, workspaceRelativePath);

			// The two-argument access-context lookup is used, so no limit folder narrows this
			// search.
			return ((VersionedResourceAccessor) getAccessor(DiVersionedResource.class)).getAccessContextResource(
					workspace, remotePath);
		} finally {
			mon.endRequest();
		}
	}

}
