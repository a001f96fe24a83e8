/*
 * Declares the accessor contract for single versioned resources, linking SDIC model types such as
 * DiVersionedResource, DiActivity and DiWorkspace to the DTR DeltaV client types IResource,
 * IVersion, IWorkingResource, IActivity and IActivityContent. It covers check-out, move, upload,
 * queries over activity contents in state-store, remote and content-based variants, lookups by ID
 * and path, property filling, development-component queries and version metadata. The nested
 * VersionedResourceWithState is the only concrete code: it pairs a DeltaV IResource with a
 * DiVersionedResourceStateEnum, so the four-argument existsInActivity can return both in one
 * value. The interface itself keeps no state and fixes no order of calls.
 */
package com.sap.di.sdic.repository.access;

import com.sap.di.sdic.DiGUID;
import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.DiObjectCreationContext;
import com.sap.di.sdic.DiSyncStateEnum;
import com.sap.di.sdic.access.Accessor;
import com.sap.di.sdic.callback.DiRepositoryOperationTypeEnum;
import com.sap.di.sdic.component.DiDCTypeEnum;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.host.DTRHost;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.di.sdic.repository.DiActivity;
import com.sap.di.sdic.repository.DiLocalResource;
import com.sap.di.sdic.repository.DiObjectStateEnum;
import com.sap.di.sdic.repository.DiResource;
import com.sap.di.sdic.repository.DiVersionGraph;
import com.sap.di.sdic.repository.DiVersionHistory;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.di.sdic.repository.DiVersionedResourceIdentifier;
import com.sap.di.sdic.repository.DiVersionedResourceStateEnum;
import com.sap.di.sdic.repository.DiWorkspace;
import com.sap.di.sdic.repository.access.event.AfterAddToVersionControl;
import com.sap.di.sdic.repository.impl.DiVersionedResourceImpl;
import com.sap.di.sdic.state.store.PropertyValueExtractor;
import com.tssap.dtr.client.lib.deltavlib.IActivity;
import com.tssap.dtr.client.lib.deltavlib.ICheckedOutResource;
import com.tssap.dtr.client.lib.deltavlib.IResource;
import com.tssap.dtr.client.lib.deltavlib.IVersion;
import com.tssap.dtr.client.lib.deltavlib.IVersionControlledResource;
import com.tssap.dtr.client.lib.deltavlib.IWorkingResource;
import com.tssap.dtr.client.lib.deltavlib.VcmFailure;
import com.tssap.dtr.client.lib.deltavlib.xcm.IActivityContent;
import com.tssap.dtr.client.lib.deltavlib.xcm.IExpandPropertyReport;

import java.util.List;
import java.util.Map;

public interface VersionedResourceAccessor extends Accessor {

	/**
	 * The type parameter T only types the resourceCollector list, so a caller can pass a list of
	 * any DiVersionedResource subtype; the method receives the activity both as a DiActivity and
	 * as a DeltaV IActivity.
	 */
	public <T extends DiVersionedResource> IResource checkOutForDelete(DiVersionedResource me, DiActivity editParent, IActivity dvEditParent,List<T> resourceCollector) throws DiException;

	/**
	 * The inRecursiveMode flag also appears on uncheckOut, which gives check-out and its undo a
	 * matching signature.
	 */
	public IWorkingResource checkoutForEdit(DiVersionedResource me, DiActivity editParent, boolean inRecursiveMode) throws DiException;

	public void move(DiVersionedResource me, DiActivity destination) throws DiException;

	/**
	 * Counterpart of move that takes a DeltaV IWorkingResource directly instead of a
	 * DiVersionedResource; both target a DiActivity.
	 */
	public void moveDVResource(IWorkingResource resource, DiActivity destination) throws DiException;

	public void uncheckOut(DiVersionedResource me, boolean inRecursiveMode) throws DiException;

	public void upload(DiVersionedResource me, DiRepositoryOperationTypeEnum inRepositoryOperationType, boolean isNew) throws DiException;

	/**
	 * Unlike getVersionGraph and most other queries here, it declares no DiException.
	 */
	public DiVersionedResourceStateEnum getVersionState(DiVersionedResource me);

	public DiVersionGraph getVersionGraph(DiVersionedResource me) throws DiException;

	public DiActivity getCreatingActivity(DiVersionedResource me) throws DiException;

	public DiActivity[] getUsedActivities(DiVersionedResource me) throws DiException;

	/**
	 * Every activity-resource variant from here to getActivityResourcesFromContent takes the same
	 * boolean isCompletly, with the name kept as spelled.
	 */
	public DiVersionedResource[] getActivityResources(DiActivity activity, boolean isCompletly) throws DiException;

	public DiVersionedResource[] getActivityResourcesFromRemote(DiActivity me, IActivity activity, boolean isCompletly) throws DiException;

	/**
	 * The only variant that takes the DiActivity alone, with no DeltaV IActivity or
	 * IActivityContent.
	 */
	public DiVersionedResource[] getOpenActivityResourcesFromStateStore(DiActivity me, boolean isCompletly) throws DiException;

	public DiVersionedResource[] getOpenActivityResources(DiActivity activity, IActivity iActivity, boolean isCompletly) throws DiException;

	public  DiVersionedResource[] getOpenActivityResourcesFromRemote(DiActivity activity, IActivity iActivity, boolean isCompletly) throws DiException;

	/**
	 * Works from an IActivityContent instead of an IActivity, alongside the DiActivity.
	 */
	public DiVersionedResource[] getActivityResourcesFromContent(IActivityContent content, DiActivity activity, boolean isCompletly) throws DiException;

	public  DiVersionedResource[] getVersions(DiWorkspace workspace) throws DiException;

	/**
	 * Declares the DeltaV VcmFailure in addition to DiException, so callers must handle both
	 * checked exceptions.
	 */
	public  IResource existsInActivity(DiActivity activity, String path) throws VcmFailure, DiException;

	/**
	 * Returns the nested VersionedResourceWithState, so both the DeltaV resource and its
	 * DiVersionedResourceStateEnum come back in one value.
	 */
	public VersionedResourceWithState existsInActivity(DTRHost dtrHost, IActivityContent iActivityContentProxy, String path, boolean onlyItemInfo) throws DiException;

	public  DiVersionedResource createVersionedResource(DiObject parent, IResource iResource) throws  DiException;

	public  DiVersionedResource getVersionedResourceByID(DiWorkspace workspace, String resourceId) throws DiException;

	/**
	 * Returns one int, while getSequenceNumbers below returns a map from
	 * DiVersionedResourceIdentifier to Integer for a list of identifiers.
	 */
	public  int getSequenceNumber(DiVersionedResource diVersionedResource) throws DiException;

	public  Map<DiVersionedResourceIdentifier, Integer> getSequenceNumbers(DiManager manager, List<DiVersionedResourceIdentifier> responsibleResources) throws DiException;

	/**
	 * getDVVCR, getDVVersion and getDVActiveVersion each return a DeltaV type for one
	 * DiVersionedResource.
	 */
	public  IVersionControlledResource getDVVCR(DiVersionedResource diVersionedResource) throws DiException;

	public  IVersion getDVVersion(DiVersionedResource diVersionedResource) throws DiException;

	public  IVersion getDVActiveVersion(DiVersionedResource diVersionedResource) throws DiException;

	public  IWorkingResource getWorkingResource(DiVersionedResource me) throws DiException;

	public  DiVersionedResource getDiWorkingResource(DiObject parent, String resourcePath) throws DiException;

	public  DiWorkspace getWorkspace(DiVersionedResource diVersionedResource) throws DiException;

	public  DiVersionedResource getAccessContextResource(DiWorkspace diWorkspace, String name) throws DiException;

	/**
	 * Overload of getAccessContextResource that takes an extra path string after the name.
	 */
	public DiVersionedResource getAccessContextResource(DiWorkspace diWorkspace, String bName, String path) throws DiException;

	public  String[] getForeignCheckouters(DiVersionedResource me) throws DiException;

	public  DiVersionedResource addToVersionControl(DiLocalResource localResource, DiActivity parent) throws DiException;

	public  DiVersionedResource getActiveVersionedResource(DiWorkspace workspace, String path) throws DiException;

	public  DiVersionedResource getVersionedResourceFromOpenActivites(DiWorkspace workspace, String path, String name) throws DiException;
	
	public  DiVersionedResource getVersionedResourceByPathFromRemote(DiObject parent, String path) throws DiException;

	public  void fillAttributes(DiObject parent, IResource iResource) throws DiException;

	public  IResource getRemoteResource(DTRHost dtrHost, String path) throws DiException;

	/**
	 * Declares no exception and, like the folder and workspace accessors, fills a caller-supplied
	 * List of String.
	 */
	public  void fillPropertyList(List<String> propertyList, String languageCode) ;

	public  void fillPrefetchedProperties(DiObject parent, IResource iResource) throws DiException;

	/**
	 * From here to getFormatVersion, every method except getAssociatedDCType declares no checked
	 * exception.
	 */
	public String[] getActContentPropertyNames();

	public DiDCTypeEnum getAssociatedDevelopmentComponentType(DiVersionedResource me) ;

	public DiDCTypeEnum getAssociatedDCType(DiVersionedResource parent) throws DiException;

	public String getDCType(DiVersionedResource parent) ;

	public String getDocumentType(DiVersionedResource parent) ;

	public String getFormatVersion(DiVersionedResource parent) ;

	public void fillPrefetchedPropFromExtractor(DiObjectImpl parent, PropertyValueExtractor propertyValueExtractor) throws DiException ;

	/**
	 * Returns the DiVersionedResource built for one checked-in resource, while
	 * addCheckedoutResourceToEvent takes an array and returns nothing.
	 */
	public abstract DiVersionedResource addNewResourceToEvent(IResource checkedInResource, DiActivity parent, AfterAddToVersionControl event) throws DiException;
	
	public abstract void addCheckedoutResourceToEvent(IResource[] checkedoutResources, DiActivity parent, AfterAddToVersionControl event) throws DiException;
	public DiSyncStateEnum getResourceSyncState(DiVersionedResource diVersionedResource);
	public DiVersionedResource  constructVersionedResourceFromExtractor(PropertyValueExtractor propertyValueExtractor, DiResource diResource) throws DiException;
	public void removeFromClient(DiVersionedResource resource)throws DiException ;

	public DiVersionHistory getVersionHistory(DiVersionedResource diVersionedResource) throws DiException;

	/**
	 * This and the two getters that follow take the concrete DiVersionedResourceImpl rather than
	 * the interface type.
	 */
	public abstract String[] getForeignCheckouterClientNames(DiVersionedResourceImpl diVersionedResourceImpl) throws DiException;

	public abstract DiGUID getVersionID(DiVersionedResourceImpl diVersionedResourceImpl) throws DiException ;

	public abstract DiGUID getCheckedOutVersionID(DiVersionedResourceImpl diVersionedResourceImpl) throws DiException ;

	public abstract boolean isDeleted(DiVersionedResource diVersionedResource) throws DiException;

	public abstract boolean isExclusivelyCheckedOut(DiVersionedResource diVersionedResource) throws DiException;
	
	public  void addToVersionControlWithMacro(DiLocalResource localResource, DiActivity parent) throws DiException;
	
	public abstract  DiDevelopmentComponent getRelatedDC(DiVersionedResource diVersionedResource) throws DiException;
	
	public abstract String  getDCRelativePath(DiVersionedResource diVersionedResource) throws DiException;
	
	public abstract IResource[] getAllCheckedOutResources(DiVersionedResource diVersionedResource) throws DiException;
	
	public abstract DiObjectCreationContext getCreationContext(DiVersionedResource diVersionedResource)throws DiException;
	
	public abstract DiObjectCreationContext[] getCheckedoutResourceContexts(DiVersionedResource diVersionedResource) throws DiException;
	
	/**
	 * Like existsInActivity, declares VcmFailure as well as DiException.
	 */
	public DiVersionedResource getDiVersionedResourceFromDVResource(DiObject parent, IResource iResource) throws VcmFailure, DiException ;
	
	public abstract void checkVersionedResourceStateBeforeCheckout(DiVersionedResource diVersionedResource)throws DiException;
	public  ICheckedOutResource getDeltaVProxyCheckedoutResource(DiObject parent, String resourcename)throws DiException;
	
	/**
	 * getDeltaVProxyVCR is overloaded: this form locates the resource by parent and name, the next
	 * by a DiVersionedResource.
	 */
	public  IVersionControlledResource getDeltaVProxyVCR(DiObject parent, String resourcename)throws DiException;
	
	public IVersionControlledResource getDeltaVProxyVCR(DiVersionedResource versionedResource)throws DiException;
	
	public IVersion getDeltaVProxyVersion(DiVersionedResource versionedResource)throws DiException;
	
	/**
	 * Takes a Class<?> type argument alongside the resource, unlike the folder accessor's
	 * single-argument getObjectState.
	 */
	public DiObjectStateEnum getObjectState(DiVersionedResource resource, Class<?> type)throws DiException;
	
	public IExpandPropertyReport  getExpandPropRepForActivityContentMember(DTRHost host);
	
	public DiVersionedResource [] getVersionedResourcesByPath(DiObject parent, String pathNames[])throws DiException;
	/**
	 * Declares no exception and takes and returns arrays of DiVersionedResource.
	 */
	public DiVersionedResource [] createDummyVersionedResources(DiVersionedResource versionedResources[]);
	/**
	 * Puts the destination activity first, the reverse of move and moveDVResource, and takes an
	 * array of resources.
	 */
	public void moveWithMacros(DiActivity destination,DiVersionedResource []diVersionedResources)throws DiException;
	
	/**
	 * As a member of an interface this class is implicitly public and static, so it can be created
	 * without any accessor instance.
	 */
	public static class VersionedResourceWithState {
		private IResource _iResource;
		private DiVersionedResourceStateEnum _diVerResStateEnum;
		/**
		 * Stores both references as given, with no null check or copy; the class has no setters,
		 * so the pair stays fixed after construction.
		 */
		public VersionedResourceWithState(IResource iResource, DiVersionedResourceStateEnum diVerResState) {
			_iResource = iResource;
			_diVerResStateEnum = diVerResState;
		}
		/**
		 * Returns the stored DeltaV resource reference, which may be null if null was passed in.
		 */
		public IResource getDVResource() {
			return _iResource;
		}
		/**
		 * Returns the stored state value exactly as passed to the constructor.
		 */
		public DiVersionedResourceStateEnum getResourceState() {
			return _diVerResStateEnum;
		}
	}
	
}
