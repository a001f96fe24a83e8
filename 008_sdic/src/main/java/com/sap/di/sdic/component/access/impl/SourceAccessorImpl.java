/*
 * Builds a DiSource from a development component's source or package folder names and later
 * resolves that DiSource into versioned folders in a repository workspace. loadSourceFolder and
 * loadPackageFolder read a folder list from the DevelopmentComponent. They pass it to
 * fillAttributes, which stores the list together with the remote path and the component name,
 * vendor and state as SDIC properties on a new DiSourceImpl. getFolders reads those same
 * properties back: it rejects archive-state compartments, then joins the remote path with each
 * folder name to look up folders in the chosen workspace. Every method opens a monitor request and
 * closes it in a finally block, so the pair stays balanced when an exception is thrown.
 */
package com.sap.di.sdic.component.access.impl;

import com.sap.di.sdic.DiPropertyNameList;
import com.sap.di.sdic.DiPropertyNameList.DiSDICPropertyName;
import com.sap.di.sdic.DiReasonCode;
import com.sap.di.sdic.access.impl.AccessorImpl;
import com.sap.di.sdic.component.DiSCStateEnum;
import com.sap.di.sdic.component.DiSource;
import com.sap.di.sdic.component.access.SourceAccessor;
import com.sap.di.sdic.component.impl.DiDevelopmentComponentImpl;
import com.sap.di.sdic.component.impl.DiSourceImpl;
import com.sap.di.sdic.configuration.DiCompartment;
import com.sap.di.sdic.configuration.access.CompartmentAccessor;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.exception.DiValidationException;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.repository.DiVersionedFolder;
import com.sap.di.sdic.repository.DiWorkspace;
import com.sap.di.sdic.repository.access.VersionedFolderAccessor;
import com.sap.di.sdic.util.DiMonitor;
import com.sap.di.sdic.util.PathUtilities;
import com.sap.di.sdic.util.SDICLogUtil;
import com.sap.tc.complib.DevelopmentComponent;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The source accesor implemenatation
 * 
 */
public class SourceAccessorImpl extends AccessorImpl implements SourceAccessor {
	/**
	 * Shared trace location for monitor requests, debug traces and the validation exception thrown
	 * on an archive-state compartment.
	 */
	private static final Location TRACE = Location.getLocation(SourceAccessorImpl.class);

	/**
	 * Creates new instance of {@link SourceAccessorImpl}
	 * 
	 * @param internalmanager
	 *            the SIDE internal manager
	 */
	public SourceAccessorImpl(DiInternalManager internalmanager) {
		super(internalmanager);
	}

	/**
	 * {@inheritDoc}
	 */
	public DiVersionedFolder[] getFolders(DiSource diSource) throws DiException {
		DiMonitor monitor = diSource.getManager().getMonitor();
		monitor.startRequest(TRACE, "SourceAccessor::getFolders");
		try {
			// Validation comes before every other property read, so an archive-state compartment
			// throws DiValidationException even for a local source, which would otherwise just get
			// an empty array.
			validateCompartmentInformation(diSource);
			final List<String> sourceFolderNames = (List<String>) getProperty(diSource, DiPropertyNameList.DiSDICPropertyName.SOURCES);
			// fillAttributes stores IS_LOCAL as FALSE, so sources built by this class always take
			// the remote branch below.
			final boolean isLocal = getBooleanProperty(diSource, DiPropertyNameList.DiSDICPropertyName.IS_LOCAL);
			if (!isLocal) {
				// Read here only for the trace; loadVersionedFoldersFromRemoteServer reads the
				// same property again to build the folder paths.
				final String absoluteRemotePath = getStringProperty(diSource,
						DiPropertyNameList.DiSDICPropertyName.ABSOLUTE_REMOTE_PATH);
				SDICLogUtil.traceDebug(TRACE, "Requesting for source folders for a remote dc; remote location is {0}.",
						new Object[] { absoluteRemotePath });
				return loadVersionedFoldersFromRemoteServer(diSource, sourceFolderNames);
			}
			// Local sources give an empty array rather than null, so callers can iterate the
			// result without a null check.
			return new DiVersionedFolder[] {};
		} finally {
			monitor.endRequest();
		}
	}

	/**
	 * Validate the compartment information; an archive state compartment is rejected
	 * 
	 * @param diSource
	 *            the sources
	 * @throws DiException
	 *             in case of error
	 */
	private void validateCompartmentInformation(DiSource diSource) throws DiException {
		DiMonitor monitor = diSource.getManager().getMonitor();
		monitor.startRequest(TRACE, "SourceAccessor::validateCompartmentInfo");
		try {
			String scName = getStringProperty(diSource, DiSDICPropertyName.SC_NAME);
			String scVendor = getStringProperty(diSource, DiSDICPropertyName.SC_VENDOR);
			final DiCompartment sourceCompartment = ((CompartmentAccessor) getAccessor(DiCompartment.class)).getDefaultCompartmentForSC(
					diSource.getManager(), scVendor, scName);
			// The compartment is the default one for the component's vendor and name, so the check
			// depends on the SC_NAME and SC_VENDOR properties and not on the folders themselves.
			if (sourceCompartment.getHasArchiveState()) {
				SDICLogUtil.traceDebug(TRACE,
						"Requesting for source folders for an archive state compartment. Component name {0} and vendor {1}.", new Object[] {
								scName, scVendor });
				throw new DiValidationException(TRACE, DiReasonCode.INVALID_SC_STATE);
			}
		} finally {
			monitor.endRequest();
		}
	}

	/**
	 * Load the version folders from the remote server
	 * 
	 * @param diSource
	 *            the sources
	 * @param sourceFolderNames
	 *            the folder names
	 * @return array of {@link DiVersionedFolder}
	 * @throws DiException
	 *             in case of error
	 */
	private DiVersionedFolder[] loadVersionedFoldersFromRemoteServer(DiSource diSource, List<String> sourceFolderNames) throws DiException {
		DiMonitor monitor = diSource.getManager().getMonitor();
		monitor.startRequest(TRACE, "SourceAccessor::loadVersionedFoldersFromRemoteServer");
		try {
			final List<DiVersionedFolder> versionedFolders = new ArrayList<DiVersionedFolder>();
			// With an empty name list the workspace lookup is skipped and the method returns an
			// empty array.
			if (sourceFolderNames.size() > 0) {
				String scName = getStringProperty(diSource, DiSDICPropertyName.SC_NAME);
				String scVendor = getStringProperty(diSource, DiSDICPropertyName.SC_VENDOR);
				DiSCStateEnum state = (DiSCStateEnum) getProperty(diSource, DiSDICPropertyName.SC_STATE);
				SDICLogUtil.traceDebug(TRACE, "Requesting for source folders from component name {0} and vendor {1}.", new Object[] { scName,
						scVendor });
				// The boolean passed is true only when the stored state is INACTIVE, so every
				// other state selects the other workspace; if no workspace is found, the result is
				// an empty array.
				final DiWorkspace diWorkspace = diSource.getManager().location().getWorkspace(scName, scVendor,
						state == DiSCStateEnum.INACTIVE ? true : false);
				if (diWorkspace != null) {
					Iterator<String> iterator = sourceFolderNames.iterator();
					final VersionedFolderAccessor versionedFolderAccessor = (VersionedFolderAccessor) getAccessor(DiVersionedFolder.class);
					final String remotePath = getStringProperty(diSource, DiSDICPropertyName.ABSOLUTE_REMOTE_PATH);
					while (iterator.hasNext()) {
						String folderName = iterator.next();
						SDICLogUtil.traceDebug(TRACE, "Requesting for source folder with name {0} and path {1}.", new Object[] { folderName,
								remotePath });
						// Each path is the remote path joined with one folder name, for example
						// the remote path plus "src" for a folder named "src"; names that resolve
						// to null are dropped, so the array keeps the list order but may be
						// shorter than the list.
						final DiVersionedFolder versionedFolder = versionedFolderAccessor.getVersionedFolder(diWorkspace,
								PathUtilities.joinPath(remotePath, folderName));
						if (versionedFolder != null) {
							versionedFolders.add(versionedFolder);
						}
					}
				}
			}
			return versionedFolders.toArray(new DiVersionedFolder[versionedFolders.size()]);
		} finally {
			monitor.endRequest();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public DiSource loadSourceFolder(DevelopmentComponent currentDC, DiDevelopmentComponentImpl diDC) throws DiException {
		DiMonitor monitor = diDC.getManager().getMonitor();
		monitor.startRequest(TRACE, "SourceAccessor::loadSourceFolder");
		try {
			// Source folders here, package folders in loadPackageFolder; both are stored under the
			// same SOURCES property by fillAttributes.
			List<String> folderList = currentDC.getSourceFolders();
			DiSourceImpl diSourceFolder = new DiSourceImpl(diDC.getManager());
			fillAttributes(diSourceFolder, diDC, folderList);
			return diSourceFolder;
		} finally {
			monitor.endRequest();
		}
	}

	/**
	 * Fill the details for the development component
	 * 
	 * @param diSourceFolder
	 *            the component
	 * @param diDC
	 *            the development component
	 * @param folderList
	 *            list of the folder
	 */
	private void fillAttributes(DiSourceImpl diSourceFolder, DiDevelopmentComponentImpl diDC, List<String> folderList) {
		setURLKey(diDC, diSourceFolder);
		// Copying into a new list keeps later changes to the component's own list out of the
		// stored property and turns a null list into an empty one, which getFolders can size
		// safely.
		List<String> srcList = new ArrayList<String>();
		if (folderList != null) {
			srcList.addAll(folderList);
		}
		diSourceFolder.setSDICProperty(DiSDICPropertyName.SOURCES, srcList);
		diSourceFolder.setSDICProperty(DiSDICPropertyName.ABSOLUTE_REMOTE_PATH, diDC.getAbsoluteRemotePath());
		// Always FALSE, which makes getFolders resolve these folders against the remote workspace.
		diSourceFolder.setSDICProperty(DiSDICPropertyName.IS_LOCAL, Boolean.FALSE);
		diSourceFolder.setSDICProperty(DiSDICPropertyName.SC_NAME, getStringProperty(diDC, DiSDICPropertyName.SC_NAME));
		diSourceFolder.setSDICProperty(DiSDICPropertyName.SC_VENDOR, getStringProperty(diDC, DiSDICPropertyName.SC_VENDOR));
		// Stored untyped; loadVersionedFoldersFromRemoteServer casts it back to DiSCStateEnum to
		// pick the workspace.
		diSourceFolder.setSDICProperty(DiSDICPropertyName.SC_STATE, getProperty(diDC, DiSDICPropertyName.SC_STATE));
	}

	/**
	 * {@inheritDoc}
	 */
	public DiSource loadPackageFolder(DevelopmentComponent currentDC, DiDevelopmentComponentImpl diDC) throws DiException {
		DiMonitor monitor = diDC.getManager().getMonitor();
		monitor.startRequest(TRACE, "SourceAccessor::loadPackageFolder");
		try {
			List<String> folderList = currentDC.getPackageFolders();
			DiSourceImpl diSourceFolder = new DiSourceImpl(diDC.getManager());
			// Same property set as loadSourceFolder, so getFolders treats package folders and
			// source folders alike.
			fillAttributes(diSourceFolder, diDC, folderList);
			return diSourceFolder;
		} finally {
			monitor.endRequest();
		}
	}

}
