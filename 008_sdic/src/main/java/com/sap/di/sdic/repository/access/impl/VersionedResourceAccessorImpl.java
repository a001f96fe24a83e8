package com.sap.di.sdic.repository.access.impl;

import com.sap.di.sdic.DiEnum;
import com.sap.di.sdic.DiGUID;
import com.sap.di.sdic.DiLocation;
import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.DiObjectCreationContext;
import com.sap.di.sdic.DiProperty;
import com.sap.di.sdic.DiPropertyNameList;
import com.sap.di.sdic.DiPropertyNameList.DiSDICPropertyName;
import com.sap.di.sdic.DiReasonCode;
import com.sap.di.sdic.DiSyncStateEnum;
import com.sap.di.sdic.IDProperty;
import com.sap.di.sdic.access.LocationAccessor;
import com.sap.di.sdic.access.impl.AccessorImpl;
import com.sap.di.sdic.access.impl.VersionedResourceLocation;
import com.sap.di.sdic.callback.DiRemoveFromClientResultSet;
import com.sap.di.sdic.callback.DiRepositoryOperationTypeEnum;
import com.sap.di.sdic.callback.impl.DiRemoveFromClientResultSetImpl;
import com.sap.di.sdic.component.DiDCTypeEnum;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.component.DiSWComponent;
import com.sap.di.sdic.component.access.DevelopmentComponentAccessor;
import com.sap.di.sdic.configuration.DiDevConfig;
import com.sap.di.sdic.configuration.access.DevConfigAccessor;
import com.sap.di.sdic.dummy.impl.DummyDiObjectFactory;
import com.sap.di.sdic.dummy.impl.DummyDiVersionedResource;
import com.sap.di.sdic.eventmgmt.impl.CancelledOperationEvent;
import com.sap.di.sdic.exception.DiActionForbiddenException;
import com.sap.di.sdic.exception.DiCallbackCancelledException;
import com.sap.di.sdic.exception.DiCallbackFailedException;
import com.sap.di.sdic.exception.DiCallbackNotRegisteredException;
import com.sap.di.sdic.exception.DiConditionalException;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.exception.DiInconsistentDCExecption;
import com.sap.di.sdic.exception.DiInvalidStateException;
import com.sap.di.sdic.exception.DiRemoteServerException;
import com.sap.di.sdic.host.DTRHost;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.impl.DiManagerImpl;
import com.sap.di.sdic.impl.DiObjectCreationContextImpl;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.di.sdic.impl.DiPropertyFactoryImpl;
import com.sap.di.sdic.landscape.DiNameService;
import com.sap.di.sdic.landscape.access.NameServiceAccessor;
import com.sap.di.sdic.landscape.access.impl.NameReservation;
import com.sap.di.sdic.repository.DiActivity;
import com.sap.di.sdic.repository.DiActivityStateEnum;
import com.sap.di.sdic.repository.DiLocalResource;
import com.sap.di.sdic.repository.DiObjectStateEnum;
import com.sap.di.sdic.repository.DiResource;
import com.sap.di.sdic.repository.DiVersionGraph;
import com.sap.di.sdic.repository.DiVersionHistory;
import com.sap.di.sdic.repository.DiVersionedFile;
import com.sap.di.sdic.repository.DiVersionedFolder;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.di.sdic.repository.DiVersionedResourceIdentifier;
import com.sap.di.sdic.repository.DiVersionedResourceStateEnum;
import com.sap.di.sdic.repository.DiWorkspace;
import com.sap.di.sdic.repository.access.ActivityAccessor;
import com.sap.di.sdic.repository.access.ResourceAccessor;
import com.sap.di.sdic.repository.access.VersionGraphAccessor;
import com.sap.di.sdic.repository.access.VersionHistoryAccessor;
import com.sap.di.sdic.repository.access.VersionedFileAccessor;
import com.sap.di.sdic.repository.access.VersionedFolderAccessor;
import com.sap.di.sdic.repository.access.VersionedResourceAccessor;
import com.sap.di.sdic.repository.access.WorkspaceAccessor;
import com.sap.di.sdic.repository.access.event.AfterAddToVersionControl;
import com.sap.di.sdic.repository.access.event.AfterMoveActivityElements;
import com.sap.di.sdic.repository.access.event.AfterRemoveFromClient;
import com.sap.di.sdic.repository.access.event.AfterResourceUncheckout;
import com.sap.di.sdic.repository.access.event.AfterUncheckout;
import com.sap.di.sdic.repository.access.event.BeforeAddToVersionControl;
import com.sap.di.sdic.repository.access.event.BeforeFetchActivities;
import com.sap.di.sdic.repository.access.event.BeforeFetchActivityResources;
import com.sap.di.sdic.repository.access.event.BeforeFetchResource;
import com.sap.di.sdic.repository.access.event.BeforeRemoveFromClient;
import com.sap.di.sdic.repository.access.event.BeforeResourceUncheckout;
import com.sap.di.sdic.repository.access.event.CancelledUncheckout;
import com.sap.di.sdic.repository.access.event.CancelledUpload;
import com.sap.di.sdic.repository.access.event.OnRemoveFromClientInternal;
import com.sap.di.sdic.repository.access.event.UploadVersionedFile;
import com.sap.di.sdic.repository.factory.DVLocalResourceContainerFactory;
import com.sap.di.sdic.repository.impl.DiActivityImpl;
import com.sap.di.sdic.repository.impl.DiResourceImpl;
import com.sap.di.sdic.repository.impl.DiVersionedFileImpl;
import com.sap.di.sdic.repository.impl.DiVersionedFolderImpl;
import com.sap.di.sdic.repository.impl.DiVersionedResourceImpl;
import com.sap.di.sdic.repository.local.DVLocalResourceContainer;
import com.sap.di.sdic.repository.macro.IOperationsGroup;
import com.sap.di.sdic.repository.macro.ISdicOperationsManager;
import com.sap.di.sdic.repository.macro.ISdicTransactionGroup;
import com.sap.di.sdic.repository.macro.ITransactionStatus;
import com.sap.di.sdic.repository.macro.impl.SdicOperationsGroup;
import com.sap.di.sdic.repository.macro.impl.SdicOperationsManager;
import com.sap.di.sdic.repository.macro.impl.SdicTransactionGroup;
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
import com.tssap.dtr.client.lib.deltavlib.IVersion;
import com.tssap.dtr.client.lib.deltavlib.IVersionControlledResource;
import com.tssap.dtr.client.lib.deltavlib.IWorkingResource;
import com.tssap.dtr.client.lib.deltavlib.VcmFailure;
import com.tssap.dtr.client.lib.deltavlib.factory.DefaultPropertyManagerAccess;
import com.tssap.dtr.client.lib.deltavlib.factory.PropertyFactoryAccess;
import com.tssap.dtr.client.lib.deltavlib.properties.DAV;
import com.tssap.dtr.client.lib.deltavlib.properties.ICachedPropertyManager;
import com.tssap.dtr.client.lib.deltavlib.properties.IElement;
import com.tssap.dtr.client.lib.deltavlib.properties.IProperty;
import com.tssap.dtr.client.lib.deltavlib.properties.IPropertyFactory;
import com.tssap.dtr.client.lib.deltavlib.xcm.CollectionSynchronizerFactory;
import com.tssap.dtr.client.lib.deltavlib.xcm.CollectionSynchronizerOptions;
import com.tssap.dtr.client.lib.deltavlib.xcm.IActivityComposite;
import com.tssap.dtr.client.lib.deltavlib.xcm.IActivityContent;
import com.tssap.dtr.client.lib.deltavlib.xcm.IClosedResource;
import com.tssap.dtr.client.lib.deltavlib.xcm.ICollectionSynchronizer;
import com.tssap.dtr.client.lib.deltavlib.xcm.ICreatedResource;
import com.tssap.dtr.client.lib.deltavlib.xcm.IExpandPropertyReport;
import com.tssap.dtr.client.lib.deltavlib.xcm.IInitializedResourceCallback;
import com.tssap.dtr.client.lib.deltavlib.xcm.IMultiExpandPropertyReport;
import com.tssap.dtr.client.lib.deltavlib.xcm.IResourceResultSet;
import com.tssap.dtr.client.lib.deltavlib.xcm.SelectResourcesOption;
import com.tssap.dtr.client.lib.deltavlib.xcm.XCM;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements {@link VersionedResourceAccessor} to provide operations on
 * versioned resources (versioned files and versioned folders).
 */
public class VersionedResourceAccessorImpl extends AccessorImpl implements
		VersionedResourceAccessor {
	private static final Location TRACE = Location
			.getLocation(VersionedResourceAccessorImpl.class);

	private static final String[] activityContentPropNames = {
			DiSDICPropertyName.HAS_FOREIGN_CHECKOUT.getQualifiedName(),
			DiSDICPropertyName.EXCLUSIVE_CHECKOUT.getQualifiedName(),
			DiSDICPropertyName.DELETED.getQualifiedName(),
			DiSDICPropertyName.DAV_WORKSPACE.getQualifiedName(),
			DiSDICPropertyName.CHECKED_OUT.getQualifiedName(),
			DiSDICPropertyName.CHECKED_IN.getQualifiedName(),
			DiSDICPropertyName.RESOURCEID.getQualifiedName(),
			DiSDICPropertyName.RESOURCE_DOCUMENT_TYPE.getQualifiedName(),
			DiSDICPropertyName.RESOURCE_DOCUMENT_TYPE_STATUS.getQualifiedName(),
			DiSDICPropertyName.SDIC_OBJ_CREATION_CONTEXT.getQualifiedName(),
			DiSDICPropertyName.IS_FUSION.getQualifiedName(),
			DiSDICPropertyName.RESOURCE_FORMAT_VERSION.getQualifiedName(),
			DiSDICPropertyName.NAME_RESERVATION_INFO.getQualifiedName(),
			DiSDICPropertyName.SDIC_NAME_RESERVATION_INFO.getQualifiedName() };

	private static final String[] vcrPropNames = {
			DiSDICPropertyName.DAV_WORKSPACE.getQualifiedName(),
			DiSDICPropertyName.RESOURCE_TYPE.getQualifiedName(),
			DiSDICPropertyName.CHECKED_IN.getQualifiedName(),
			DiSDICPropertyName.DELETED.getQualifiedName(),
			DiSDICPropertyName.HAS_FOREIGN_CHECKOUT.getQualifiedName(),
			DiSDICPropertyName.EXCLUSIVE_CHECKOUT.getQualifiedName(),
			DiSDICPropertyName.RESOURCE_DOCUMENT_TYPE.getQualifiedName(),
			DiSDICPropertyName.RESOURCE_DOCUMENT_TYPE_STATUS.getQualifiedName(),
			DiSDICPropertyName.SDIC_OBJ_CREATION_CONTEXT.getQualifiedName(),
			DiSDICPropertyName.IS_FUSION.getQualifiedName(),
			DiSDICPropertyName.RESOURCE_FORMAT_VERSION.getQualifiedName() };

	private static final String[] versionPropNames = {
			DiSDICPropertyName.SEQUENCE_NUMBER.getQualifiedName(),
			DiSDICPropertyName.ISVIRTUAL.getQualifiedName(),
			DiSDICPropertyName.DELETED.getQualifiedName(),
			DiSDICPropertyName.CREATOR_WORKSPACE.getQualifiedName(),
			DiSDICPropertyName.RESOURCE_DOCUMENT_TYPE.getQualifiedName(),
			DiSDICPropertyName.RESOURCE_DOCUMENT_TYPE_STATUS.getQualifiedName(),
			DiSDICPropertyName.RESOURCE_FORMAT_VERSION.getQualifiedName() };

	private static final String[] workingResPropName = {
			DiSDICPropertyName.DELETED.getQualifiedName(),
			DiSDICPropertyName.DAV_WORKSPACE.getQualifiedName(),
			DiSDICPropertyName.CHECKED_OUT.getQualifiedName(),
			DiSDICPropertyName.RESOURCE_DOCUMENT_TYPE.getQualifiedName(),
			DiSDICPropertyName.RESOURCE_DOCUMENT_TYPE_STATUS
					.getQualifiedName(),
			DiSDICPropertyName.SDIC_OBJ_CREATION_CONTEXT.getQualifiedName(),
			DiSDICPropertyName.RESOURCE_FORMAT_VERSION.getQualifiedName() };

	/**
	 * Returns the same array instance that the property map uses for ACT_CONTENT, FILE and
	 * COLLECTION.
	 */
	public String[] getActContentPropertyNames() {
		return activityContentPropNames;
	}

	/**
	 * Keyed by RESOURCE_TYPE values. FILE and COLLECTION share the activity-content list. The
	 * constructor fills it, and fillAttributes depends on it.
	 */
	private Map<String, String[]> propertyMap = new HashMap<String, String[]>();

	public VersionedResourceAccessorImpl(DiInternalManager mgr) {
		super(mgr);
		fillPropertyMap();
	}

	private void fillPropertyMap() {
		propertyMap.put("ACT_CONTENT", activityContentPropNames);
		propertyMap.put("VCR", vcrPropNames);
		propertyMap.put("VERSION", versionPropNames);
		propertyMap.put("WORKING_RESOURCE",
				workingResPropName);
		propertyMap.put("FILE", activityContentPropNames);
		propertyMap.put("COLLECTION",
				activityContentPropNames);
	}

	/**
	 * Checks out the parent collection of the given versioned resource (if it
	 * is not already part of the activity) and marks the resource for
	 * deletion.
	 * 
	 * @param diVersionedResource
	 *            is the DiObject which is to be deleted
	 * @param diActivity
	 *            The activity in which this operation will be carried out
	 * @param dvActivity
	 *            is the activity in which the resource will be checked-out
	 * @param activityResourcesCheckedout
	 *            receives the parent folder if it had to be checked out here
	 * @return the removed resource
	 * @throws DiException
	 */
	public <T extends DiVersionedResource> IResource checkOutForDelete(
			DiVersionedResource diVersionedResource, DiActivity diActivity,
			IActivity dvActivity, List<T> activityResourcesCheckedout)
			throws DiException {
		DiMonitor mon = diActivity.getManager().getMonitor();
		mon.startRequest(TRACE, "VersionedResourceAccessor::checkOutForDelete");
		try {
			// Activity should be in the same workspace as resource
			if (!isActivityInvolvedInWS(diVersionedResource, diActivity))
				throw new DiConditionalException(TRACE,
						DiReasonCode.ACTIVITY_IN_DIFFERENT_WS,
						new Object[] { diActivity });
			// splitPath yields {parentPath, name}. The trailing slash is removed first, so a
			// folder splits on its own name and not on an empty last segment.
			String resourcePathToDelete = PathUtilities
					.removeTrailingSlash(diVersionedResource
							.getAbsoluteRemotePath());
			String[] resourceSplitPathArray = PathUtilities
					.splitPath(resourcePathToDelete);
			ICollection dvParentCollection = null;

			ActivityAccessor activityAccessor = (ActivityAccessor) getAccessor(DiActivity.class);
			String parentFolderWRPath = activityAccessor
					.existsInActivityFromStateStore(diActivity,
							resourceSplitPathArray[0]);
			// The parent folder is looked up three ways. First comes a working resource path known
			// to the state store, then the activity content on the server. Only if both fail is
			// the parent VCR checked out in the activity here, and only then is it added to
			// activityResourcesCheckedout.
			if (parentFolderWRPath != null) {
				IWorkingResource dvWorkingResource = getWorkingResource(
						diActivity, parentFolderWRPath);
				dvParentCollection = dvWorkingResource.getAsCollection();
			}

			else {
				IActivityContent dvActivityContent = activityAccessor
						.getActivityContent(dvActivity);
				DTRHost host = getDTRHost(diActivity);
				VersionedResourceWithState versionedResourceWithState = existsInActivity(
						host, dvActivityContent, resourceSplitPathArray[0],
						false);
				if (versionedResourceWithState != null
						&& versionedResourceWithState.getDVResource() != null)
					dvParentCollection = versionedResourceWithState
							.getDVResource().getAsCollection();
			}

			if (dvParentCollection == null) {
				DTRHost host = getDTRHost(diActivity);
				IVersionControlledResource dvParentVCR = host
						.getDeltaVLocatorFactory().createVCR(
								host.getConnectionID(),
								resourceSplitPathArray[0]);
				dvParentCollection = dvParentVCR.checkout(
						new IActivity[] { dvActivity },
						2)
						.getAsCollection();

				// The freshly checked-out parent gets the current creation context and is recorded
				// as CHECKED_OUT_FOR_EDIT, so it is handled like any other edit checkout in the
				// activity.
				setServerProperties(
						dvParentCollection,
						new DiProperty[] { getCurrentCreationContextProperty(diVersionedResource) },
						false);
				VersionedFolderAccessor versionedFolderAccessor = (VersionedFolderAccessor) getAccessor(DiVersionedFolder.class);

				DiVersionedFolder diVersionedFolderFromResource = versionedFolderAccessor
						.getVersionedFolderFromResource(diActivity,
								dvParentCollection);

				setProperty(
						diVersionedFolderFromResource,
						DiSDICPropertyName.VERSION_STATE,
						DiVersionedResourceStateEnum.CHECKED_OUT_FOR_EDIT);
				activityResourcesCheckedout
						.add((T) diVersionedFolderFromResource);
			}
			// delete the resource from the working copy of the parent collection
			IResource dvResource = dvParentCollection
					.find(resourceSplitPathArray[1]);
			dvResource.remove();
			return dvResource;
		} catch (VcmFailure e) {
			throw new DiRemoteServerException(TRACE, e);
		} finally {
			mon.endRequest();
		}
	}

	public DiVersionedResource getDiVersionedResourceFromDVResource(
			DiObject diObject, IResource dvResource) throws VcmFailure,
			DiException {

		DiVersionedResource diVersionedResource = null;
		// A new object is built on every call, with its attributes filled by the folder or file
		// accessor matching the DeltaV resource kind.
		if (dvResource.isCollection()) {
			VersionedFolderAccessor versionedFolderAccessor = (VersionedFolderAccessor) getAccessor(DiVersionedFolder.class);
			diVersionedResource = new DiVersionedFolderImpl(
					diObject.getManager());
			versionedFolderAccessor.fillAttributes(diVersionedResource,
					dvResource);
		} else {
			VersionedFileAccessor versionedFileAccessor = (VersionedFileAccessor) getAccessor(DiVersionedFile.class);
			diVersionedResource = new DiVersionedFileImpl(diObject.getManager());
			versionedFileAccessor.fillAttributes(diVersionedResource, dvResource);
		}
		return diVersionedResource;
	}

	/**
	 * Gets underlying dvVersion for the given diVerRes.
	 * 
	 * @param diVerRes
	 * @return dvVersion
	 * @throws DiException
	 */
	public IVersion getDVVersion(DiVersionedResource diVerRes)
			throws DiException {
		DTRHost host = getDTRHost(diVerRes);
		try {
			return host.getDeltaVLocatorFactory().createVersion(
					host.getConnectionID(), diVerRes.getAbsoluteRemotePath());
		} catch (VcmFailure e) {
			throw new DiRemoteServerException(TRACE, e);
		}
	}

	public IVersion getDeltaVProxyVersion(DiVersionedResource diVerRes)
			throws DiException {
		DTRHost host = getDTRHost(diVerRes);
		try {
			return host.getDeltaVProxyLocatorFactory().createVersion(
					host.getConnectionID(), diVerRes.getAbsoluteRemotePath());
		} catch (VcmFailure e) {
			throw new DiRemoteServerException(TRACE, e);
		}
	}

	/**
	 * This function performs the check-out for editing the versioned resources.
	 * 
	 * @param diVersionedResource
	 *            the versioned resource to be checked out
	 * @param diActivity
	 *            An open activity needs to be passed
	 * @param exclusive
	 *            flag controlling whether the check out is exclusive
	 * @return Checked-out resource in its working status
	 * @throws DiException
	 */
	public IWorkingResource checkoutForEdit(
			DiVersionedResource diVersionedResource, DiActivity diActivity,
			boolean exclusive) throws DiException {
		DiMonitor mon = diVersionedResource.getManager().getMonitor();
		mon.startRequest(TRACE, "VersionedResourceAccessor::checkoutForEdit");
		try {
			// Checks run in this order: the resource must be a VCR, the activity must pass its
			// checkout check, and both must belong to the same workspace.
			checkVersionedResourceStateBeforeCheckout(diVersionedResource);
			// Activity should be open
			ActivityAccessor activityAccessor = (ActivityAccessor) getAccessor(DiActivity.class);
			activityAccessor.checkActivityStateBeforeCheckout(diActivity);

			// Activity should be in the same workspace as resource
			if (!isActivityInvolvedInWS(diVersionedResource, diActivity))
				throw new DiConditionalException(TRACE,
						DiReasonCode.ACTIVITY_IN_DIFFERENT_WS,
						new Object[] { diActivity });
			IVersionControlledResource dvVCR = getDeltaVProxyVCR(diVersionedResource);
			IActivity dvActivity = activityAccessor.getDVActivity(diActivity);
			// Bit 0x10 is ORed in only for an exclusive checkout. The base value 2 is the same one
			// passed when the parent is checked out for delete.
			int checkoutFlags = 2;
			if (exclusive) {
				checkoutFlags |= 0x10;
			}
			IWorkingResource dvWorkingResource = dvVCR.checkout(
					new IActivity[] { dvActivity }, checkoutFlags)
					.getAsWorkingResource();

			// The workspace ID is taken from the activity's XCM workspace property, and the
			// creation context is written to the working resource and then mirrored onto the
			// object.
			IDProperty workspaceID = (IDProperty) getProperty(diActivity,
					DiSDICPropertyName.XCM_WORKSPACE);

			setProperty(diVersionedResource, DiSDICPropertyName.WORKSPACE_ID,
					workspaceID);

			DiProperty diCurrentCreationContextProperty = super
					.setServerContextDeadProperty(diVersionedResource,
							dvWorkingResource, false);

			super.fillCreationContextOnDiObject(diVersionedResource,
					diCurrentCreationContextProperty.getValue());
			return dvWorkingResource;
		} catch (VcmFailure e) {
			// HTTP 409 (conflict) is reported as an exclusive-checkout conflict only if the
			// resource is currently exclusively checked out. Every other failure becomes a generic
			// remote server error.
			if (e.getStatusCode() == 409) {
				// resource is exclusively locked by someone else
				if (diVersionedResource.isExclusivelyCheckedOut()) {
					throw new DiActionForbiddenException(
							TRACE,
							DiReasonCode.RESOURCE_CHECKEDOUT_EXCLUSIVELY,
							new Object[] { diVersionedResource.getPath() });
				}
			}
			throw new DiRemoteServerException(TRACE, e);
		} finally {
			mon.endRequest();
		}
	}

	/**
	 * Moves a checked-out versioned resource into another open activity. For a
	 * folder checked out for edit, the resources checked out below it in the
	 * source activity are moved as well.
	 * 
	 * @param diVerRes
	 *            the checked-out versioned resource to be moved
	 * @param diTargetActivity
	 *            An open activity into which the resource is to be moved
	 * @throws DiException
	 */
	public void move(DiVersionedResource diVerRes,
			DiActivity diTargetActivity) throws DiException {
		DiMonitor monitor = diVerRes.getManager().getMonitor();
		monitor.startRequest(TRACE, "VersionedResourceAccessor#move");

		DTRHost host = getDTRHost(diVerRes);
		ActivityAccessor actAcc = (ActivityAccessor) getAccessor(DiActivity.class);
		try {
			// The trailing slash makes the prefix test below match only descendants. With resPath
			// "/a/b/", the child "/a/b/x" matches, but the folder itself "/a/b" and a sibling
			// "/a/bc" do not.
			String resPath = PathUtilities.ensureTrailingSlash(diVerRes
					.getPath());
			IWorkingResource dvRes = getWorkingResource(diVerRes);

			// Read before the move, because moving rewrites XCM:activity-set to the target
			// activity. After that the source activity could no longer be found for the child
			// resources or for AfterMoveActivityElements.
			String srcActivityPath = dvRes.getProperty("XCM:activity-set")
					.getFirstChild().getValue();
			boolean macroSupported = getDTRHost(diTargetActivity)
					.isMacroSupported();
			if (macroSupported) {
				DiVersionedResource[] arrResourcesToBeMoved = { diVerRes };
				moveWithMacros(diTargetActivity, arrResourcesToBeMoved);
			} else {
				moveDVResource(dvRes, diTargetActivity);
			}

			// Only a folder checked out for edit drags its checked-out descendants along. Those
			// are taken from the source activity in the state store if a row is found there,
			// otherwise from the server's activity content. Each one is moved by its own property
			// update, even when the top resource went through macros.
			if (diVerRes instanceof DiVersionedFolder
					&& diVerRes
							.getVersionState()
							.equals(DiVersionedResourceStateEnum.CHECKED_OUT_FOR_EDIT)) {
				BeforeFetchActivities event = new BeforeFetchActivities(
						diVerRes.getWorkspace(),
						host.removeBaseServerPath(srcActivityPath), 0);
				event.informListeners();
				PropertyValueExtractor extractor = event
						.getPropertyValueExtractor();
				if (extractor != null && extractor.next()) {
					DiVersionedResource res[] = null;
					DiActivity diActivity = new DiActivityImpl(
							diVerRes.getManager());
					extractor
							.fillPropertiesFromResultSet((DiObjectImpl) diActivity);
					actAcc.fillOtherAttributesForActivityFromStateStore(
							(DiActivityImpl) diActivity, null);
					res = getActivityResources(diActivity, false);
					for (int index = 0; index < res.length; index++) {
						if (PathUtilities
								.removeTrailingSlash(res[index].getPath())
								.startsWith(resPath)) {
							IWorkingResource dvWR = host
									.getDeltaVProxyLocatorFactory()
									.createWorkingResource(
											host.getConnectionID(),
											res[index].getAbsoluteRemotePath());
							moveDVResource(dvWR, diTargetActivity);
						}
					}
				} else {
					IActivity dvAct = host.getDeltaVProxyLocatorFactory()
							.createActivity(host.getConnectionID(),
									srcActivityPath);
					IActivityContent actContent = actAcc
							.getActivityContent(dvAct);
					int checkoutCount = actContent.checkedOutCount();
					for (int index = 0; index < checkoutCount; index++) {
						ICheckedOutResource dvCORes = actContent
								.nextCheckOutResource();
						if (PathUtilities
								.removeTrailingSlash(dvCORes.getXCMPath())
								.startsWith(resPath)) {
							moveDVResource(dvCORes.getAsWorkingResource(),
									diTargetActivity);
						}
					}
				}
			}
			AfterMoveActivityElements event = new AfterMoveActivityElements(
					diVerRes, srcActivityPath, diTargetActivity, true);
			event.informListeners();
		} catch (VcmFailure e) {
			throw new DiRemoteServerException(TRACE, e);
		} finally {
			monitor.endRequest();
		}
	}

	public void moveDVResource(IWorkingResource dvRes,
			DiActivity diTargetActivity) throws DiException {
		DiMonitor monitor = diTargetActivity.getManager().getMonitor();
		monitor.startRequest(TRACE, "VersionedResourceAccessor#move");
		try {
			IPropertyFactory pf = PropertyFactoryAccess.getFactory();
			ActivityAccessor actAcc = (ActivityAccessor) getAccessor(DiActivity.class);

			IActivity dvAct = actAcc.getDVActivity(diTargetActivity);
			IProperty davActivitySet = pf.createDavHrefSetProperty(
					XCM.NAMESPACE_PREFIX, DiSDICPropertyName.ACTIVITY_SET
							.getName(), new String[] { dvAct.getPath() });

			// Sets XCM:activity-set to the single target activity path, so the resource belongs to
			// that activity alone afterwards.
			dvRes.setProperties(new IProperty[] { davActivitySet });
		} catch (VcmFailure e) {
			throw new DiRemoteServerException(TRACE, e);
		} finally {
			monitor.endRequest();
		}
	}

	/**
	 * Uncheck out an existing versioned resource.
	 * 
	 * Only the immediate resource is unchecked out. For a folder only the
	 * folder itself is unchecked out and not any subsequent checked out
	 * resources
	 * 
	 * @param diVerRes
	 *            resource to be unchecked out, the resource can be a versioned
	 *            file or a versioned folder.
	 * @param raiseEvent
	 *            a boolean flag controlling whether lifecycle events such as
	 *            BEFORE_UNCHECKOUT etc should be raised
	 * @throws DiException
	 */
	public void uncheckOut(DiVersionedResource diVerRes, boolean raiseEvent)
			throws DiException {
		DiMonitor mon = diVerRes.getManager().getMonitor();
		mon.startRequest(TRACE, "VersionedResourceAccessor::uncheckout");
		DiVersionedResource diVersionedResourceBeforeOp = diVerRes;
		// The before event is raised outside the try below, so a cancellation by its listeners
		// propagates without a CancelledUncheckout event.
		if (raiseEvent) {
			// fire before uncheckout event
			BeforeResourceUncheckout event = new BeforeResourceUncheckout(
					diVersionedResourceBeforeOp,
					new DiVersionedResource[] { diVersionedResourceBeforeOp },
					DiRepositoryOperationTypeEnum.REPOSITORY_RESOURCE_UNCHECK_OUT);
			event.informListeners();
		}
		try {
			if (diVerRes.getVersionState() == DiVersionedResourceStateEnum.CLOSED_VERSION) {
				// a version has been passed in
				throw new DiInvalidStateException(TRACE,
						DiReasonCode.VERSION_CLOSED);
			}
			IWorkingResource wr = getWorkingResource(diVerRes);
			if (wr != null) {
				NameServiceAccessor nameServiceAcc = (NameServiceAccessor) getAccessor(DiNameService.class);
				// revert the names newly reserved for this resource
				List<NameReservation> reservedNames = nameServiceAcc
						.getNewlyReservedNames(new DiVersionedResource[] { diVerRes });
				wr.remove();
				nameServiceAcc.revertReservedNames(diVerRes, reservedNames);
				// A resource checked out for create is not refreshed from a VCR. Any other state
				// is re-read from the server so the object reflects the version it falls back to;
				// getDVVCR yields null on HTTP 404, which leaves the object unchanged.
				if (diVerRes.getVersionState() != DiVersionedResourceStateEnum.CHECKED_OUT_FOR_CREATE) {
					IVersionControlledResource vcr = getDVVCR(diVerRes);
					if (vcr != null) {
						fillAttributes(diVerRes, vcr);
					}
				}
			}

			// AfterResourceUncheckout is always raised after a successful uncheckout.
			// AfterUncheckout is raised only when raiseEvent is set, mirroring the before event.
			AfterResourceUncheckout event = new AfterResourceUncheckout(
					diVerRes);
			event.informListeners();
			if (raiseEvent) {
				AfterUncheckout afterEvent = new AfterUncheckout(
						diVerRes,
						new DiVersionedResource[] { diVersionedResourceBeforeOp },
						DiRepositoryOperationTypeEnum.REPOSITORY_RESOURCE_UNCHECK_OUT,
						true);
				afterEvent.informListeners();
			}

		} catch (DiCallbackCancelledException e) {
			TRACE.debugT(
					"Uncheckout was cancelled by a SIDE - {0}. Error Information {1}.",
					new Object[] { e.getSIDEID(), e });
			CancelledUncheckout event = new CancelledUncheckout(diVerRes,
					e.getSIDEID(),
					DiRepositoryOperationTypeEnum.REPOSITORY_RESOURCE_UNCHECK_OUT,
					new DiVersionedResource[] { diVerRes });
			event.informListeners();
			throw e;
		} catch (DiCallbackFailedException e) {
			SDICLogUtil.traceDebug(TRACE,
					"Callback to clients could not be performed - {0}.",
					new Object[] { e });
			CancelledUncheckout event = new CancelledUncheckout(diVerRes,
					e.getSIDEID(),
					DiRepositoryOperationTypeEnum.REPOSITORY_RESOURCE_UNCHECK_OUT,
					new DiVersionedResource[] { diVerRes });
			event.informListeners();
			throw e;
		} catch (VcmFailure e) {
			SDICLogUtil.traceDebug(TRACE,
					"Remote server operation failed - {0}.", new Object[] { e });
			throw new DiRemoteServerException(TRACE, e);
		} finally {
			mon.endRequest();
		}
	}

	/**
	 * Upload a physical resource to server.
	 * 
	 * Only the immediate resource is uploaded. For a folder only the folder
	 * itself is uploaded and not any resources within it
	 * 
	 * @param diVerRes
	 *            resource to be uploaded, the resource can be a versioned file
	 *            or a versioned folder, however, for folders upload does not
	 *            happen
	 * @param diRepositoryOperationTypeEnum
	 *            The repository operation during which the upload happens
	 * @param forceUpload
	 *            flag controlling whether checkouts should also be uploaded
	 * @throws DiException
	 */
	public void upload(DiVersionedResource diVerRes,
			DiRepositoryOperationTypeEnum diRepositoryOperationTypeEnum,
			boolean forceUpload) throws DiException {
		DiMonitor mon = diVerRes.getManager().getMonitor();
		mon.startRequest(TRACE, "VersionedResourceAccessor::upload");
		try {
			// Only files that are neither closed versions nor checked out for delete, and whose
			// name is not DC-related, raise the upload event. Folders pass through without effect.
			if (diVerRes.isFile()
					&& (!diVerRes.getVersionState().equals(
							DiVersionedResourceStateEnum.CLOSED_VERSION))
					&& (!diVerRes.getVersionState().equals(
							DiVersionedResourceStateEnum.CHECKED_OUT_FOR_DELETE))
					&& (!PathUtilities.isDCRelatedFile(diVerRes.getName()))) {
				UploadVersionedFile uploadEvent = new UploadVersionedFile(
						diVerRes, diRepositoryOperationTypeEnum, forceUpload);
				uploadEvent.informListeners();
			}
		} catch (DiCallbackFailedException e) {
			SDICLogUtil.traceDebug(TRACE,
					"Callback to clients could not be performed - {0}.",
					new Object[] { e });
			CancelledUpload event = new CancelledUpload(diVerRes, e.getSIDEID(),
					DiRepositoryOperationTypeEnum.REPOSITORY_RESOURCE_UPLOAD,
					new DiVersionedResource[] { diVerRes });
			event.informListeners();
			throw e;
		} catch (DiCallbackCancelledException e) {
			TRACE.debugT(
					"Upload was cancelled by a SIDE - {0}. Error Information {1}.",
					new Object[] { e.getSIDEID(), e });
			CancelledUpload event = new CancelledUpload(diVerRes, e.getSIDEID(),
					DiRepositoryOperationTypeEnum.REPOSITORY_RESOURCE_UPLOAD,
					new DiVersionedResource[] { diVerRes });
			event.informListeners();
			throw e;
		} finally {
			mon.endRequest();
		}
	}

	/**
	 * Gets the version state as a {@link DiVersionedResourceStateEnum}. The
	 * state returned indicates whether a versioned resource is either
	 * checked-out or closed.
	 * 
	 * @param diVerRes
	 * @return
	 */
	public DiVersionedResourceStateEnum getVersionState(
			DiVersionedResource diVerRes) {
		return (DiVersionedResourceStateEnum) getProperty(diVerRes,
				DiSDICPropertyName.VERSION_STATE);
	}

	/**
	 * Gets a VersionGraph for a given versioned resource.
	 * 
	 * @param diVerRes
	 * @return versionGraph
	 * @throws DiException
	 */
	public DiVersionGraph getVersionGraph(DiVersionedResource diVerRes)
			throws DiException {
		VersionGraphAccessor versionGraphAccessor = (VersionGraphAccessor) getAccessor(DiVersionGraph.class);
		return versionGraphAccessor.createDiVersionGraph(diVerRes);
	}

	/**
	 * Gets the activity in which this DiVersionedResource was created.
	 * 
	 * @param diVerRes
	 * @return
	 * @throws DiException
	 */
	public DiActivity getCreatingActivity(DiVersionedResource diVerRes)
			throws DiException {
		ActivityAccessor actAcc = (ActivityAccessor) getAccessor(DiActivity.class);
		return actAcc.getCreatingActivity(diVerRes);
	}

	/**
	 * Gets the activities which have been used for the given resource.
	 * 
	 * @param diVerRes
	 * @return list of DiActivities
	 * 
	 */
	public DiActivity[] getUsedActivities(DiVersionedResource diVerRes)
			throws DiException {
		ActivityAccessor actAcc = (ActivityAccessor) getAccessor(DiActivity.class);
		return actAcc.getUsedActivities(diVerRes);
	}

	/**
	 * Gets resources (Versioned Resources) which have been changed (created,
	 * deleted or checked out) in a given activity.
	 * 
	 * The resources returned here could be directories or files. For open
	 * activities the state store is asked first.
	 * 
	 * @param activity
	 *            for which get resources is to be performed
	 * @param createdAlso
	 *            a boolean flag controlling whether to include created resources
	 * @return a VersionedResource array
	 * @throws DiException
	 */
	public DiVersionedResource[] getActivityResources(DiActivity activity,
			boolean createdAlso) throws DiException {
		DiMonitor mon = activity.getManager().getMonitor();
		mon.startRequest(TRACE,
				"VersionedResourceAccessor::getActivityResources");
		try {
			String internalSIDECode = (String) activity.getManager()
					.getEnvironment().get(
							"sdic.control.side.component.code.internal");
			// The state store is consulted only for open activities and only when the internal
			// SIDE code is not "SIDE_ADMIN". If no listener delivers an extractor, the server is
			// asked instead.
			if (activity.getState().equals(DiActivityStateEnum.OPEN)
					&& (!"SIDE_ADMIN".equals(internalSIDECode))) {
				BeforeFetchActivityResources beforeFetchActivityResourcesEvent = new BeforeFetchActivityResources(
						activity, createdAlso);
				beforeFetchActivityResourcesEvent.informListeners();
				PropertyValueExtractor extractor = beforeFetchActivityResourcesEvent
						.getPropertyValueExtractor();
				List<DiVersionedResource> versionedResources = new ArrayList<DiVersionedResource>();
				if (extractor != null) {
					while (extractor.next())
						versionedResources.add(constructVersionedResourceFromExtractor(
								extractor, activity));

					// The result array's runtime type is DiVersionedResourceImpl[], so every
					// element must be such an instance.
					return versionedResources
							.toArray(new DiVersionedResourceImpl[versionedResources
									.size()]);
				}
			}
			IActivity dvActivity = ((ActivityAccessor) getAccessor(DiActivity.class))
					.getDVActivity(activity);
			return getActivityResourcesFromRemote(activity, dvActivity,
					createdAlso);
		} finally {
			mon.endRequest();
		}
	}

	/*
	 * Builds the versioned resources from the content of an activity: checked
	 * out resources, optionally created resources, and closed resources.
	 */
	public DiVersionedResource[] getActivityResourcesFromContent(
			IActivityContent actContent, DiActivity diActivity,
			boolean createdAlso) throws DiException {

		DiMonitor mon = diActivity.getManager().getMonitor();
		mon
				.startRequest(
						TRACE,
						"VersionedResourceAccessor::getActivityResourcesFromContent(IActivityContent, DiObject, boolean)");
		try {
			try {
				// index runs on across the loops, so the array holds checked-out resources first,
				// then created ones (only when createdAlso), then closed ones. Each next*Resource
				// call advances the content cursor, so the loop counts must match the counts read
				// here.
				int createdCount = actContent.createdCount();
				int checkoutCount = actContent.checkedOutCount();
				int closedCount = actContent.closedCount();

				DiVersionedResource[] collVerResource = null;
				if (createdAlso)
					collVerResource = new DiVersionedResource[checkoutCount
							+ createdCount + closedCount];
				else
					collVerResource = new DiVersionedResource[checkoutCount
							+ closedCount];

				int index;
				for (index = 0; index < checkoutCount; index++) {
					ICheckedOutResource dvCORes = actContent
							.nextCheckOutResource();
					collVerResource[index] = createDiResource(dvCORes,
							diActivity, true, false);
				}

				if (createdAlso) {
					for (; index < checkoutCount + createdCount; index++) {
						ICreatedResource deltaVCreatedRes = actContent
								.nextCreatedResource();
						collVerResource[index] = createDiResource(
								deltaVCreatedRes, diActivity, true, true);
						// workspace property is not there in created resource,
						// set workspace property here
						if (getStringProperty(collVerResource[index],
								DiSDICPropertyName.DAV_WORKSPACE) == null) {
							String wspcPath = getStringProperty(diActivity,
									DiSDICPropertyName.DAV_WORKSPACE);
							setProperty(collVerResource[index],
									DiSDICPropertyName.DAV_WORKSPACE, getDTRHost(
											diActivity).ensureBaseServerPath(
											wspcPath));
						}
					}
				}
				for (; index < collVerResource.length; index++) {
					IClosedResource dvClosedRes = actContent
							.nextClosedResource();
					collVerResource[index] = createDiResource(dvClosedRes,
							diActivity, false, false);
				}
				return collVerResource;
			} catch (VcmFailure e) {
				throw new DiRemoteServerException(TRACE, e);
			}
		} finally {
			mon.endRequest();
		}
	}

	public DiVersionedResource[] getActivityResourcesFromRemote(
			DiActivity diActivity, IActivity dvActivity, boolean createdAlso)
			throws DiException {
		ActivityAccessor actAccessor = (ActivityAccessor) getAccessor(DiActivity.class);
		// Open activities are read from their current content. Other activities yield the versions
		// they created.
		if (actAccessor.isOpen(diActivity))
			return getOpenActivityResourcesFromRemote(diActivity, dvActivity,
					createdAlso);
		else
			return getClosedActivityResources(diActivity, dvActivity);
	}

	/**
	 * Looks into data from server only and not from the SIDE local cache. Also,
	 * works only for open activities
	 * 
	 * @param diActivity
	 * @param dvActivity
	 * @param createdAlso
	 * @return
	 * @throws DiException
	 */
	public DiVersionedResource[] getOpenActivityResourcesFromRemote(
			DiActivity diActivity, IActivity dvActivity, boolean createdAlso)
			throws DiException {
		DiMonitor mon = diActivity.getManager().getMonitor();
		mon
				.startRequest(TRACE,
						"VersionedResourceAccessor::getActivityResources(IActivity)");
		try {
			ActivityAccessor actAcc = (ActivityAccessor) getAccessor(DiActivity.class);
			IActivityContent actContent = actAcc.getActivityContent(dvActivity);
			return getActivityResourcesFromContent(actContent, diActivity,
					createdAlso);
		} catch (VcmFailure e) {
			throw new DiRemoteServerException(TRACE, e);
		} finally {
			mon.endRequest();
		}
	}

	/**
	 * Gives the list of versioned resources existing in an open activity. The
	 * state store is searched for the resource list and <tt>null</tt>
	 * is returned incase the search cannot be performed.
	 * 
	 * @param activity
	 *            for which get resources is to be performed
	 * @param createdAlso
	 *            a boolean flag controlling whether to include created resources
	 * @return a VersionedResource array
	 * @throws DiCallbackNotRegisteredException
	 * @throws DiCallbackCancelledException
	 * @throws DiCallbackFailedException
	 * @throws DiException
	 */
	public DiVersionedResource[] getOpenActivityResourcesFromStateStore(
			DiActivity activity, boolean createdAlso)
			throws DiCallbackNotRegisteredException,
			DiCallbackCancelledException, DiCallbackFailedException,
			DiException {
		DiMonitor mon = activity.getManager().getMonitor();
		mon
				.startRequest(TRACE,
						"VersionedResourceAccessor::getActivityResourcesFromStateStore");
		try {
			if (!((DiManagerImpl) activity.getManager())
					.isStateStoreConfigured()) {
				return null;
			}
			String internalSIDECode = (String) activity.getManager()
					.getEnvironment().get(
							"sdic.control.side.component.code.internal");
			if (activity.getState().equals(DiActivityStateEnum.OPEN)
					&& (!"SIDE_ADMIN".equals(internalSIDECode))) {
				BeforeFetchActivityResources beforeFetchActivityResourcesEvent = new BeforeFetchActivityResources(
						activity, createdAlso);
				beforeFetchActivityResourcesEvent.informListeners();
				PropertyValueExtractor extractor = beforeFetchActivityResourcesEvent
						.getPropertyValueExtractor();
				List<DiVersionedResource> versionedResources = new ArrayList<DiVersionedResource>();
				// null means the state store could not be searched, while an empty array means it
				// was searched and held nothing. getOpenActivityResources falls back to the server
				// only on null.
				if (extractor == null)
					return null;
				else {
					while (extractor.next())
						versionedResources.add(constructVersionedResourceFromExtractor(
								extractor, activity));

					return versionedResources
							.toArray(new DiVersionedResourceImpl[versionedResources
									.size()]);
				}
			}
			return null;
		} finally {
			mon.endRequest();
		}
	}

	/**
	 * First tries to find the data in the SIDE local cache. If the data is not
	 * found it gets the data from the server. Also, works only for open
	 * activities.
	 * 
	 * @param diActivity
	 * @param dvActivity
	 * @param createdAlso
	 * @return
	 * @throws DiCallbackNotRegisteredException
	 * @throws DiCallbackCancelledException
	 * @throws DiCallbackFailedException
	 * @throws DiException
	 */
	public DiVersionedResource[] getOpenActivityResources(
			DiActivity diActivity, IActivity dvActivity, boolean createdAlso)
			throws DiCallbackNotRegisteredException,
			DiCallbackCancelledException, DiCallbackFailedException,
			DiException {
		DiVersionedResource[] res = getOpenActivityResourcesFromStateStore(
				diActivity, createdAlso);
		// Only a null result falls back to the server. An empty array from the state store is
		// returned as it is.
		if (res == null)
			res = getOpenActivityResourcesFromRemote(diActivity, dvActivity,
					createdAlso);
		return res;
	}

	/**
	 * Gets the list of resources which have been checked in in the given
	 * activity. This is the list of versions which got created in this
	 * activity.
	 * 
	 * @param diActivity
	 *            whose resources are to be fetched
	 * @return list of resources checked in in the given activity
	 * @throws DiException
	 */
	public DiVersionedResource[] getClosedActivityResources(
			DiActivity diActivity, IActivity dvActivity) throws DiException {
		DiMonitor mon = diActivity.getManager().getMonitor();
		mon
				.startRequest(TRACE,
						"VersionedResourceAccessor::getClosedActivityResources(DiActivity)");
		try {

			// Each version created in the activity becomes a CLOSED_VERSION entry.
			IVersion[] iVersions = dvActivity.getVersions();

			DiVersionedResource[] diVerResources = new DiVersionedResource[iVersions.length];
			// Now create the DiVersionedResource Array
			for (int index = 0; index < iVersions.length; index++) {
				diVerResources[index] = createDiResource(iVersions[index],
						diActivity, false, false);
			}
			return diVerResources;

		} catch (VcmFailure e) {
			throw new DiRemoteServerException(TRACE, e);
		} finally {
			mon.endRequest();
		}
	}

	/**
	 * Create a DiVersionedResource from a IResource. This could be an checked
	 * out resource or a closed resource.
	 * 
	 * @param iResource
	 * @param diActivity
	 *            activity in which this versioned resource was found
	 * @param isOpen
	 * @param isCreated
	 * @return
	 */
	private DiVersionedResource createDiResource(IResource iResource,
			DiActivity diActivity, boolean isOpen, boolean isCreated)
			throws DiException {

		DiVersionedResource diVersionedResource = null;
		try {
			diVersionedResource = createVersionedResource(diActivity, iResource);
			Boolean deleted = Boolean.FALSE;
			DiVersionedResourceStateEnum diVersionedResourceStateEnum;
			if (isOpen) {
				if (!isCreated) {
					// This is a checked out resource
					if (((ICheckedOutResource) iResource)
							.getAsWorkingResource().markedForDeletion()) {
						deleted = Boolean.TRUE;

					}
					diVersionedResourceStateEnum = deleted.booleanValue()
							? DiVersionedResourceStateEnum.CHECKED_OUT_FOR_DELETE
							: DiVersionedResourceStateEnum.CHECKED_OUT_FOR_EDIT;
				} else {
					// This is a created resource
					diVersionedResourceStateEnum = DiVersionedResourceStateEnum.CHECKED_OUT_FOR_CREATE;
				}

			} else {
				// This is a closed resource
				if (((IClosedResource) iResource).markedAsDeleted()) {
					deleted = Boolean.TRUE;

				}
				diVersionedResourceStateEnum = DiVersionedResourceStateEnum.CLOSED_VERSION;
			}
			setProperty(diVersionedResource, DiSDICPropertyName.DELETED,
					deleted);
			setProperty(diVersionedResource,
					DiSDICPropertyName.VERSION_STATE,
					diVersionedResourceStateEnum);
			return diVersionedResource;
		} catch (VcmFailure e) {
			throw new DiRemoteServerException(TRACE, e);
		}
	}

	/**
	 * Gets the list of versions in a given workspace.
	 * 
	 * @return the array of VersionedResource objects
	 * @throws DiException
	 */
	public DiVersionedResource[] getVersions(DiWorkspace diWS)
			throws DiException {
		DTRHost host = getDTRHost(diWS);
		DiMonitor mon = diWS.getManager().getMonitor();
		mon.startRequest(TRACE, "VersionedResourceAccessor::getVersions");
		try {
			ICollection dvWS = host
					.getDeltaVLocatorFactory()
					.createWorkspace(host.getConnectionID(),
							diWS.getAbsoluteRemotePath()).getAsCollection();
			IResource[] dvResColl = dvWS.listMembers();
			DiVersionedResource[] collVerResource = new DiVersionedResource[dvResColl.length];
			for (int i = 0; i < dvWS.getSize(); i++) {
				collVerResource[i] = createVersionedResource(diWS,
						dvResColl[i]);
			}
			return collVerResource;
		} catch (VcmFailure e) {
			throw new DiRemoteServerException(TRACE, e);
		} finally {
			mon.endRequest();
		}
	}

	/**
	 * Gets a WebDAV locator for the corresponding VersionControlledResource
	 * with the same URL as the DiVersionedResource passed in.
	 * 
	 * @param diVerRes
	 * @return
	 * @throws DiException
	 */
	public IVersionControlledResource getDVVCR(DiVersionedResource diVerRes)
			throws DiException {
		// The VCR URL is the workspace path joined with the resource's PATH property.
		String path = PathUtilities.joinPath(getStringProperty(diVerRes,
				DiSDICPropertyName.DAV_WORKSPACE), getStringProperty(diVerRes,
				DiSDICPropertyName.PATH));
		return getDVVCR(diVerRes, path);
	}

	/**
	 * Returns null on HTTP 404 (not found), so callers must handle a missing VCR. Other failures
	 * become DiRemoteServerException.
	 */
	public IVersionControlledResource getDVVCR(DiObject obj, String resourcePath)
			throws DiException {
		DiMonitor mon = obj.getManager().getMonitor();
		mon.startRequest(TRACE, "VersionedResourceAccessor::getDVVCR");
		try {
			DTRHost host = getDTRHost(obj);
			return host.getDeltaVLocatorFactory().createVCR(
					host.getConnectionID(),
					host.ensureBaseServerPath(resourcePath));
		} catch (VcmFailure e) {
			if (e.getStatusCode() == 404)
				return null;
			else
				throw new DiRemoteServerException(TRACE, e);
		} finally {
			mon.endRequest();

		}
	}

	public IVersionControlledResource getDeltaVProxyVCR(
			DiVersionedResource diVerRes) throws DiException {
		String path = PathUtilities.joinPath(getStringProperty(diVerRes,
				DiSDICPropertyName.DAV_WORKSPACE), getStringProperty(diVerRes,
				DiSDICPropertyName.PATH));
		return getDeltaVProxyVCR(diVerRes, path);
	}

	/**
	 * Same contract as getDVVCR, but built through the DeltaV proxy locator factory: null on HTTP
	 * 404.
	 */
	public IVersionControlledResource getDeltaVProxyVCR(DiObject diVerRes,
			String resourcePath) throws DiException {
		DiMonitor mon = diVerRes.getManager().getMonitor();
		mon.startRequest(TRACE, "VersionedResourceAccessor::getDeltaVProxyVCR");
		try {
			DTRHost host = getDTRHost(diVerRes);
			return host.getDeltaVProxyLocatorFactory().createVCR(
					host.getConnectionID(),
					host.ensureBaseServerPath(resourcePath));
		} catch (VcmFailure e) {
			if (e.getStatusCode() == 404)
				return null;
			else
				throw new DiRemoteServerException(TRACE, e);
		} finally {
			mon.endRequest();

		}
	}

	/**
	 * Checks if the given vcr path exists in an Open activity
	 * 
	 * @param diOpenActivity
	 * @param resourceVcrPath
	 * @return
	 * @throws VcmFailure
	 */
	public IResource existsInActivity(DiActivity diOpenActivity,
			String resourceVcrPath) throws VcmFailure, DiException {
		DiMonitor mon = diOpenActivity.getManager().getMonitor();
		mon.startRequest(TRACE, "VersionedResourceAccessor::existsInActivity");
		IResource resource = null;
		try {
			ActivityAccessor actAcc = (ActivityAccessor) getAccessor(DiActivity.class);
			IActivity dvActivity = actAcc.getDVActivity(diOpenActivity);
			if (dvActivity != null) {
				IActivityContent actContent = actAcc
						.getActivityContent(dvActivity);
				DTRHost host = getDTRHost(diOpenActivity);
				VersionedResourceWithState state = existsInActivity(host,
						actContent, resourceVcrPath, false);
				if (state != null)
					resource = state.getDVResource();
			}
			return resource;
		} finally {
			mon.endRequest();
		}
	}

	/**
	 * Check whether a resource in under version control, and optionally give
	 * the state of version controlled resource
	 * 
	 * @param iActContent
	 * @param resourceVcrPath
	 * @return VersionedResourceWithState
	 * @throws DiException
	 */
	public VersionedResourceWithState existsInActivity(DTRHost host,
			IActivityContent iActContent, String resourceVcrPath,
			boolean withResourceState) throws DiException {

		// Rewinds the content cursor, because each next*Resource call advances it. Callers scan
		// the same IActivityContent more than once, as in the parent search of
		// addToVersionControlWithMacro, and would otherwise skip entries. The path is normalised
		// the same way the matched resource paths are: no trailing slash, with the base server
		// path.
		iActContent.reset();
		resourceVcrPath = host
				.ensureBaseServerPath(PathUtilities
						.removeTrailingSlash(resourceVcrPath));
		try {
			// Only checked-out and created entries are searched, never closed ones. A checked-out
			// match is returned before any created entry with the same path. withResourceState
			// decides whether the state is derived, from the deletion mark or the created list, or
			// left null.
			for (int index = 0; index < iActContent.checkedOutCount(); index++) {
				ICheckedOutResource iCheckOutRes = iActContent
						.nextCheckOutResource();
				if (PathUtilities.compareResourcePathWithIResourcePath(
						iCheckOutRes, resourceVcrPath)) {
					if (withResourceState) {
						if (iCheckOutRes.getAsWorkingResource()
								.markedForDeletion())
							return new VersionedResourceWithState(iCheckOutRes,
									DiVersionedResourceStateEnum.CHECKED_OUT_FOR_DELETE);
						else
							return new VersionedResourceWithState(iCheckOutRes,
									DiVersionedResourceStateEnum.CHECKED_OUT_FOR_EDIT);

					} else {
						return new VersionedResourceWithState(iCheckOutRes,
								null);
					}
				}
			}
			for (int index = 0; index < iActContent.createdCount(); index++) {
				ICreatedResource icreatedRes = iActContent
						.nextCreatedResource();
				if (PathUtilities.compareResourcePathWithIResourcePath(
						icreatedRes, resourceVcrPath)) {
					if (withResourceState) {
						return new VersionedResourceWithState(icreatedRes,
								DiVersionedResourceStateEnum.CHECKED_OUT_FOR_CREATE);
					} else {
						return new VersionedResourceWithState(icreatedRes,
								null);
					}
				}
			}

		} catch (VcmFailure failure) {
			throw new DiRemoteServerException(TRACE, failure);
		}

		return null;
	}

	/**
	 * Create a corresponding {@link DiVersionedResource} for a given
	 * {@link IResource}.
	 * 
	 * @param obj
	 *            DiObject from where the server connection can be established.
	 *            This method does not store the obj internally
	 * @param dvRes
	 * @return
	 * @throws DiException
	 */
	public DiVersionedResource createVersionedResource(DiObject obj,
			IResource dvRes) throws DiException {
		DiVersionedResource verRes = null;
		try {
			if (dvRes.isCollection()) {
				verRes = ((VersionedFolderAccessor) getAccessor(DiVersionedFolder.class))
						.getVersionedFolderFromResource(obj, dvRes);
			} else if (dvRes.isFile()) {
				verRes = ((VersionedFileAccessor) getAccessor(DiVersionedFile.class))
						.getVersionedFileFromResource(obj, dvRes);
			} else {
				// Neither a collection nor a file: a generic versioned resource keyed to obj's URL
				// key, with its attributes filled from dvRes.
				verRes = new DiVersionedResourceImpl(obj.getManager());
				((DiObjectImpl) verRes).setURLKey(getURLKey(obj));
				fillAttributes(verRes, dvRes);
			}
			return verRes;
		} catch (VcmFailure e) {
			throw new DiException(TRACE, e);
		}
	}

	/**
	 * Sets the version state of a versioned resource.
	 * 
	 * @param verRes
	 * @param state
	 */
	public void setVersionState(DiVersionedResource verRes,
			DiVersionedResourceStateEnum state) {
		setProperty(verRes, DiSDICPropertyName.VERSION_STATE, state);
	}

	/**
	 * Gets a versioned resource with the given ID.
	 * 
	 * This is done by getting at the resource vresbyid/ID
	 * 
	 * @param diWS
	 *            workspace context that need to be used for getting the
	 *            resource
	 * @param objID
	 * @return
	 * @throws DiException
	 */
	public DiVersionedResource getVersionedResourceByID(DiWorkspace diWS,
			String objID) throws DiException {
		// The ID is resolved as the path "vresbyid/<ID>" within the workspace. An unknown ID gives
		// null.
		String versionedResourcePath = "vresbyid/" + objID;
		try {
			ResourceAccessor resAcc = (ResourceAccessor) getAccessor(DiResource.class);
			IResource dvResource = resAcc.getResourceByPath(diWS,
					versionedResourcePath);
			if (dvResource == null)
				return null;
			else {
				if (dvResource.isFile())
					return ((VersionedFileAccessor) getAccessor(DiVersionedFile.class))
							.getVersionedFileFromResource(diWS, dvResource);
				else
					return ((VersionedFolderAccessor) getAccessor(DiVersionedFolder.class))
							.getVersionedFolderFromResource(diWS, dvResource);
			}
		} catch (VcmFailure e) {
			throw new DiRemoteServerException(TRACE, e);
		}
	}

	/**
	 * Get the sequence number of this DiversionedResource
	 * 
	 * @param verResource
	 * @return the sequence number of the versionedResource as defined by DeltaV
	 *         protocol
	 * @throws DiException
	 */
	public int getSequenceNumber(DiVersionedResource verResource)
			throws DiException {
		IVersionControlledResource dvResource = getDeltaVProxyVCR(verResource);
		// The all-null identifier is only a map key used to fetch the single result back out of
		// the returned map.
		DiVersionedResourceIdentifier identifier = new DiVersionedResourceIdentifier(
				null, null, null, null, null);
		Map<DiVersionedResourceIdentifier, IVersionControlledResource> input = new HashMap<DiVersionedResourceIdentifier, IVersionControlledResource>(
				1);
		input.put(identifier, dvResource);
		Map<DiVersionedResourceIdentifier, Integer> res = getSequenceNumbers(
				verResource, input);
		return res.get(identifier).intValue();
	}

	/**
	 * Get sequence numbers of mulitple DiversionedResources.
	 * 
	 * This will typically used from the manager context.
	 * <p>
	 * The underlying implementation uses a multi expand property report to
	 * reduce the number of server calls.
	 * 
	 * @param diManager
	 * @param resources
	 * @return A map containing the sequence number of each of the resources
	 *         provided as input
	 * @throws DiException
	 */
	public Map<DiVersionedResourceIdentifier, Integer> getSequenceNumbers(
			DiManager diManager, List<DiVersionedResourceIdentifier> resources)
			throws DiException {
		DiMonitor mon = diManager.getMonitor();
		mon.startRequest(TRACE, "VersionedResourceAccessor::getSequenceNumbers");
		try {
			Map<DiVersionedResourceIdentifier, Integer> ret = new HashMap<DiVersionedResourceIdentifier, Integer>(
					resources == null ? 0 : resources.size());
			// return empty map if there are no resources
			if (resources == null || resources.size() == 0) {
				return ret;
			}

			// get starting object from first resource.
			LocationAccessor locAcc = (LocationAccessor) getAccessor(DiLocation.class);
			// The workspace of the first identifier is the connection context for every identifier
			// in the list. All of them are resolved against that host.
			DiObject diObject = locAcc.constructVersionedResourceLocation(
					diManager, resources.get(0)).getWorkspace();

			Map<DiVersionedResourceIdentifier, IVersionControlledResource> dvResources = new HashMap<DiVersionedResourceIdentifier, IVersionControlledResource>(
					resources.size());

			for (DiVersionedResourceIdentifier descriptor : resources) {
				VersionedResourceLocation location = locAcc
						.constructVersionedResourceLocation(diManager,
								descriptor);
				IVersionControlledResource dvResource = getDeltaVProxyVCR(
						diObject, location.getPath());
				dvResources.put(descriptor, dvResource);
			}

			return getSequenceNumbers(diObject, dvResources);

		} finally {
			mon.endRequest();
		}
	}

	/**
	 * This method will make a single report call to the DeltaV Server
	 * 
	 * @param diObject
	 * @param dvResources
	 * @return
	 * @throws DiException
	 */
	private Map<DiVersionedResourceIdentifier, Integer> getSequenceNumbers(
			DiObject diObject,
			Map<DiVersionedResourceIdentifier, IVersionControlledResource> dvResources)
			throws DiException {
		DiMonitor mon = diObject.getManager().getMonitor();
		mon.startRequest(TRACE, "VersionedResourceAccessor::getSequenceNumbers");
		try {

			Map<DiVersionedResourceIdentifier, Integer> ret = new HashMap<DiVersionedResourceIdentifier, Integer>(
					dvResources.size());
			// return empty map if there are no resources
			if (dvResources == null || dvResources.size() == 0) {
				return ret;
			}

			DTRHost dtr = getDTRHost(diObject);

			// build report to be executed.
			IExpandPropertyReport report = dtr
					.getDeltaVXCMReportFactory()
					.createExpandPropertyReport();
			report.add(XCM.IS_FUSION)
					.expand(DAV.CHECKED_IN)
					// expand the checked-in version to read its sequence number
					.add(XCM.SEQUENCE_NUMBER).close();

			IMultiExpandPropertyReport multiReport = dtr
					.getDeltaVXCMReportFactory()
					.createMultiExpandPropertyReport();
			for (DiVersionedResourceIdentifier descriptor : dvResources
					.keySet()) {
				multiReport.add(report, dvResources.get(descriptor));
			}
			// A single resource is read with the plain report. Several resources are batched into
			// one multi-report call built from the same report template. Either way the results
			// are read back from the VCR objects themselves through getActiveVersion() below.
			if (dvResources.size() > 1) {
				multiReport.execute();
			} else {
				report.execute(dvResources.values().iterator().next());
			}

			// read results
			for (DiVersionedResourceIdentifier descriptor : dvResources
					.keySet()) {
				IVersionControlledResource dvResource = dvResources
						.get(descriptor);
				// The sequence number arrives as a string. A non-numeric or missing value makes
				// new Integer throw NumberFormatException, which is rethrown as a DiException.
				String seqNo = dvResource.getActiveVersion()
						.getSequenceNumber();
				ret.put(descriptor, new Integer(seqNo));
			}
			return ret;

		} catch (NumberFormatException e) {
			throw new DiException(TRACE, e);
		} catch (VcmFailure e) {
			throw new DiRemoteServerException(TRACE, e);
		} finally {
			mon.endRequest();
		}
	}

	/**
	 * Returns the active version of the version controlled resource
	 * underlying a versionedResource.
	 * 
	 * @param verResource
	 * @return
	 * @throws DiException
	 */
	public IVersion getDVActiveVersion(DiVersionedResource verResource)
			throws DiException {
		try {
			return getDVVCR(verResource).getActiveVersion();
		} catch (VcmFailure e) {
			throw new DiRemoteServerException(TRACE, e);
		}

	}

	/**
	 * Get the working resource underlying a DiVersionedResource, located at
	 * its absolute remote path.
	 * 
	 * @param verResource
	 * @return Working Resource of the passed diVersionedResource
	 * @throws DiException
	 */
	public IWorkingResource getWorkingResource(DiVersionedResource verResource)
			throws DiException {
		return getWorkingResource(verResource,
				verResource.getAbsoluteRemotePath());
	}

	/**
	 * Gets working resource object with a given absolute path.
	 * 
	 * @param obj
	 * @param workingResourceURL
	 * @return
	 * @throws DiException
	 */
	public IWorkingResource getWorkingResource(DiObject obj,
			String workingResourceURL) throws DiException {
		try {
			DTRHost host = getDTRHost(obj);
			return host.getDeltaVLocatorFactory().createWorkingResource(
					host.getConnectionID(), workingResourceURL);
		} catch (VcmFailure e) {
			throw new DiRemoteServerException(TRACE, e);
		}
	}

	/**
	 * Gets working resource object with a given absolute remote path.
	 * 
	 * @param urlKeyObject
	 *            a diAttributes from which the server name can be found out
	 * @param workingResourceURL
	 * @return diVersionedResource which is an intelligent wrapper on the
	 *         workingResource object
	 * @throws DiException
	 */
	public DiVersionedResource getDiWorkingResource(
			DiObject urlKeyObject, String workingResourceURL)
			throws DiException {

		IWorkingResource dvWR = getWorkingResource(urlKeyObject,
				workingResourceURL);
		return createVersionedResource(urlKeyObject, dvWR);
	}

	/**
	 * Gets the workspace for a given resource, as given by its workspace
	 * property.
	 * 
	 * @param obj
	 *            whose workspace needs to be returned
	 * @return workspace to which this resource belongs.
	 */
	public DiWorkspace getWorkspace(DiVersionedResource obj)
			throws DiException {
		String path = getStringProperty(obj,
				DiSDICPropertyName.DAV_WORKSPACE);
		return ((WorkspaceAccessor) getAccessor(DiWorkspace.class))
				.getWorkspace(path, obj);

	}

	/**
	 * Gets the state of versioned resource
	 * 
	 * @return state of the versioned resource
	 * @throws DiException
	 */

	public DiObjectStateEnum getObjectState(
			DiVersionedResource diVersionedResource, Class<?> iClass)
			throws DiException {
		ResourceAccessor resAcc = (ResourceAccessor) getAccessor(DiResource.class);
		ICachedPropertyManager cachedPropMgr = (ICachedPropertyManager) DefaultPropertyManagerAccess
				.getInstance();
		String[] defaultCachedProps = cachedPropMgr
				.getResourceCachedProperties_(iClass);
		try {
			// get all the required properties for getObjectState()
			cachedPropMgr.setResourceCachedProperties(iClass,
					_fileExtendedRequiredProperties);
			IVersionControlledResource iVCR = null;
			iVCR = getDVVCR(diVersionedResource);

			boolean foreignCheckOut = false;
			boolean userCheckOut = false;

			// Without a VCR (HTTP 404), a resource checked out for create, delete or undelete
			// counts as checked out by the user only if the current user, ignoring case, is its
			// creator.
			if (iVCR == null) {
				DiVersionedResourceStateEnum versionState = diVersionedResource
						.getVersionState();
				if (versionState == DiVersionedResourceStateEnum.CHECKED_OUT_FOR_CREATE
						|| versionState == DiVersionedResourceStateEnum.CHECKED_OUT_FOR_DELETE
						|| versionState == DiVersionedResourceStateEnum.CHECKED_OUT_FOR_UNDELETE) {
					String creatorName = resAcc
							.getCreatorName(diVersionedResource);
					if (diVersionedResource.getManager().getUserName()
							.equalsIgnoreCase(creatorName))
						return DiObjectStateEnum.CHECKED_OUT_BY_USER;
					else
						return DiObjectStateEnum.CHECKED_OUT_BY_OTHERS;
				}
			}

			// get the info from the DTR Server
			IProperty foreignCheckout = iVCR
					.getProperty(DiSDICPropertyName.HAS_FOREIGN_CHECKOUT
							.getQualifiedName());
			IProperty selfCheckout = iVCR
					.getProperty(DiSDICPropertyName.XCM_VCR_IS_SELFCHECKOUT
							.getQualifiedName());
			// if the server does not deliver the checkout properties, fall
			// back to the implementation for older servers
			if (foreignCheckout == null || selfCheckout == null) {
				return getObjectStateOldServerImplementation(
						diVersionedResource, iVCR);
			}
			if (foreignCheckout.getValue().equalsIgnoreCase("T")) {
				foreignCheckOut = true;
			}
			if (selfCheckout.getValue().equalsIgnoreCase("T")) {
				userCheckOut = true;
			}

			return calculateObjectState(foreignCheckOut, userCheckOut);

		} catch (VcmFailure e) {
			throw new DiRemoteServerException(TRACE, e);
		} finally {
			cachedPropMgr.setResourceCachedProperties(iClass,
					defaultCachedProps);
		}
	}

	/**
	 * Gets the state of versioned resource using the old server (that is
	 * alternate implementation independent of the ability of server to support
	 * checkout properties on the versioned resource)
	 * 
	 * @See {@link VersionedResourceAccessorImpl#getObjectState(DiVersionedResource, Class)}
	 * @return state of the versioned resource denoted by diVersionedResource
	 * @throws DiException
	 */
	private DiObjectStateEnum getObjectStateOldServerImplementation(
			DiVersionedResource diVersionedResource, IVersionControlledResource iVCR)
			throws DiException {
		
		ResourceAccessor resAcc = (ResourceAccessor) getAccessor(DiResource.class);
		boolean foreignCheckOut = false;
		boolean userCheckOut = false;
		try {
			// Any display name in the other-checkouters list counts as a foreign checkout. A user
			// checkout needs both a matching resource in the user's open activities and the user
			// being the creator, ignoring case.
			String[] checkouters = iVCR.getOtherCheckoutersDisplayNames();
			if (checkouters.length > 0) {
				foreignCheckOut = true;
			}
			String currentUser = diVersionedResource.getManager().getUserName();
			String resourcePath = PathUtilities.joinPath(getStringProperty(
					diVersionedResource, DiSDICPropertyName.DAV_WORKSPACE),
					getStringProperty(diVersionedResource,
							DiSDICPropertyName.PATH));
			VersionedResourceWithState verResWithState = getDVResourceFromOpenActivites(
					getWorkspace(diVersionedResource), resourcePath,
					currentUser, false);
			if (verResWithState != null && verResWithState.getDVResource() != null) {
				String creatorName = resAcc.getCreatorName(diVersionedResource);
				if (diVersionedResource.getManager().getUserName()
						.equalsIgnoreCase(creatorName))
					userCheckOut = true;
			}
		} catch (VcmFailure e) {
			throw new DiRemoteServerException(TRACE, e);
		}
		return calculateObjectState(foreignCheckOut, userCheckOut);
	}

	/**
	 * Maps the two flags: both set gives CHECKED_OUT_BY_USER_AND_OTHERS, user only gives
	 * CHECKED_OUT_BY_USER, others only gives CHECKED_OUT_BY_OTHERS, and neither gives
	 * NOT_CHECKED_OUT.
	 */
	private DiObjectStateEnum calculateObjectState(boolean foreignCheckOut,
			boolean userCheckOut) {
		if (userCheckOut) {
			if (foreignCheckOut) {
				return DiObjectStateEnum.CHECKED_OUT_BY_USER_AND_OTHERS;
			} else {
				return DiObjectStateEnum.CHECKED_OUT_BY_USER;
			}
		}

		else {
			if (foreignCheckOut) {
				return DiObjectStateEnum.CHECKED_OUT_BY_OTHERS;
			} else {
				return DiObjectStateEnum.NOT_CHECKED_OUT;
			}
		}

	}

	public DiVersionedResource getAccessContextResource(DiWorkspace workspace,
			String filePath) throws DiException {
		return getAccessContextResource(workspace, filePath, null);
	}

	public DiVersionedResource getAccessContextResource(DiWorkspace workspace,
			String filePath, String limitPath) throws DiException {
		DiMonitor mon = workspace.getManager().getMonitor();
		mon
				.startRequest(TRACE,
						"VersionedResourceAccessorImpl::getAccessContextResource");
		try {
			// The state store lookup passes null for the user, and limitPath is applied only in
			// the server lookup.
			DiVersionedResource verRes = getAccessContextVersionedResourceFromStateStore(
					workspace, filePath, null);
			if (verRes != null)
				return verRes;
			else
				return getAccessContextResourceFromRemote(workspace, filePath,
						limitPath);
		} finally {
			mon.endRequest();
		}

	}

	public DiVersionedResource getAccessContextResourceFromRemote(
			DiWorkspace workspace, String path) throws DiException {
		return getAccessContextResourceFromRemote(workspace, path, null);
	}

	private DiVersionedResource getAccessContextResourceFromRemote(
			DiWorkspace workspace, String filePath, String limitPath)
			throws DiException {

		// An open-activity checkout or create takes precedence. Only if none exists is the active
		// version read from the server.
		DiVersionedResourceStateEnum resourceState = DiVersionedResourceStateEnum.CLOSED_VERSION;
		IResource resource = null;
		String user = ((DiManagerImpl) workspace.getManager()).getUserName();
		VersionedResourceWithState state = getDVResourceFromOpenActivites(
				workspace, filePath, user, false, limitPath);
		if (state != null) {
			resource = state.getDVResource();
			resourceState = state.getResourceState();
			return constructDiResourceFromDVResource(workspace, resourceState,
					resource);
		} else
			return getActiveVersionedResourceFromRemote(workspace, filePath);
	}

	/**
	 * Gets the latest dv resource on any open activities from the remote dtr
	 * server
	 * 
	 * @param workspace
	 * @param path
	 * @return
	 * @throws DiException
	 */
	private VersionedResourceWithState getDVResourceFromOpenActivites(
			DiWorkspace workspace, String path, String user,
			boolean createdResourceOnly) throws DiException {
		return getDVResourceFromOpenActivites(workspace, path, user,
				createdResourceOnly, null);
	}

	/**
	 * Gets the latest dv resource on any open activities from the remote dtr
	 * server
	 * 
	 * @param workspace
	 * @param path
	 * @return
	 * @throws DiException
	 */
	private VersionedResourceWithState getDVResourceFromOpenActivites(
			DiWorkspace workspace, String path, String user,
			boolean createdResourceOnly, String limitPath) throws DiException {
		ActivityAccessor activityAccessor = (ActivityAccessor) getAccessor(DiActivity.class);
		String clientID = (String) workspace.getManager().getEnvironment().get(
				"sdic.control.clientid");

		// limitPath only narrows which open activities the server returns. The match inside them
		// is still made on path.
		String limitSearchPath = (limitPath != null) ? limitPath : path;
		IActivityComposite[] composites = activityAccessor
				.getActivityContents(workspace, DiActivityStateEnum.OPEN, user,
						clientID, limitSearchPath, null, null, null);

		DTRHost host = getDTRHost(workspace);
		// Scans the open activities from the last one returned down to the first, and the first
		// hit wins. When several open activities hold the same path, the later activity's
		// checked-out or created resource is the one reported.
		for (int j = (composites.length - 1); j >= 0; j--) { // search from the
														// last activity to
														// the first
			IActivityComposite composite = composites[j];
			IActivityContent actContent = composite
					.getActivityContentComponent();
			VersionedResourceWithState state = existsInActivity(host,
					actContent, path, true);
			if (state != null)
				return state;
		}
		return null;
	}

	/**
	 * Gets the latest versioned resource checked out on any open activity,
	 * from the state store or else from the dtr server
	 * 
	 * @param workspace
	 * @param path
	 * @param user
	 * @return versioned resource corresponding to the workspace, path and user
	 *         combination
	 * @throws DiException
	 */
	public DiVersionedResource getVersionedResourceFromOpenActivites(
			DiWorkspace workspace, String path, String user)
			throws DiException {
		// The state store's open-activity row wins. The server's open activities are asked only
		// when it has none.
		DiVersionedResource versionedResource = getCheckedOutVersionedResourceFromStateStore(
				workspace, path, user);
		if (versionedResource == null) {
			VersionedResourceWithState state = getDVResourceFromOpenActivites(
					workspace, path, user, false);
			if (state != null) {
				versionedResource = constructDiResourceFromDVResource(
						workspace, state.getResourceState(), state
								.getDVResource());
			}
		}
		return versionedResource;
	}

	private DiVersionedResource constructDiResourceFromDVResource(
			DiWorkspace workspace, DiVersionedResourceStateEnum resourceState,
			IResource resource) throws DiException {
		DiVersionedResource diResource = null;
		if (resource != null) {
			try {
				if (resource.isFile())
					diResource = ((VersionedFileAccessor) getAccessor(DiVersionedFile.class))
							.getVersionedFileFromResource(workspace, resource);
				else
					diResource = ((VersionedFolderAccessor) getAccessor(DiVersionedFolder.class))
							.getVersionedFolderFromResource(workspace,
									resource);
			} catch (VcmFailure e) {
				throw new DiException(TRACE, e);
			}
			setProperty(diResource, DiSDICPropertyName.VERSION_STATE,
					resourceState);
			if (resourceState
					.equals(DiVersionedResourceStateEnum.CHECKED_OUT_FOR_DELETE)) {
				// DELETED is set only for CHECKED_OUT_FOR_DELETE. The workspace is always taken
				// from the passed workspace, including the base server path.
				setProperty(diResource, DiSDICPropertyName.DELETED, Boolean.TRUE);
			} else {
				setProperty(diResource, DiSDICPropertyName.DELETED,
						Boolean.FALSE);
			}

			setProperty(diResource, DiSDICPropertyName.DAV_WORKSPACE, getDTRHost(workspace).ensureBaseServerPath(workspace.getAbsoluteRemotePath()));
		}
		return diResource;
	}

	/**
	 * Gets the foreign checkouter list for a given versionedResource. It works
	 * with: DiVersionedFolder DiVersionedFile DiVersionedResource
	 * 
	 * @param diVersionedResource
	 *            , for which foreign checkouter list is desired
	 * @return the list of foreign checkouters for the resource as an array of
	 *         Strings
	 * @throws DiException
	 */
	public String[] getForeignCheckouters(DiVersionedResource diVersionedResource)
			throws DiException {

		IVersionControlledResource vcr = this.getDVVCR(diVersionedResource);
		String[] strArrCheckouters = null;
		if (vcr != null) {
			try {
				strArrCheckouters = vcr.getOtherCheckoutersDisplayNames();
			} catch (VcmFailure e) {
				// HTTP 404 while reading the checkouters yields an empty list rather than an
				// error.
				if (e.getStatusCode() == 404)
					return new String[] {};
				else
					throw new DiRemoteServerException(TRACE, e);
			}
		}

		// If the calls to the server do not return the information, then this
		// Implementation is used to return the foreign checkouter
		if (strArrCheckouters == null) {
			String resourceOwner = diVersionedResource.getCreatorName();
			if (!resourceOwner.equals(diVersionedResource.getManager()
					.getUserName())) {
				DiVersionedResourceStateEnum versionState = diVersionedResource
						.getVersionState();
				if (!versionState.equals(DiVersionedResourceStateEnum.CLOSED_VERSION)) {
					return (new String[] { resourceOwner });
				}
			}
		}

		if (strArrCheckouters == null)
			strArrCheckouters = new String[] {};

		return strArrCheckouters;

	}

	/**
	 * Gets a dv resource for the given remote path, or null if it does not
	 * exist
	 * 
	 * @param host
	 * @param remotePath
	 * @return
	 * @throws DiException
	 */
	public IResource getRemoteResource(DTRHost host, String remotePath)
			throws DiException {
		try {
			return host.getDeltaVLocatorFactory().createResource(
					host.getConnectionID(),
					host.ensureBaseServerPath(remotePath));
		} catch (VcmFailure e) {
			if (e.getStatusCode() == 404)
				return null;
			else
				throw new DiRemoteServerException(TRACE, e);
		}

	}

	/**
	 * 
	 * This function adds a local resource under VC. The file denoted by
	 * diLocalRes will become a versioned resource after this call is executed
	 * successfully.
	 * 
	 * @param diLocalRes
	 *            The local resource which need to be put in version control
	 * @param diActivity
	 *            activity in which the versionedResource is to be added
	 * @return The DiVersionedResource which is added
	 * @throws DiException
	 */
	public DiVersionedResource addToVersionControl(
			DiLocalResource diLocalRes, DiActivity diActivity)
			throws DiException {
		
		if (!isActivityInvolvedInWS(diLocalRes, diActivity)) {
			throw new DiConditionalException(TRACE,
					DiReasonCode.ACTIVITY_IN_DIFFERENT_WS,
					new Object[] { diActivity });
		}
		return addToVersionControlUsingNewDVAPI(diLocalRes, diActivity);
	}

	/**
	 * Adds a local resource to version control in the given activity, using a
	 * mass add if more than one resource has to be created.
	 * 
	 * @param diLocRes
	 * @param activity
	 * @return added Versioned Resource
	 * @throws DiException
	 */
	private DiVersionedResource addToVersionControlUsingNewDVAPI(
			DiLocalResource diLocRes, DiActivity activity)
			throws DiException {

		DiVersionedResource diCreatedResource = null;
		DiMonitor mon = diLocRes.getManager().getMonitor();
		mon
				.startRequest(TRACE,
						"VersionedResourceAccessor::addToVersionControlUsingNewDVAPI");
		try {
			DTRHost host = getDTRHost(diLocRes);
			String actPath = host.ensureBaseServerPath(activity
					.getAbsoluteRemotePath());
			IActivity dvActivity = host.getDeltaVProxyLocatorFactory()
					.createActivity(host.getConnectionID(), actPath);
			DVLocalResourceContainer localResCont = DVLocalResourceContainerFactory
					.createLocalResourceContainer(host, dvActivity);

			localResCont.addResourceForCreate(diLocRes);
			AfterAddToVersionControl afterAddtoVersionControlEvent = new AfterAddToVersionControl(
					activity, true);
			// Use Mass Add utility to add this file to resources to workarea
			if (localResCont.size() > 1) {
				IExpandPropertyReport dvPropRep = getExpandPropRepForActivityContentMember(host);
				MassAddToVCHandler massAddToVCHandler = new MassAddToVCHandler(
						diLocRes, activity, afterAddtoVersionControlEvent);
				dvActivity.massAdd(localResCont.iterator(),
						dvPropRep, massAddToVCHandler);
				diCreatedResource = massAddToVCHandler.getAddedResource();

			} else {
				IResource dvNewRes = null;
				// Single-resource case: the parent's working resource is taken from the activity
				// content. A file is created empty with content type "application/xml".
				IResource dvWorkinResForParent = localResCont
						.getDVResFromActivityContent(PathUtilities
								.getParentPath(host
										.ensureBaseServerPath(diLocRes
												.getAbsoluteRemotePath())));
				if (diLocRes.isFile()) {
					dvNewRes = dvWorkinResForParent.getAsCollection()
							.createFile(diLocRes.getName(), null,
									"application/xml", 0L);
				} else {
					dvNewRes = dvWorkinResForParent.getAsCollection()
							.createSubCollection(diLocRes.getName());
				}
				super.setServerContextDeadProperty(activity, dvNewRes, false);
				diCreatedResource = addNewResourceToEvent(dvNewRes, activity,
						afterAddtoVersionControlEvent);
			}
			// inform the registered listeners
			afterAddtoVersionControlEvent.informListeners();
			return diCreatedResource;
		} catch (VcmFailure e) {
			int status = e.getStatusCode();
			// HTTP 409 (conflict) is reported as RESOURCE_ALREADY_EXISTS with the local resource's
			// name.
			if (status == 409)
				throw new DiRemoteServerException(TRACE,
						DiReasonCode.RESOURCE_ALREADY_EXISTS, new Object[] { diLocRes
								.getName() }, e);
			else
				throw new DiRemoteServerException(TRACE, e);
		} finally {
			mon.endRequest();
		}

	}

	/**
	 * Callback for the server's mass add. Every created or checked-out resource is added to the
	 * shared AfterAddToVersionControl event. The created resource whose canonical path equals the
	 * local resource's path becomes the added resource.
	 */
	public class MassAddToVCHandler implements IInitializedResourceCallback {

		private DiVersionedResource _resourceAdded;
		private ICreatedResource _dvAddedRes;
		private AfterAddToVersionControl _event;
		private DiActivity _diActivity;
		private VersionedResourceAccessor versionedResourceAccessor = (VersionedResourceAccessor) getAccessor(DiVersionedResource.class);
		private String _localResPath;

		public MassAddToVCHandler(DiLocalResource localRes,
				DiActivity diActivity,
				AfterAddToVersionControl afterAddtoVersionControlEvent) {
			_event = afterAddtoVersionControlEvent;
			_diActivity = diActivity;
			// Folders are compared with a trailing slash and files without, so the path test in
			// createdResource matches the folder form.
			if (localRes.isFile()) {
				_localResPath = localRes.getAbsoluteRemotePath();
			} else {
				_localResPath = PathUtilities
						.ensureTrailingSlash(localRes.getAbsoluteRemotePath());
			}
		}

		public void checkedOutResource(
				ICheckedOutResource checkedOutResource) {
			try {
				setServerContextDeadProperty(_diActivity, checkedOutResource,
						false);
				versionedResourceAccessor.addCheckedoutResourceToEvent(
						new IResource[] { checkedOutResource }, _diActivity,
						_event);
			} catch (DiException e) {
				SDICLogUtil.traceDebug(TRACE, e.getMessage());
			}

		}

		public void createdResource(ICreatedResource createdResource) {
			try {
				setServerContextDeadProperty(_diActivity, createdResource,
						false);
				// Only the first created resource with the matching path is kept as the result.
				// All others, and any later duplicates, are still added to the event.
				if (_resourceAdded == null
						&& (createdResource.getCanonicalPath().equals(_localResPath))) {
					_resourceAdded = versionedResourceAccessor
							.addNewResourceToEvent(createdResource, _diActivity,
									_event);
					_dvAddedRes = createdResource;
				} else {
					versionedResourceAccessor.addNewResourceToEvent(createdResource, _diActivity, _event);
				}
			} catch (VcmFailure e) {
				SDICLogUtil.traceDebug(TRACE, e.getMessage());
			} catch (DiException e) {
				SDICLogUtil.traceDebug(TRACE, e.getMessage());
			}

		}

		public DiVersionedResource getAddedResource() {
			return _resourceAdded;
		}

		public ICreatedResource getAddedDVResource() {
			return _dvAddedRes;
		}
	}

	/**
	 * Expands the activity content set and asks for the ACT_CONTENT property list plus the
	 * resource accessor's extra properties. Each created or updated resource then arrives
	 * complete, without further server calls.
	 */
	public IExpandPropertyReport getExpandPropRepForActivityContentMember(
			DTRHost host) {
		// Create Property Report for each created / updated resource to get the
		// complete resource information
		// we should add all properties to avoid extra calls to server
		VersionedFileAccessor vfAcc = (VersionedFileAccessor) getAccessor(DiVersionedFile.class);
		// create a list of all the properties that need to be expanded
		List<String> propList = new ArrayList<String>();
		vfAcc.fillPropertyList(propList, "ACT_CONTENT");

		IExpandPropertyReport dvPropRep = host
				.getDeltaVXCMReportFactory()
				.createExpandPropertyReport();
		dvPropRep.expand(
				DiSDICPropertyName.ACTIVITY_CONTENT_SET
						.getQualifiedName());
		dvPropRep.add(propList.toArray(new String[propList.size()]));
		dvPropRep.close();

		return dvPropRep;
	}

	/**
	 * Adds a local resource to version control using macro commands. Missing
	 * parent folders are created, and the nearest existing parent folder is
	 * checked out unless it is already part of the activity.
	 * 
	 * @param obj
	 *            the local resource to be added
	 * @param activity
	 *            the activity in which the resource is to be added
	 * @throws DiException
	 */
	public void addToVersionControlWithMacro(DiLocalResource obj,
			DiActivity activity) throws DiException {
		DiMonitor mon = obj.getManager().getMonitor();
		mon
				.startRequest(TRACE,
						"VersionedResourceAccessor::addToVersionControl");
		try {
			// Activity should be open
			ActivityAccessor activityAccessor = (ActivityAccessor) getAccessor(DiActivity.class);
			activityAccessor.checkActivityStateBeforeCheckout(activity);

			// A local resource without a workspace takes the activity's workspace, and it is
			// stored on the object for the path joins below.
			String workspacePath = getStringProperty(obj,
					DiSDICPropertyName.DAV_WORKSPACE);
			// user is creating a new resource, set appropriate server URL
			if (workspacePath == null) {
				// no workspace set for this object, take the one of the
				// activity
				workspacePath = getStringProperty(activity,
						DiSDICPropertyName.DAV_WORKSPACE);
				SDICLogUtil.traceDebug(TRACE,
						"Workspace location for the activity is {0}",
						new Object[] { workspacePath });
				setProperty(obj, DiSDICPropertyName.DAV_WORKSPACE,
						workspacePath);
			}

			String existingPath = "";

			// find lowest subfolder of the hierarchy which already exists in DB
			BeforeAddToVersionControl beforeEvent = new BeforeAddToVersionControl(
					obj, activity);
			beforeEvent.informListeners();
			PropertyValueExtractor extractor = beforeEvent
					.getPropertyValueExtractor();
			// The state store listener may report the deepest existing folder. Without a row,
			// existingPath stays "" and the climb runs up to the bare workspace path.
			if (extractor != null) {
				if (extractor.next()) {
					existingPath = extractor
							.getStringPropertyValue(DiSDICPropertyName.PATH);
				}
			}
			existingPath = PathUtilities.joinPath(workspacePath, existingPath);

			// Add the resource in version control
			String[] splitPaths = PathUtilities.splitPath(obj
					.getAbsoluteRemotePath());
			String resourceName = splitPaths[1];
			String resParentPath = splitPaths[0];

			DTRHost host = getDTRHost(obj);
			IResource resource = null;

			ActivityAccessor acc = (ActivityAccessor) getAccessor(DiActivity.class);
			String activityPath = PathUtilities.joinPath(acc
					.getActivityBaseURL(obj), activity.getName());
			IActivity dvActivity = host.getDeltaVLocatorFactory()
					.createActivity(host.getConnectionID(), activityPath);
			IActivityContent activityContents = activityAccessor
					.getActivityContent(dvActivity);

			List<String> remotePathToCreate = new ArrayList<String>();
			boolean isCollectionCheckedOut = false;
			resParentPath = PathUtilities.removeTrailingSlash(host
					.ensureBaseServerPath(resParentPath));
			existingPath = PathUtilities.removeTrailingSlash(host
					.ensureBaseServerPath(existingPath));
			// Climbs from the resource's parent towards the deepest folder the state store
			// reported as existing. At each level it stops at a folder already checked out in this
			// activity, then at a folder that exists on the server. Otherwise it records the
			// missing folder name and goes one level up. Example: for /ws/a/b/c/f.txt with /ws/a
			// existing, c and then b are recorded, and the loop stops at /ws/a.
			while (resParentPath.length() >= existingPath.length()) {
				VersionedResourceWithState state = existsInActivity(host,
						activityContents, resParentPath, false);
				if (state != null) {
					resource = state.getDVResource();
					if (resource != null) {
						isCollectionCheckedOut = true;
						break;
					}
				}
				resource = getRemoteResource(host, resParentPath);
				if (resource != null)
					break;
				String[] paths = PathUtilities.splitPath(resParentPath);
				resParentPath = PathUtilities.removeTrailingSlash(paths[0]);
				remotePathToCreate.add(paths[1]);
			}

			// When the nearest existing folder is the workspace itself, the top missing folder is
			// created with the command for creating directly under a workspace, and its name is
			// dropped from the list.
			if (resource.isCollection()
					&& resource.getAsCollection().isWorkspace()
					&& remotePathToCreate.size() > 0) {
				// resource creation at workspace level will work only for
				// collection
				String folderName = remotePathToCreate
						.get(remotePathToCreate.size() - 1);
				createCollectionUnderWSCommand(obj, resource.getAsCollection(),
						folderName, dvActivity, obj);
				// OK now do not try to create this again
				remotePathToCreate.remove(folderName);
			}

			if (resource.isCollection()) {
				ICollection parentCollection = null;
				// A parent not yet checked out in this activity gets an edit command with flags 2.
				// A parent already checked out is used directly as the working collection.
				if (!isCollectionCheckedOut) {
					createEditCommand(obj, resource.getAsVersionControlled(),
							dvActivity, 2);
				} else {
					parentCollection = resource.getAsCollection();
				}
				String parentPathToCreate = PathUtilities
						.removeTrailingSlash(resource.getPath());
				// remotePathToCreate holds names deepest first, for example [c, b], so taking the
				// last entry creates the shallowest missing folder first (b, then c). Each created
				// folder becomes the parent path for the next one. parentCollection is set to null
				// after the first command, so the later commands address their parent by path
				// only.
				while (remotePathToCreate.size() >= 1) {
					String folderName = remotePathToCreate
							.get(remotePathToCreate.size() - 1);
					createCollectionCommand(obj, parentCollection,
							parentPathToCreate + "/" + folderName, dvActivity,
							obj);
					// OK now do not try to create this again
					remotePathToCreate.remove(folderName);
					parentPathToCreate = parentPathToCreate + "/" + folderName;
					parentCollection = null;
				}
				if (obj.isFile()) {
					// create the file at the end
					createFileCommand(
							obj,
							parentCollection,
							dvActivity,
							parentPathToCreate + "/" + resourceName,
							null,
							"application/xml",
							0L, obj);
				} else {
					createCollectionCommand(obj, parentCollection,
							parentPathToCreate + "/" + resourceName,
							dvActivity, obj);
				}
				return;
			}
		} catch (VcmFailure fail) {
			throw new DiRemoteServerException(TRACE, fail);
		} finally {
			mon.endRequest();
		}
	}

	/**
	 * Initialize a created resource and add it to the event to be persisted
	 * 
	 * @param resource
	 * @param act
	 * @param event
	 * @throws DiException
	 */
	public DiVersionedResource addNewResourceToEvent(IResource resource, DiActivity act, AfterAddToVersionControl event)
			throws DiException {
		// New resources are CHECKED_OUT_FOR_CREATE and take their workspace ID from the activity's
		// XCM workspace property before being queued on the event.
		DiVersionedResource diResource = createVersionedResource(act,
				resource);
		setProperty(diResource, DiSDICPropertyName.VERSION_STATE,
				DiVersionedResourceStateEnum.CHECKED_OUT_FOR_CREATE);
		copyProperty(act, diResource, DiSDICPropertyName.XCM_WORKSPACE,
				DiSDICPropertyName.WORKSPACE_ID);
		super.fillCreationContext(diResource, resource);
		event.addActivityResourceToPersist(diResource);
		return diResource;
	}

	/**
	 * Add already checked out resources to the event to be persisted.
	 * 
	 * @param resources
	 * @param act
	 * @param event
	 * @throws DiException
	 */
	public void addCheckedoutResourceToEvent(
			IResource[] resources, DiActivity act, AfterAddToVersionControl event)
			throws DiException {
		DiMonitor mon = act.getManager().getMonitor();

		mon
				.startRequest(TRACE,
						"VersionedresourceAcessor#addCheckedoutResourceToEvnt");

		for (int i = 0; i < resources.length; i++) {

			DiVersionedResource diResource = createVersionedResource(act,
					resources[i]);
			// Already checked-out resources are queued as CHECKED_OUT_FOR_EDIT, with the same
			// workspace ID and creation context handling as created ones.
			setProperty(diResource, DiSDICPropertyName.VERSION_STATE,
					DiVersionedResourceStateEnum.CHECKED_OUT_FOR_EDIT);
			copyProperty(act, diResource, DiSDICPropertyName.XCM_WORKSPACE,
					DiSDICPropertyName.WORKSPACE_ID);
			super.fillCreationContext(diResource, resources[i]);
			event.addActivityResourceToPersist(diResource);
		}
		mon.endRequest();
	}

	/**
	 * Gets the latest resource, from the state store or else from the server.
	 * The version state is not checked here and no checks are performed.
	 * 
	 * @param workspace
	 * @param resourcePath
	 * @return the latest versioned resource
	 * @throws DiException
	 */
	public DiVersionedResource getActiveVersionedResource(DiWorkspace workspace,
			String resourcePath) throws DiException {

		DiMonitor mon = workspace.getManager().getMonitor();
		mon
				.startRequest(TRACE,
						"VersionedResourceAccessorImpl::getActiveVersionedResource");
		try {
			// The closed-version row from the state store wins. The server is asked only when it
			// returns none or no state store is configured.
			DiVersionedResource resource = getActiveVersionedResourceFromStateStore(
					workspace, resourcePath, null);
			if (resource == null) {
				resource = getActiveVersionedResourceFromRemote(workspace,
						resourcePath);
			}
			return resource;
		} finally {
			mon.endRequest();
		}
	}

	/**
	 * Get the latest versioned resource from dtr server. The version state is
	 * not checked here and no checks are performed.
	 * 
	 * @param workspace
	 * @param resourcePath
	 * @return the latest versioned resource
	 * @throws DiException
	 */
	public DiVersionedResource getActiveVersionedResourceFromRemote(
			DiWorkspace workspace, String resourcePath) throws DiException {
		ResourceAccessor resAcc = (ResourceAccessor) getAccessor(DiResource.class);
		DiVersionedResource resource = null;
		IResource dvRes = resAcc.getResourceByPath(workspace, resourcePath);
		if (dvRes != null) {
			try {
				if (dvRes.isFile())
					resource = ((VersionedFileAccessor) getAccessor(DiVersionedFile.class))
							.getVersionedFileFromResource(workspace, dvRes);
				else
					resource = ((VersionedFolderAccessor) getAccessor(DiVersionedFolder.class))
							.getVersionedFolderFromResource(workspace, dvRes);
			} catch (VcmFailure e) {
				// HTTP 404 while reading the resource's details gives null, the same as a path
				// that does not exist.
				if (e.getStatusCode() == 404)
					return null;
				else
					throw new DiRemoteServerException(TRACE, e);
			}
		}
		return resource;
	}

	/**
	 * Gets the versioned resource at the given path from the server
	 * 
	 * @param object
	 * @param resourcePath
	 * @return versioned resource matching the object and resource information
	 * @throws DiException
	 */
	public DiVersionedResource getVersionedResourceByPathFromRemote(
			DiObject object, String resourcePath) throws DiException {
		try {
			DTRHost host = getDTRHost(object);
			IResource resource = host.getDeltaVLocatorFactory().createResource(
					host.getConnectionID(),
					host.ensureBaseServerPath(resourcePath));
			if (resource.isFile())
				return ((VersionedFileAccessor) getAccessor(DiVersionedFile.class))
						.getVersionedFileFromResource(object, resource);
			else
				return ((VersionedFolderAccessor) getAccessor(DiVersionedFolder.class))
						.getVersionedFolderFromResource(object, resource);
		} catch (VcmFailure e) {
			if (e.getStatusCode() == 404)
				return null;
			else
				throw new DiRemoteServerException(TRACE, e);
		}
	}

	public void fillAttributes(DiObject sdicObj, IResource dvResource)
			throws DiException {
		DiMonitor mon = sdicObj.getManager().getMonitor();
		mon.startRequest(TRACE, "VersionedResourceAccessor#fillAttributes");
		try {
			List<String> propNameList = new ArrayList<String>();

			// Fill the list of resource properties to be expanded
			String resourceType = dvResource.getProperty(
					DiSDICPropertyName.RESOURCE_TYPE.getQualifiedName())
					.getValue();
			fillPropertyList(propNameList, resourceType);

			DiObjectImpl impl = (DiObjectImpl) sdicObj;

			// workspace property
			propNameList
					.remove(DiSDICPropertyName.DAV_WORKSPACE.getQualifiedName());
			String[] propNames = new String[propNameList.size()];
			propNames = propNameList.toArray(propNames);

			for (int i = 0; i < propNames.length; i++) {
				IProperty prop = dvResource.getProperty(propNames[i]);
				if (prop != null) {
					impl.setSDICProperty(DiPropertyNameList.DiPropertyNameImpl
							.getFromName(propNames[i]), prop.getValue());
				}
			}

			// the workspace property value is the first child element
			IProperty prop = dvResource
					.getProperty(DiSDICPropertyName.DAV_WORKSPACE
							.getQualifiedName());
			if (prop != null) {
				impl.setSDICProperty(DiSDICPropertyName.DAV_WORKSPACE, prop
						.getFirstChild().getValue());
			}
			fillPrefetchedProperties(sdicObj, dvResource);
		} catch (VcmFailure e) {
			throw new DiRemoteServerException(TRACE, e);
		} finally {
			mon.endRequest();
		}
	}

	public void fillPropertyList(List<String> propertyNameList,
			String resourceType) {

		// Fill the list of resource properties
		String[] propertyNames = propertyMap.get(resourceType);
		// An unknown resource type is logged as an error, yet the resource accessor's extra
		// properties are still appended.
		if (propertyNames != null) {
			for (int i = 0; i < propertyNames.length; i++) {
				propertyNameList.add(propertyNames[i]);
			}
		} else {
			TRACE
					.errorT("No propertyNameList defined for resourceType "
							+ resourceType);
		}

		ResourceAccessor resAcc = (ResourceAccessor) getAccessor(DiResource.class);
		resAcc.fillOtherPropertySet(propertyNameList);

	}

	public void fillPrefetchedProperties(DiObject res, IResource obj)
			throws DiException {
		DiMonitor mon = res.getManager().getMonitor();
		mon.startRequest(TRACE,
				"VersionedResourceAccessor#fillPrefetchedProperties");
		try {
			ResourceAccessor resAcc = (ResourceAccessor) getAccessor(DiResource.class);
			resAcc.fillPrefetchedProperties(res, obj);
			DiObjectImpl diObjImpl = (DiObjectImpl) res;

			// Every resource filled here first gets CLOSED_VERSION. Callers that know the resource
			// is checked out or created, such as createDiResource and addNewResourceToEvent, set
			// VERSION_STATE after this, so their call must come later.
			DiVersionedResourceStateEnum versionState = DiVersionedResourceStateEnum.CLOSED_VERSION;
			setProperty(res, DiSDICPropertyName.VERSION_STATE, versionState);
			// set Content store Id
			setProperty(res, DiSDICPropertyName.CONTENTSTORE_ID,
					((DiResource) res).getResourceID());

			String resourceType = (String) getProperty(res,
					DiSDICPropertyName.RESOURCE_TYPE);
			if (!resourceType.equalsIgnoreCase("VERSION"))
				fillDCInformation(res);

			IResource deltaVresource = obj;
			String resourcePath = deltaVresource.getPath();
			// For a VCR the resource path is the PATH property rather than the DeltaV URL path.
			// Versions are also left without DC information and without a canonical path.
			if (resourceType.equals("VCR")) {
				// in case of a VCR, the resource path is taken from
				// DiSDICPropertyName.PATH.
				resourcePath = getStringProperty(res,
						DiSDICPropertyName.PATH);
			}
			diObjImpl.setSDICProperty(DiSDICPropertyName.RESOURCEPATH,
					resourcePath);

			if (!resourceType.equalsIgnoreCase("VERSION")) {
				// only non-version resources get a canonical path
				String canonicalPath = PathUtilities.joinPath(new String[] {
						getStringProperty(res,
								DiSDICPropertyName.DAV_WORKSPACE),
						getStringProperty(res, DiSDICPropertyName.PATH) });
				diObjImpl.setSDICProperty(DiSDICPropertyName.CANONICAL_PATH,
						canonicalPath);
			}

			// only working resources have a predecessor version path
			if (deltaVresource instanceof IWorkingResource) {
				String checkedOutVersionPath = null;
				try {
					checkedOutVersionPath = ((IWorkingResource) deltaVresource)
							.getCheckedOutVersionPath();
				} catch (VcmFailure e) {
					// A failed lookup is only traced. The working resource then gets a null
					// predecessor version path instead of failing the whole fill.
					SDICLogUtil
							.traceError(
									TRACE,
									"DI.sdic.010006",
									"Could not determine path to checked out version of {0}",
									e, new String[] { deltaVresource.getName() });
				}
				diObjImpl
						.setSDICProperty(
								DiSDICPropertyName.PREDECESSOR_VERSION_PATH,
								checkedOutVersionPath);
			}
		} finally {
			mon.endRequest();
		}
	}

	private void fillDCInformation(DiObject diObject) throws DiException {
		String remotePath = getStringProperty(diObject,
				DiSDICPropertyName.PATH);
		if (!PathUtilities.belongToADC(remotePath))
			return;

		String workspacePath = getStringProperty(diObject,
				DiSDICPropertyName.DAV_WORKSPACE);
		String dcRelativePath = null;

		if (remotePath != null) {
			// Takes the last "/_comp/" in PATH. With PATH "/src/_comp/a/b.txt", indexOfComp is 4.
			// The DC-relative path is substring(10), "/a/b.txt", which keeps its leading slash.
			// The DC root is substring(0, 11), "/src/_comp/", which keeps its trailing slash. A
			// PATH that begins with "/_comp/" (index 0) gets no DC file path, because the check is
			// strictly greater than zero.
			int indexOfComp = remotePath.lastIndexOf("/_comp/");
			if (indexOfComp > 0) {
				dcRelativePath = remotePath.substring(indexOfComp + 6);
				remotePath = remotePath.substring(0, indexOfComp + 7);
			} else {
				remotePath = null;
			}
		}

		if (remotePath != null) {
			String dcFilePath = PathUtilities.constructDCFilePath(
					workspacePath, remotePath);
			setProperty(diObject,
					DiSDICPropertyName.RESOURCE_DEVELOPMENT_COMPONENT_FILE_PATH,
					dcFilePath);
		}

		if (dcRelativePath != null) {

			setProperty(diObject, DiSDICPropertyName.DC_RELATIVE_PATH,
					dcRelativePath);
		}
	}

	/**
	 * If the resource belongs to a Development component it returns the type
	 * else null is returned
	 */
	public String getDCType(DiVersionedResource diVersionedResource) {
		DiDCTypeEnum dcType = getAssociatedDevelopmentComponentType(diVersionedResource);
		if (dcType != null) {
			return dcType.getName();
		}
		// the file does not belong to any DC.
		return null;
	}

	/**
	 * This is the document type of the object, as given by
	 * DiSDICPropertyName.RESOURCE_DOCUMENT_TYPE.
	 * 
	 * @return String
	 */
	public String getDocumentType(DiVersionedResource diVersionedResource) {
		return getStringProperty(diVersionedResource,
				DiSDICPropertyName.RESOURCE_DOCUMENT_TYPE);
	}

	public String getFormatVersion(DiVersionedResource diVersionedResource) {
		return getStringProperty(diVersionedResource,
				DiSDICPropertyName.RESOURCE_FORMAT_VERSION);
	}

	/**
	 * Returns the associated DC type, or null if it cannot be determined.
	 * 
	 * @return a <code>DiDCTypeEnum</code> object which is an enumeration of the
	 *         currently supported DC types.
	 */
	public DiDCTypeEnum getAssociatedDevelopmentComponentType(
			DiVersionedResource diVersionedResource) {
		DevelopmentComponentAccessor dcAcc = (DevelopmentComponentAccessor) getAccessor(DiDevelopmentComponent.class);
		String workspacePath = getStringProperty(diVersionedResource,
				DiSDICPropertyName.DAV_WORKSPACE);
		String dcFilePath = getStringProperty(diVersionedResource,
				DiSDICPropertyName.RESOURCE_DEVELOPMENT_COMPONENT_FILE_PATH);
		try {
			// A failure is traced and reported as null, unlike getAssociatedDCType, which rethrows
			// it.
			return dcAcc.getDevelopmentComponentType(diVersionedResource,
					workspacePath, dcFilePath);
		} catch (DiException e) {
			SDICLogUtil.traceDebug(TRACE, e.getMessage());
			return null;
		}
	}

	/**
	 * Returns the associated DC type.
	 * 
	 * @return a <code>DiDCTypeEnum</code> object which is an enumeration of the
	 *         currently supported DC types.
	 */
	public DiDCTypeEnum getAssociatedDCType(DiVersionedResource diVersionedResource)
			throws DiException {
		DevelopmentComponentAccessor dcAcc = (DevelopmentComponentAccessor) getAccessor(DiDevelopmentComponent.class);
		String workspacePath = getStringProperty(diVersionedResource,
				DiSDICPropertyName.DAV_WORKSPACE);
		String dcFilePath = getStringProperty(diVersionedResource,
				DiSDICPropertyName.RESOURCE_DEVELOPMENT_COMPONENT_FILE_PATH);
		try {
			return dcAcc.getDevelopmentComponentType(diVersionedResource,
					workspacePath, dcFilePath);
		} catch (DiException e) {
			throw e;
		}
	}

	/**
	 * Method to get the access context DiVersionedResource from the state
	 * store. It is the responsibility of the caller of the method to check
	 * whether the retrieved state of the resource is what it would require
	 * 
	 * @param workspace
	 * @param resourcePath
	 * @param user
	 * @return
	 * @throws DiCallbackNotRegisteredException
	 * @throws DiCallbackCancelledException
	 * @throws DiCallbackFailedException
	 * @throws DiException
	 */
	public DiVersionedResource getAccessContextVersionedResourceFromStateStore(
			DiWorkspace workspace, String resourcePath, String user)
			throws DiException {
		if (!((DiManagerImpl) workspace.getManager()).isStateStoreConfigured()) {
			return null;
		}
		DiVersionedResource res = null;
		BeforeFetchResource fetchResEvent = new BeforeFetchResource(workspace,
				resourcePath, workspace.getAbsoluteRemotePath(),
				BeforeFetchResource.FETCH_ACCESS_CONTEXT_RESOURCE);
		fetchResEvent.setUserName(user);
		fetchResEvent.informListeners();
		PropertyValueExtractor extractor = fetchResEvent
				.getPropertyValueExtractor();
		if (extractor != null) {
			res = constructVersionedResourceFromExtractor(extractor, workspace);
			((DiObjectImpl) res).setObjectFromStateStore(true);
		}
		return res;
	}

	
	/**
	 * Method to get a closed DiVersionedResource from the state store.
	 * 
	 * @param workspace
	 * @param resourcePath
	 * @param user
	 * @return
	 * @throws DiCallbackNotRegisteredException
	 * @throws DiCallbackCancelledException
	 * @throws DiCallbackFailedException
	 * @throws DiException
	 */
	public DiVersionedResource getActiveVersionedResourceFromStateStore(
			DiWorkspace workspace, String resourcePath, String user)
			throws DiException {
		if (!((DiManagerImpl) workspace.getManager()).isStateStoreConfigured()) {
			return null;
		}
		DiVersionedResource res = null;
		BeforeFetchResource fetchResEvent = new BeforeFetchResource(workspace,
				resourcePath, workspace.getAbsoluteRemotePath(),
				BeforeFetchResource.FETCH_FROM_CLOSED);
		fetchResEvent.informListeners();
		PropertyValueExtractor extractor = fetchResEvent
				.getPropertyValueExtractor();
		if (extractor != null) {
			res = constructVersionedResourceFromExtractor(extractor, workspace);
			((DiObjectImpl) res).setObjectFromStateStore(true);
		}
		return res;
	}

	/**
	 * Method to get a checked out DiVersionedResource from the state store.
	 * 
	 * @param workspace
	 * @param resourcePath
	 * @param user
	 * @return
	 * @throws DiCallbackNotRegisteredException
	 * @throws DiCallbackCancelledException
	 * @throws DiCallbackFailedException
	 * @throws DiException
	 */
	public DiVersionedResource getCheckedOutVersionedResourceFromStateStore(
			DiWorkspace workspace, String resourcePath, String user)
			throws DiException {
		if (!((DiManagerImpl) workspace.getManager()).isStateStoreConfigured()) {
			return null;
		}
		DiVersionedResource res = null;
		BeforeFetchResource fetchResEvent = new BeforeFetchResource(workspace,
				resourcePath, workspace.getAbsoluteRemotePath(),
				BeforeFetchResource.FETCH_FROM_OPEN);
		fetchResEvent.setUserName(user);
		fetchResEvent.informListeners();
		PropertyValueExtractor extractor = fetchResEvent
				.getPropertyValueExtractor();
		if (extractor != null) {
			res = constructVersionedResourceFromExtractor(extractor, workspace);
			((DiObjectImpl) res).setObjectFromStateStore(true);
		}
		return res;
	}

	public DiVersionedResource constructVersionedResourceFromExtractor(
			PropertyValueExtractor extractor, DiResource diResource)
			throws DiException {
		// IS_FILE is unboxed in the test below, so the extractor row must carry it; a null value
		// throws NullPointerException.
		Boolean isFile = extractor
				.getBooleanPropertyValue(DiSDICPropertyName.IS_FILE);
		DiVersionedResource versionedResource = null;
		if (isFile) {
			VersionedFileAccessor verFileAcc = (VersionedFileAccessor) getAccessor(DiVersionedFile.class);
			versionedResource = verFileAcc.createVersionedFile(diResource);

			verFileAcc.fillAttributesFromExtractor(
					(DiVersionedFile) versionedResource, extractor);
		} else {
			VersionedFolderAccessor verFolderAcc = (VersionedFolderAccessor) getAccessor(DiVersionedFolder.class);
			versionedResource = verFolderAcc
					.createVersionedFolder(diResource);
			verFolderAcc.fillAttributesFromExtractor(
					(DiVersionedFolder) versionedResource, extractor);
		}
		((DiObjectImpl) versionedResource).setObjectFromStateStore(true);

		// DELETED is derived from the stored version state and not read from the row: it is true
		// only for CHECKED_OUT_FOR_DELETE.
		if (versionedResource.getVersionState().equals(
				DiVersionedResourceStateEnum.CHECKED_OUT_FOR_DELETE)) {
			setProperty(versionedResource, DiSDICPropertyName.DELETED,
					Boolean.TRUE);
		} else {
			setProperty(versionedResource, DiSDICPropertyName.DELETED,
					Boolean.FALSE);
		}
		String userName = getStringProperty(versionedResource,
				DiSDICPropertyName.CREATOR_DISPLAY_NAME);
		// The creation context is rebuilt from the stored context value together with the
		// creator's display name.
		DiObjectCreationContextImpl diObjectCreationContext = new DiObjectCreationContextImpl(
				extractor
						.getDiObjectPropertyValue(DiSDICPropertyName.SDIC_OBJ_CREATION_CONTEXT),
				userName);
		setProperty(versionedResource,
				DiSDICPropertyName.SDIC_OBJ_CREATION_CONTEXT,
				diObjectCreationContext);
		return versionedResource;
	};

	public void fillPrefetchedPropFromExtractor(DiObjectImpl impl,
			PropertyValueExtractor extractor) throws DiException {

		DiVersionedResourceStateEnum verState = (DiVersionedResourceStateEnum) extractor
				.getPropertyValue(DiSDICPropertyName.VERSION_STATE);

		impl.setSDICProperty(DiSDICPropertyName.VERSION_STATE, verState);

		String wspcPath = PathUtilities.removeTrailingSlash((String) impl
				.getSDICProperty(DiSDICPropertyName.DAV_WORKSPACE));
		String resXCMPath = extractor
				.getStringPropertyValue(DiSDICPropertyName.PATH);
		String resourcePath = extractor
				.getStringPropertyValue(DiSDICPropertyName.RESOURCEPATH);

		impl.setSDICProperty(DiSDICPropertyName.RESOURCEPATH, resourcePath);
		// derive the DC information from the path, for state stores that do
		// not hold it
		fillDCInformation(impl);

		String predecessorVersionPath = extractor
				.getStringPropertyValue(DiSDICPropertyName.PREDECESSOR_VERSION_PATH);
		impl.setSDICProperty(DiSDICPropertyName.PREDECESSOR_VERSION_PATH,
				predecessorVersionPath);

		// A closed version gets its absolute remote path built as workspace plus XCM path with the
		// base server path. Example: "/ws/" trimmed to "/ws" plus "/src/a.txt" gives
		// "/ws/src/a.txt". An open resource keeps the stored RESOURCEPATH as its absolute remote
		// path. DAV_WORKSPACE must already be set on impl before this call.
		if (verState == DiVersionedResourceStateEnum.CLOSED_VERSION) {
			String absRemPath = wspcPath + resXCMPath;
			DTRHost dtrHost = getDTRHost(impl);
			impl.setSDICProperty(DiSDICPropertyName.ABSOLUTE_REMOTE_PATH,
					dtrHost.ensureBaseServerPath(absRemPath));
			impl.setSDICProperty(DiSDICPropertyName.CANONICAL_PATH, absRemPath);
		} else {
			impl.setSDICProperty(DiSDICPropertyName.ABSOLUTE_REMOTE_PATH,
					resourcePath);
			String canonicalPath = wspcPath + resXCMPath;
			impl.setSDICProperty(DiSDICPropertyName.CANONICAL_PATH,
					canonicalPath);
		}

		ResourceAccessor resAcc = (ResourceAccessor) getAccessor(DiResource.class);
		resAcc.fillPrefetchedPropFromExtractor(impl, extractor);

		// A missing OBJECTSTATE is treated as OUT_OF_SYNC. A present value is taken as an ordinal
		// of DiSyncStateEnum.
		Integer objState = extractor.getInteger("OBJECTSTATE");
		DiSyncStateEnum syncState = null;
		if (objState != null) {
			syncState = (DiSyncStateEnum) DiEnum.getFromOrdinal(
					DiSyncStateEnum.class, objState);
		} else
			syncState = DiSyncStateEnum.OUT_OF_SYNC;

		impl.setSDICProperty(DiSDICPropertyName.SYNC_STATE, syncState);

	}

	public DiSyncStateEnum getResourceSyncState(DiVersionedResource obj) {
		return (DiSyncStateEnum) getProperty(obj, DiSDICPropertyName.SYNC_STATE);
	}

	/**
	 * Remove closed versioned resources from the client.
	 * 
	 * @param diVersionedResource
	 *            resource to be removed from the client, the resource can be a
	 *            versioned file or a versioned folder.
	 * @throws DiException
	 */
	public void removeFromClient(DiVersionedResource diVersionedResource)
			throws DiException {
		ResourceAccessor resourceAccessor = (ResourceAccessor) getAccessor(DiResource.class);

		DiMonitor mon = diVersionedResource.getManager().getMonitor();
		mon
				.startRequest(TRACE,
						"VersionedResourceAccessor::removeFromClient");
		// Preconditions, checked before any event: a state store must be configured and the
		// resource must be a closed version.
		if (!(((DiManagerImpl) diVersionedResource.getManager())
				.isStateStoreConfigured())) {
			throw new DiActionForbiddenException(TRACE,
					DiReasonCode.STATE_STORE_NOT_CONFIGURED);
		}
		if (getVersionState(diVersionedResource) != DiVersionedResourceStateEnum.CLOSED_VERSION) {
			throw new DiInvalidStateException(TRACE, DiReasonCode.VERSION_OPEN);
		}
		boolean isFile = resourceAccessor.isFile(diVersionedResource);
		BeforeRemoveFromClient beforeEvent = null;
		try {
			beforeEvent = new BeforeRemoveFromClient(diVersionedResource,
					DiRepositoryOperationTypeEnum.REPOSITORY_RESOURCE_REMOVE_FROM_CLIENT,
					isFile);
			beforeEvent.informListeners();
		} catch (DiCallbackCancelledException e) {
			SDICLogUtil
					.traceDebug(TRACE,
							"RemoveFromClient was cancelled by a SIDE - {0}. Error Information {1}.",
							new Object[] { e.getSIDEID(), e });
			CancelledOperationEvent cancelledOperation = new CancelledOperationEvent(
					diVersionedResource, getSIDEID(diVersionedResource));
			cancelledOperation.informListeners();
			throw e;
		} catch (DiCallbackFailedException e) {
			SDICLogUtil.traceDebug(TRACE,
					"Callback to clients could not be performed - {0}.",
					new Object[] { e });
			CancelledOperationEvent cancelledOperation = new CancelledOperationEvent(
					diVersionedResource, getSIDEID(diVersionedResource));
			cancelledOperation.informListeners();
			throw e;
		}
		boolean isRemoved = false;
		Map<String, DiVersionedResource> skippedPathDiVersionedResourceMap = new HashMap<String, DiVersionedResource>();
		Map<String, DiVersionedResource> removedPathDiVersionedResourceMap = new HashMap<String, DiVersionedResource>();

		Map<String, DiVersionedResource> skippedExternalPathDiversionedResourceMap = new HashMap<String, DiVersionedResource>();
		Map<String, DiVersionedResource> removedExternalPathDiversionedResourceMap = new HashMap<String, DiVersionedResource>();

		DiVersionedResource[] removedResources, skippedResources, removedResourcesExt, skippedResourcesExt;

		try {
			if (isFile) {
				((VersionedFileAccessor) getAccessor(DiVersionedFile.class))
						.performRemoveFromClient(diVersionedResource,
								beforeEvent,
								skippedExternalPathDiversionedResourceMap,
								removedExternalPathDiversionedResourceMap);
				// For a file, the external result maps are copied into the internal ones, so
				// OnRemoveFromClientInternal and AfterRemoveFromClient report the same resources.
				removedPathDiVersionedResourceMap
						.putAll(removedExternalPathDiversionedResourceMap);
				skippedPathDiVersionedResourceMap
						.putAll(skippedExternalPathDiversionedResourceMap);
			} else if (resourceAccessor.isCollection(diVersionedResource)) {
				((VersionedFolderAccessor) getAccessor(DiVersionedFolder.class))
						.performRemoveFromClient(diVersionedResource,
								beforeEvent,
								skippedPathDiVersionedResourceMap,
								removedPathDiVersionedResourceMap,
								skippedExternalPathDiversionedResourceMap,
								removedExternalPathDiversionedResourceMap);
			}
			isRemoved = true;
		} finally {
			// Runs even when removal threw. OnRemoveFromClientInternal is raised only when removal
			// completed and removed something. AfterRemoveFromClient is always raised, carrying
			// the isRemoved flag and the external result sets.
			removedResources = removedPathDiVersionedResourceMap
					.values()
					.toArray(
							new DiVersionedResource[removedPathDiVersionedResourceMap
									.size()]);
			skippedResources = skippedPathDiVersionedResourceMap
					.values()
					.toArray(
							new DiVersionedResource[skippedPathDiVersionedResourceMap
									.size()]);
			try {
				if (isRemoved && removedResources.length > 0) {
					OnRemoveFromClientInternal onRemoveFromClientInternal = new OnRemoveFromClientInternal(
							diVersionedResource, skippedResources,
							removedResources);
					onRemoveFromClientInternal.informListeners();
				}
			} finally {
				removedResourcesExt = removedExternalPathDiversionedResourceMap
						.values()
						.toArray(
								new DiVersionedResource[removedExternalPathDiversionedResourceMap
										.size()]);
				skippedResourcesExt = skippedExternalPathDiversionedResourceMap
						.values()
						.toArray(
								new DiVersionedResource[skippedExternalPathDiversionedResourceMap
										.size()]);
				DiRemoveFromClientResultSet callbackResultSet = new DiRemoveFromClientResultSetImpl(
						skippedResourcesExt, removedResourcesExt);
				AfterRemoveFromClient afterevent = new AfterRemoveFromClient(
						diVersionedResource, callbackResultSet, isRemoved);
				afterevent.informListeners();
			}
			mon.endRequest();
		}

	}

	/**
	 * This method checks that the resource is a version controlled resource
	 * before checkout
	 * 
	 * @param diVersionedResource
	 *            resource that need to be checkout
	 * @throws DiException
	 *             DiInvalidStateException if the resource type is not VCR
	 */
	public void checkVersionedResourceStateBeforeCheckout(
			DiVersionedResource diVersionedResource) throws DiException {
		String resourceType = getStringProperty(diVersionedResource,
				DiSDICPropertyName.RESOURCE_TYPE);

		// Only resources of type "VCR" can be checked out. Versions and working resources are
		// rejected. RESOURCE_TYPE must be set.
		if (!resourceType.equals("VCR")) {
			throw new DiInvalidStateException(TRACE,
					DiReasonCode.INVALID_RESOURCE_STATE, new Object[] {
							resourceType, resourceType,
							"VCR" });
		}
	}

	public DiVersionHistory getVersionHistory(DiVersionedResource diVersionedResource)
			throws DiException {
		return ((VersionHistoryAccessor) getAccessor(DiVersionHistory.class))
				.createDiVersionHistory(diVersionedResource);

	}

	/**
	 * Get the names of the clients other than the current one which have the
	 * resource checked out.
	 * 
	 * @param diVersionedResource
	 * @return List of foreign checkouter client names
	 * @throws DiException
	 */
	public String[] getForeignCheckouterClientNames(
			DiVersionedResourceImpl diVersionedResource) throws DiException {
		DiMonitor mon = diVersionedResource.getManager().getMonitor();
		mon
				.startRequest(TRACE,
						"VersionedResourceAccessor::getForeignCheckouterClientNames");
		try {
			// The set removes duplicate client names, so several checkouts from one foreign client
			// appear once. Created and deleted resources report no foreign clients.
			Set<String> foreignClients = new HashSet<String>();
			DiVersionedResourceStateEnum versionState = getVersionState(diVersionedResource);
			// for resource with version state as checkedOutForCreate and
			// checkedOutForDelete no foreign checkout needs to be returned
			if (versionState != DiVersionedResourceStateEnum.CHECKED_OUT_FOR_CREATE
					&& versionState != DiVersionedResourceStateEnum.CHECKED_OUT_FOR_DELETE) {
				IResource[] allCheckedOutResources = getAllCheckedOutResources(diVersionedResource);

				String currentClientName = getClientNameFromEnv(diVersionedResource);

				for (int i = 0; i < allCheckedOutResources.length; i++) {
					String clientClusterID = getClientClusterInfo(allCheckedOutResources[i]);
					DiObjectCreationContext diObjectCreationContext = new DiObjectCreationContextImpl(
							clientClusterID, allCheckedOutResources[i]
									.getAuthor());
					String clientName = diObjectCreationContext.getClientName();
					// only include foreign checkout clients
					if (!clientName.equals(currentClientName)) {
						foreignClients.add(clientName);
					}
				}
			}
			return foreignClients
					.toArray(new String[foreignClients.size()]);
		} catch (VcmFailure e) {
			throw new DiRemoteServerException(TRACE, e);
		} finally {
			mon.endRequest();
		}
	}

	/**
	 * Get the Versioned Resource identification of this Di Versioned Resource
	 * object.
	 */
	public DiGUID getVersionID(DiVersionedResourceImpl diVersionedResource)
			throws DiException {
		return (DiGUID) getProperty(diVersionedResource,
				DiSDICPropertyName.RESOURCEID);
	}

	/**
	 * Returns the ID of the version on which the checked-out
	 * diVersionedResource is based, taken from its predecessor version path.
	 * Returns <code>null</code> if there is no predecessor version path.
	 * 
	 * @return versionID on which the diVersionedResource is based on.
	 * @throws DiException
	 */
	public DiGUID getCheckedOutVersionID(DiVersionedResourceImpl diVersionedResource)
			throws DiException {
		// Available only with a configured state store. Without a predecessor version path the
		// result is null.
		if (((DiManagerImpl) diVersionedResource.getManager())
				.isStateStoreConfigured()) {
			String predecessorVersionPath = (String) getProperty(
					diVersionedResource,
					DiSDICPropertyName.PREDECESSOR_VERSION_PATH);

			if (predecessorVersionPath != null) {
				IVersion dvVersion = getDVVersion(diVersionedResource,
						predecessorVersionPath);

				try {
					return new IDProperty(dvVersion.getVersionId());
				} catch (VcmFailure e) {
					throw new DiRemoteServerException(TRACE, e);
				}
			} else {
				return null;
			}
		} else {
			throw new SAPUnsupportedOperationException(
					TRACE,
					"com.sap.exception.standard_0029",
					new Object[] { "DiVersioneResource#getCheckedOutVersionID()" });
		}
	}

	private IVersion getDVVersion(DiObject obj, String versionPath)
			throws DiException {
		DiMonitor mon = obj.getManager().getMonitor();
		mon.startRequest(TRACE, "VersionedResourceAccessor::getDVVCR");
		try {
			DTRHost host = getDTRHost(obj);
			return host.getDeltaVLocatorFactory().createVersion(
					host.getConnectionID(),
					host.ensureBaseServerPath(versionPath));
		} catch (VcmFailure e) {
			// HTTP 404 gives null here instead of an error.
			if (e.getStatusCode() == 404)
				return null;
			else
				throw new DiRemoteServerException(TRACE, e);
		} finally {
			mon.endRequest();
		}
	}

	/**
	 * Method to check if a Versioned resource is deleted, as given by its
	 * deleted property.
	 * 
	 * @param obj
	 * @return
	 * @throws DiException
	 */
	public boolean isDeleted(DiVersionedResource obj) throws DiException {
		// A missing DELETED property counts as not deleted.
		Boolean b = getBooleanProperty(obj,
				DiSDICPropertyName.DELETED);
		if (b != null) {
			return b.booleanValue();
		}
		return false;
	}

	/**
	 * Returns <code>true</code> if the {@link DiVersionedResource} is being
	 * checked-out exclusively.
	 * 
	 * @return
	 * @throws DiException
	 */
	public boolean isExclusivelyCheckedOut(DiVersionedResource obj)
			throws DiException {
		IVersionControlledResource dvVCR = getDeltaVProxyVCR(obj);
		try {
			IProperty property = dvVCR
					.getProperty(DiSDICPropertyName.EXCLUSIVE_CHECKOUT
							.getQualifiedName());
			if (property != null) {
				// A child element under the exclusive-checkout property means an exclusive
				// checkout exists. A missing or empty property means none.
				if (property.getChildCount() > 0) {
					return true;
				}
			}
			return false;
		} catch (VcmFailure e) {
			throw new DiRemoteServerException(TRACE, e);
		}
	}

	public String getDCRelativePath(DiVersionedResource resource) {
		return getStringProperty(resource,
				DiSDICPropertyName.DC_RELATIVE_PATH);
	}

	/**
	 * Method to find out the DC this versioned resource belongs to
	 * 
	 * @see DiPropertyNameList.DiSDICPropertyName#RESOURCE_DEVELOPMENT_COMPONENT_FILE_PATH
	 */
	public DiDevelopmentComponent getRelatedDC(DiVersionedResource diVersionedResource)
			throws DiException {
		DevConfigAccessor devConfigAccessor = (DevConfigAccessor) getAccessor(DiDevConfig.class);

		// from the versioned resource find out the corresponding workspace
		String workspacePath = getStringProperty(diVersionedResource,
				DiSDICPropertyName.DAV_WORKSPACE);
		DiWorkspace diWorkspace = devConfigAccessor.getWorkspaceByPath(
				diVersionedResource.getManager().getDevConfig(),
				workspacePath);

		// Validate by finding the versioned file corresponding to the .DC.xml
		// from the file path stored in the property

		VersionedFileAccessor versionedFileAccessor = (VersionedFileAccessor) getAccessor(DiVersionedFile.class);

		String dcFilePath = getStringProperty(diVersionedResource,
				DiSDICPropertyName.RESOURCE_DEVELOPMENT_COMPONENT_FILE_PATH);
		// the resource does not belong to a DC
		if (dcFilePath == null) {
			return null;
		}
		DiVersionedFile diVersionedFile = versionedFileAccessor
				.getVersionedFile(diWorkspace, dcFilePath);
		if (diVersionedFile == null) {
			throw new DiInconsistentDCExecption(TRACE,
					DiInconsistentDCExecption.INCONSISTENT_DC.msg(dcFilePath,
							dcFilePath));
		}
		// return developmentcomponent of this file
		DiSWComponent diSWComponent = devConfigAccessor
				.getSWComponentFromWS(diVersionedResource, diWorkspace);
		DevelopmentComponentAccessor developmentComponentAccessor = (DevelopmentComponentAccessor) getAccessor(DiDevelopmentComponent.class);
		return developmentComponentAccessor.loadDevelopmentComponentFromFile(
				diVersionedFile, diSWComponent);
	}

	/**
	 * This method performs check out of single versioned resource using a
	 * macro edit operation.
	 * 
	 * @param obj
	 *            resource that need to be checkout
	 * @param activity
	 *            An open activity needs to be passed
	 * @param exclusive
	 *            flag controlling whether the check out is exclusive
	 * @throws DiException
	 */
	public void checkoutForEditWithMacro(DiVersionedResourceImpl obj,
			DiActivity activity, boolean exclusive) throws DiException {
		ISdicOperationsManager operationsManager = SdicOperationsManager
				.getInstance();

		IOperationsGroup operationsGroup = operationsManager
				.createOperationsGroup(getDTRHost(obj));
		ISdicTransactionGroup transactionGroup = ((ISdicTransactionGroup) operationsGroup
				.createTransactionGroup(true));
		// Builds a one-resource edit transaction in a new operations group and performs it at
		// once.
		transactionGroup
				.createEditOperation(new DiVersionedResource[] { obj }, activity,
						exclusive);
		operationsGroup.perform();
	}

	public void createFileCommand(DiLocalResource resource,
			IResource parentWorkingCollection, IActivity dvActivity,
			String resourcePath, InputStream inputStream, String contentType,
			long length, DiObject object) {
		PathUtilities.removeTrailingSlash(resourcePath);
		((SdicOperationsManager) SdicOperationsManager.getInstance())
				.createSetContentCommandForOperation(
						resource,
						parentWorkingCollection,
						resourcePath,
						dvActivity,
						inputStream,
						contentType,
						length,
						((DiObjectImpl) object)
								.getOperation());
	}

	public void createCollectionCommand(DiLocalResource resource,
			ICollection parentWorkingCollection, String resourcePath,
			IActivity dvActivity, DiObject object) {
		PathUtilities.removeTrailingSlash(resourcePath);
		((SdicOperationsManager) SdicOperationsManager.getInstance())
				.createCreateCollectionCommandForOperation(resource,
						parentWorkingCollection, resourcePath, dvActivity,
						((DiObjectImpl) object).getOperation());
	}

	public void createCollectionUnderWSCommand(DiLocalResource resource,
			ICollection workspace, String resourcePath, IActivity dvActivity,
			DiObject object) {
		// object must be a DiResourceImpl here, whereas the other command builders take any
		// DiObjectImpl.
		PathUtilities.removeTrailingSlash(resourcePath);
		((SdicOperationsManager) SdicOperationsManager.getInstance())
				.createCreateCollectionCommandUnderWS(resource, workspace,
						resourcePath, dvActivity,
						((DiResourceImpl) object).getOperation());
	}

	public void createEditCommand(DiVersionedResource obj,
			IResource dvResource, IActivity dvActivity, int checkoutFlags) {

		((SdicOperationsManager) SdicOperationsManager.getInstance()).createEditCommandForOperation(
                obj, dvResource, dvActivity, checkoutFlags, ((DiObjectImpl) obj).getOperation());
	}

	public void createEditCommand(DiLocalResource obj, IResource dvResource,
			IActivity dvActivity, int checkoutFlags) {

		((SdicOperationsManager) SdicOperationsManager.getInstance()).createEditCommandForOperation(
                obj, dvResource, dvActivity, checkoutFlags, ((DiObjectImpl) obj).getOperation());
	}

	/**
	 * Returns the part of the passed string before the first '#', and returns
	 * null if the string is null
	 * 
	 * @param clientClusterID
	 * @return
	 */
	protected String extractClusterInfo(String clientClusterID) {
		// The argument must contain '#', otherwise substring receives -1 and throws. Example:
		// "abc#def" gives "abc".
		if (clientClusterID != null) {
			return clientClusterID.substring(0, clientClusterID.indexOf("#"));
		}
		return null;
	}

	/**
	 * Method to find all the resources checked out of this one
	 * 
	 * @see DiSDICPropertyName#XCM_VCR_ALL_CHECKOUTS
	 * @return Array of DiVersionedResources(as IResource) checked out of this
	 *         VersionedResource
	 * @throws DiException
	 */
	public IResource[] getAllCheckedOutResources(
			DiVersionedResource diVersionedResource) throws DiException {
		IVersionControlledResource dvVCR = getDeltaVProxyVCR(diVersionedResource);
		return getAllCheckedOutResources(diVersionedResource, dvVCR);
	}

	private IResource[] getAllCheckedOutResources(DiObject diObject,
			IVersionControlledResource dvVCR) throws DiException {
		ICheckedOutResource[] dvCheckedoutResources = new ICheckedOutResource[] {};

		try {
			IProperty prop = dvVCR
					.getProperty(DiSDICPropertyName.XCM_VCR_ALL_CHECKOUTS
							.getQualifiedName());
			// Requires server support for XCM:all-checkouts. The result array is sized by the
			// child count and filled by walking the sibling elements.
			if (prop == null) {
				throw new SAPUnsupportedOperationException(
						TRACE,
						"com.sap.exception.standard_0029",
						new Object[] { "getAllCheckedOutResources() cannot be performed on a server that does not support \"XCM:all-checkouts\" on a resource" });
			}
			dvCheckedoutResources = new ICheckedOutResource[prop
					.getChildCount()];
			IElement childElement = prop.getFirstChild();

			int index = 0;
			for (; childElement != null; childElement = childElement.getNext()) {
				ICheckedOutResource dvCheckedoutResource = getDeltaVProxyCheckedoutResource(
						diObject, childElement.getValue());
				dvCheckedoutResources[index++] = dvCheckedoutResource;
			}
		} catch (VcmFailure e) {
			throw new DiException(TRACE, e);
		}

		return dvCheckedoutResources;
	}

	public ICheckedOutResource getDeltaVProxyCheckedoutResource(
			DiObject diObject, String checkedoutResourcePath)
			throws DiException {
		DTRHost dtrHost = getDTRHost(diObject);
		try {
			return dtrHost.getDeltaVProxyLocatorFactory()
					.createCheckedOutResource(
							dtrHost.getConnectionID(),
							dtrHost.ensureBaseServerPath(checkedoutResourcePath));
		} catch (VcmFailure e) {
			throw new DiException(TRACE, e);
		}
	}

	public DiObjectCreationContext getCreationContext(DiVersionedResource diVersionedResource)
			throws DiException {

		DiObjectCreationContext diObjectCreationContext = getCreationContextFromDiObject(diVersionedResource);
		// The context cached on the object is used first. Only if it is absent is it read from the
		// proxy version on the server.
		if (diObjectCreationContext == null) {
			IResource dvResource = getDeltaVProxyVersion(diVersionedResource);
			diObjectCreationContext = super.fillCreationContext(diVersionedResource, dvResource);
		}
		return diObjectCreationContext;
	}

	/**
	 * Returns the distinct creation contexts of all resources checked out of
	 * the given versioned resource.
	 */
	public DiObjectCreationContext[] getCheckedoutResourceContexts(
			DiVersionedResource diVersionedResource) throws DiException {
		IResource[] dvResources = getAllCheckedOutResources(diVersionedResource);

		// Duplicate contexts collapse through DiObjectCreationContext equality, and the result
		// order is not defined.
		HashSet<DiObjectCreationContext> diObjectCreationContexts = new HashSet<DiObjectCreationContext>();
		for (int i = dvResources.length - 1; i >= 0; i--) {
			diObjectCreationContexts
					.add(constructCreationContextFromDVResource(dvResources[i]));
		}
		return diObjectCreationContexts.toArray(new DiObjectCreationContext[diObjectCreationContexts.size()]);
	}

	/**
	 * Gets the list of versioned resources for the given set of paths.
	 * Collections come first, followed by files.
	 * 
	 * @param resource
	 * @param paths
	 * @return array of versioned resources for the requested paths
	 * @throws DiException
	 */
	public DiVersionedResource[] getVersionedResourcesByPath(DiObject resource,
			String[] paths) throws DiException {
		DTRHost dtrHost = getDTRHost(resource);

		DiVersionedResource[] diVerRes = null;
		try {
			CollectionSynchronizerOptions syncOptions = new CollectionSynchronizerOptions();
			SelectResourcesOption selResOptions = new SelectResourcesOption();

			syncOptions.setEnsureFinished(false);
			ICollectionSynchronizer synchronizer = CollectionSynchronizerFactory
					.createSynchronizer(syncOptions);

			IResourceResultSet resSet = synchronizer
					.findSelectedResources(dtrHost.getConnectionID(),
							paths, selResOptions);

			IVersionControlledResource[] dvCollections = resSet
					.getVcrCollections();
			IVersionControlledResource[] dvFiles = resSet.getVcrFiles();

			// Collections fill the front of the result and files follow from index collCount.
			int fileCount = dvFiles.length;
			int collCount = dvCollections.length;
			diVerRes = new DiVersionedResource[dvCollections.length + dvFiles.length];
			for (int i = 0; i < collCount; i++) {
				diVerRes[i] = createVersionedResource(resource,
						dvCollections[i]);
			}
			for (int i = 0; i < fileCount; i++) {
				diVerRes[collCount + i] = createVersionedResource(resource,
						dvFiles[i]);
			}
		} catch (VcmFailure e) {

			throw new DiRemoteServerException(TRACE, e);
		}

		return diVerRes;

	}

	public DiVersionedResource[] createDummyVersionedResources(
			DiVersionedResource[] versionedResources) {

		List<DiVersionedResource> dummyVRList = new ArrayList<DiVersionedResource>();

		for (int VRIndex = 0; VRIndex < versionedResources.length; VRIndex++) {
			dummyVRList
					.add(DummyDiObjectFactory
							.createDummyVersionedResource(versionedResources[VRIndex]));
		}

		return dummyVRList
				.toArray(new DummyDiVersionedResource[dummyVRList.size()]);
	}

    public void moveWithMacros(DiActivity diTargetActivity,
			DiVersionedResource[] arrResourcesToBeMoved) throws DiException {
		ActivityAccessor activityAcc = (ActivityAccessor) getAccessor(DiActivity.class);
		IActivity dvAct = activityAcc.getDVActivity(diTargetActivity);
		DiProperty property = DiPropertyFactoryImpl.getInstance()
				.createCustomProperty(XCM.NAMESPACE_PREFIX,
						DiSDICPropertyName.ACTIVITY_SET.getName(),
						dvAct.getPath());
		SdicOperationsManager operationsManager = (SdicOperationsManager) SdicOperationsManager
				.getInstance();
		SdicOperationsGroup operationsGroup = (SdicOperationsGroup) operationsManager
				.createOperationsGroup(getDTRHost(diTargetActivity));
		// The group becomes the current operations group before the transaction is built. All
		// resources share one transaction, so only the first status is checked, and any status
		// code other than 2 raises.
		operationsManager.setCurrentOperationsGroup(operationsGroup);
		SdicTransactionGroup transactionGroup = (SdicTransactionGroup) operationsGroup
				.createTransactionGroup(true);
		transactionGroup.createSetPropertyOperation(arrResourcesToBeMoved,
				new DiProperty[] { property }, true);
		ITransactionStatus[] transactionStatus = operationsGroup.perform();
		if (transactionStatus[0].getStatusCode() != 2) {
			throw new DiException(TRACE, DiException.GENERIC_ERROR_MESSAGE.msg(
					transactionStatus[0].getStatusMessage()));
		}
	}

}
