/*
 * Declares the operations a versioned-folder accessor must supply: look up folders in a workspace,
 * list and count their items, add local resources to version control, synchronise folder trees
 * through a DummyFolderSyncCallback, fill attributes from DeltaV IResource objects or a
 * PropertyValueExtractor, and handle check-out, version history and removal. As an interface
 * extending Accessor it holds no state and fixes no order of calls, so all behaviour comes from
 * the implementing class. Every method except createVersionedFolder and fillPropertyList declares
 * the checked DiException, so callers of the rest must catch or propagate it.
 */
package com.sap.di.sdic.repository.access;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.access.Accessor;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.repository.DiActivity;
import com.sap.di.sdic.repository.DiLocalResource;
import com.sap.di.sdic.repository.DiObjectStateEnum;
import com.sap.di.sdic.repository.DiResource;
import com.sap.di.sdic.repository.DiTransientResource;
import com.sap.di.sdic.repository.DiVersionGraph;
import com.sap.di.sdic.repository.DiVersionHistory;
import com.sap.di.sdic.repository.DiVersionedFolder;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.di.sdic.repository.DiWorkspace;
import com.sap.di.sdic.repository.access.event.BeforeRemoveFromClient;
import com.sap.di.sdic.repository.impl.DiVersionedFolderImpl;
import com.sap.di.sdic.repository.sync.DummyFolderSyncCallback;
import com.sap.di.sdic.state.store.PropertyValueExtractor;
import com.sap.di.sdic.util.DiMonitor;
import com.tssap.dtr.client.lib.deltavlib.ICollection;
import com.tssap.dtr.client.lib.deltavlib.IResource;

import java.util.List;
import java.util.Map;

/**
 * Methods declared here are implicitly public and abstract, so the explicit public modifiers
 * change nothing.
 */
public interface VersionedFolderAccessor extends Accessor{

	public DiVersionedFolder getVersionedFolder(DiWorkspace workspace, String name) throws DiException;

	/**
	 * Returns DiVersionedResource elements, while getRepositoryFolderItems returns the wider
	 * DiResource type for the same folder argument.
	 */
	public DiVersionedResource[] getVersionedFolderItems(DiVersionedFolder diVersionedFolder) throws DiException;

	public DiVersionedFolder addToVersionControl(DiLocalResource resource, DiActivity activity) throws DiException;

	/**
	 * Takes a plain DiObject parent and, unlike almost every other method here, declares no
	 * checked exception.
	 */
	public DiVersionedFolder createVersionedFolder(DiObject parent);

	public DiResource[] getRepositoryFolderItems(DiVersionedFolder diVersionedFolder) throws DiException;

	/**
	 * Returns a long count, as does getNoOfFiles below, so callers should not narrow the result to
	 * int without a range check.
	 */
	public long getNoOfFolders(DiVersionedFolder diVersionedFolder) throws DiException;

	public long getNoOfFiles(DiVersionedFolder diVersionedFolder) throws DiException;

	public DiVersionedResource getVersionedFolderItem(DiVersionedFolder diVersionedFolder, String item) throws DiException;

	public  DiVersionedFolder getActiveVersionedFolder(DiWorkspace diWorkspace,String path) throws DiException;

	public DiVersionedFolder getVersionedFolderFromResource(DiObject parent, IResource iResource) throws DiException;

	/**
	 * Of the sync methods, only this overload takes credentials and a browser flag and works from
	 * a DiResource rather than a parent plus path.
	 */
	public long sync(DiResource resource, String username, String password, boolean useBusObjBrowser) throws DiException;

	public long sync(DiObject parent, String resourcePath, String repo, DummyFolderSyncCallback callback) throws DiException;

	/**
	 * Same arguments as the callback-based sync overload plus an int isn; the next overload also
	 * inserts a second path string before the callback.
	 */
	public long syncSinceISN(DiObject parent, String resourcePath, String repo, DummyFolderSyncCallback callback, int isn) throws DiException;

	public long syncSinceISN(DiObject parent, String resourcePath, String repo ,String synchronizedCollectionRessourcePath,DummyFolderSyncCallback callback, int isn) throws DiException;

	/**
	 * Unlike the public sync overloads, which return long, this one returns int and takes a
	 * DiMonitor, a DeltaV ICollection and an int depth.
	 */
	public abstract int _internalSync(DiMonitor diMonitor,ICollection iCollection, int depth, String workspace, String root,DummyFolderSyncCallback callback) throws DiException;

	public void fillAttributes(DiObject parent, IResource iResource) throws DiException;

	public void fillPropertyList(List<String> propertyList, String languageCode);

	public void fillPrefetchedProperties(DiObject parent, IResource iResource) throws DiException;

	/**
	 * Requires the concrete DiVersionedFolderImpl instead of the DiVersionedFolder interface, so
	 * callers must hold an implementation instance.
	 */
	public void massAddToVersionControl(DiVersionedFolderImpl diVersionedFolderImpl, DiTransientResource transientFolder, DiActivity epActivity) throws DiException;

	public void checkoutHierarchyForEdit(DiVersionedFolder diVersionedFolder, DiActivity epActivity, boolean bIgnoreDerivedStates) throws DiException;

	public void fillAttributesFromExtractor(DiVersionedFolder pRes, PropertyValueExtractor propertyValueExtractor) throws DiException  ;

	public DiVersionGraph getVersionGraph(final DiVersionedFolder pRes) throws DiException;

	public DiVersionHistory getVersionHistory(final DiVersionedFolder folder) throws DiException;

	public void checkOutForDelete(DiVersionedFolder diVersionedFolder, final DiActivity activity) throws DiException;

	/**
	 * The four maps all key DiVersionedResource values by String; their parameter names are kept
	 * as spelled.
	 */
	public void performRemoveFromClient(DiVersionedResource resourceToBeReplaced,
										BeforeRemoveFromClient invalidEvent,
										Map<String,DiVersionedResource> versionedResourcesToStillDeleted,
										Map<String,DiVersionedResource> versionedResourcesToBeTransfered,
										Map<String,DiVersionedResource> versionedResourcesToBeRemoved,
										Map<String,DiVersionedResource> versionedResourcesToBeKept) throws DiException;

	/**
	 * Differs from checkoutHierarchyForEdit in what its boolean controls, checkoutSubResources
	 * instead of bIgnoreDerivedStates.
	 */
	public void checkoutForEdit(DiVersionedFolder diVersionedFolder, DiActivity activity, boolean checkoutSubResources) throws DiException;

	public DiObjectStateEnum getObjectState(DiVersionedFolder diVersionedFolder) throws DiException;

}
