/*
 * Presents an existing development component as a read-only object. Every mutating operation it
 * overrides throws DiActionForbiddenException with reason READ_ONLY_ENTITY, while read operations
 * are forwarded to the DiDevelopmentComponentImpl held in _wrappedDC. That wrapped component comes
 * either from the copying constructor or later from setWrappedDC. The manager-only constructor
 * leaves it null, so setWrappedDC must run before any forwarding getter is called. A few reads are
 * answered locally: the object type is a fixed literal, and the short object ID, SIDE ID and SIDE
 * title are always null.
 */
package com.sap.di.sdic.component.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.DiPropertyNameList;
import com.sap.di.sdic.DiReasonCode;
import com.sap.di.sdic.DiSyncStateEnum;
import com.sap.di.sdic.build.DiBuildServerReq;
import com.sap.di.sdic.build.DiDCArchive;
import com.sap.di.sdic.build.DiDCBuildRequest;
import com.sap.di.sdic.build.DiDCBuildVariant;
import com.sap.di.sdic.build.DiDCDefinitionArchive;
import com.sap.di.sdic.component.DiComponentProperty;
import com.sap.di.sdic.component.DiDCTypeEnum;
import com.sap.di.sdic.component.DiDependency;
import com.sap.di.sdic.component.DiDependencyTarget;
import com.sap.di.sdic.component.DiDependencyTargetStateEnum;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.component.DiGrant;
import com.sap.di.sdic.component.DiPublicPart;
import com.sap.di.sdic.component.DiPublicPartPurposeEnum;
import com.sap.di.sdic.component.DiSWComponent;
import com.sap.di.sdic.component.DiSource;
import com.sap.di.sdic.component.DiTransientDependency;
import com.sap.di.sdic.configuration.DiBuildVariant;
import com.sap.di.sdic.exception.DiActionForbiddenException;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.repository.DiActivity;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.tc.logging.Location;

import java.util.Locale;

/**
 * The Class DiDevelopmentComponentDummyImpl.
 */
public class DiDevelopmentComponentDummyImpl extends DiDevelopmentComponentImpl {
	/**
	 * Trace location given to every DiActionForbiddenException thrown by the rejecting methods
	 * below.
	 */
	private static final Location TRACE = Location
			.getLocation(DiDevelopmentComponentDummyImpl.class);
	/**
	 * Component that read calls are forwarded to. It is package-private, and it stays null after
	 * the manager-only constructor until setWrappedDC assigns it.
	 */
	DiDevelopmentComponentImpl _wrappedDC;

	/**
	 * Instantiates a new DC dummy impl.
	 * 
	 * @param mgr
	 *            the mgr
	 */
	public DiDevelopmentComponentDummyImpl(DiManager mgr) {
		// Leaves _wrappedDC unset, so every forwarding getter throws NullPointerException until
		// setWrappedDC is called.
		super(mgr);
	}

	/**
	 * Instantiates a new DC dummy impl.
	 * 
	 * @param developmentComp
	 *            the development comp
	 */
	public DiDevelopmentComponentDummyImpl(DiDevelopmentComponentImpl developmentComp) {
		// The manager is taken from the wrapped component, so both objects share one manager. A
		// null argument fails here with NullPointerException before the field is set.
		super(developmentComp.getManager());
		_wrappedDC = developmentComp;
	}

	/**
	 * @see com.sap.di.sdic.component.impl.DiDevelopmentComponentImpl#addDependency
	 */
	public DiDependency addDependency(DiDependencyTarget target) throws DiException {
		// Rejected before the target is examined, so even a null target gets
		// DiActionForbiddenException rather than a NullPointerException.
		throw new DiActionForbiddenException(TRACE, DiReasonCode.READ_ONLY_ENTITY);
	}

	/**
	 * @see com.sap.di.sdic.component.impl.DiDevelopmentComponentImpl#
	 *      addDependency
	 */
	public DiDependency[] addDependency(DiTransientDependency[] requiredDependencies)
			throws DiException {
		// The batch form is refused as a whole, so none of the entries is added.
		throw new DiActionForbiddenException(TRACE, DiReasonCode.READ_ONLY_ENTITY);
	}

	/**
	 * @see com.sap.di.sdic.component.impl.DiDevelopmentComponentImpl#
	 *      addDevelopmentComponentGrant(com.sap.di.sdic.component.DiDevelopmentComponent)
	 */
	public DiGrant addDevelopmentComponentGrant(DiDevelopmentComponent component)
			throws DiException {
		// DC grants cannot be created through this read-only view.
		throw new DiActionForbiddenException(TRACE, DiReasonCode.READ_ONLY_ENTITY);
	}

	/**
	 * @see com.sap.di.sdic.component.impl.DiDevelopmentComponentImpl#addPackageFolder
	 */
	public DiSource addPackageFolder(String folderPath) throws DiException {
		// Refused without creating the folder, whatever the path is.
		throw new DiActionForbiddenException(TRACE, DiReasonCode.READ_ONLY_ENTITY);
	}

	/**
	 * @see com.sap.di.sdic.component.impl.DiDevelopmentComponentImpl#addProperties
	 */
	public void addProperties(DiComponentProperty[] properties) throws DiException {
		// Both the array form and the single-property form of adding properties throw, so the
		// wrapped component's properties stay unchanged.
		throw new DiActionForbiddenException(TRACE, DiReasonCode.READ_ONLY_ENTITY);
	}

	/**
	 * @see com.sap.di.sdic.component.impl.DiDevelopmentComponentImpl#addProperty
	 */
	public void addProperty(DiComponentProperty property) throws DiException {
		throw new DiActionForbiddenException(TRACE, DiReasonCode.READ_ONLY_ENTITY);
	}

	/**
	 * @see com.sap.di.sdic.component.impl.DiDevelopmentComponentImpl#
	 *      addSoftwareComponentGrant(com.sap.di.sdic.component.DiSWComponent)
	 */
	public DiGrant addSoftwareComponentGrant(DiSWComponent component) throws DiException {
		// SC grants are refused in the same way as DC grants.
		throw new DiActionForbiddenException(TRACE, DiReasonCode.READ_ONLY_ENTITY);
	}

	/**
	 * @see com.sap.di.sdic.component.impl.DiDevelopmentComponentImpl#addSourceFolder
	 */
	public DiSource addSourceFolder(String sourceFolderPath) throws DiException {
		// Source folders are refused just as package folders are.
		throw new DiActionForbiddenException(TRACE, DiReasonCode.READ_ONLY_ENTITY);
	}

	/**
	 * @see com.sap.di.sdic.component.impl.DiDevelopmentComponentImpl#
	 *      addToVersionControl
	 */
	public void addToVersionControl(DiActivity activity) throws DiException {
		// Putting the component under version control is refused, and the activity argument is
		// never used.
		throw new DiActionForbiddenException(TRACE, DiReasonCode.READ_ONLY_ENTITY);
	}

	/**
	 * @see com.sap.di.sdic.component.impl.DiDevelopmentComponentImpl#
	 *      createBuildRequest
	 */
	public DiDCBuildRequest createBuildRequest(DiBuildVariant[] buildVariants)
			throws DiException {
		// No build request is created for any of the given build variants, and an empty array is
		// refused too.
		throw new DiActionForbiddenException(TRACE, DiReasonCode.READ_ONLY_ENTITY);
	}

	/**
	 * @see com.sap.di.sdic.component.impl.DiDevelopmentComponentImpl#
	 *      createDevelopmentComponent(java.lang.String, java.lang.String,
	 *      com.sap.di.sdic.component.DiDCTypeEnum, java.lang.String,
	 *      java.lang.String)
	 */
	public DiDevelopmentComponent createDevelopmentComponent(String name,
			String vendorName, DiDCTypeEnum type, String caption, String description)
			throws DiException {
		// Creating a child component is refused, although getChildDCs and getChildDC still return
		// the wrapped component's children.
		throw new DiActionForbiddenException(TRACE, DiReasonCode.READ_ONLY_ENTITY);
	}

	/**
	 * @see com.sap.di.sdic.component.impl.DiDevelopmentComponentImpl#
	 *      createPublicPart(java.lang.String,
	 *      com.sap.di.sdic.component.DiPublicPartPurposeEnum,
	 *      java.lang.String, java.lang.String)
	 */
	public DiPublicPart createPublicPart(String name,
			DiPublicPartPurposeEnum purpose, String caption, String description)
			throws DiException {
		// Public parts cannot be created here; the existing ones remain reachable through
		// getPublicParts.
		throw new DiActionForbiddenException(TRACE, DiReasonCode.READ_ONLY_ENTITY);
	}

	/**
	 * @see com.sap.di.sdic.component.impl.DiDevelopmentComponentImpl#
	 *      forceSyncPublicPartArchives
	 */
	public void forceSyncPublicPartArchives(DiBuildVariant[] buildVariant)
			throws DiException {
		// The forced archive sync is refused, just like syncPublicPartArchives further down.
		throw new DiActionForbiddenException(TRACE, DiReasonCode.READ_ONLY_ENTITY);
	}

	/**
	 * @see com.sap.di.sdic.component.impl.DiDevelopmentComponentImpl#
	 *      removeAllProperties
	 */
	public void removeAllProperties() throws DiException {
		// Clearing properties is refused, along with removeProperties and removeProperty below.
		throw new DiActionForbiddenException(TRACE, DiReasonCode.READ_ONLY_ENTITY);
	}

	/**
	 * @see com.sap.di.sdic.component.impl.DiDevelopmentComponentImpl#removeDependency
	 */
	public void removeDependency(DiDependencyTarget target) throws DiException {
		// Dependency removal is refused for a single target as well as for the batch overload that
		// follows.
		throw new DiActionForbiddenException(TRACE, DiReasonCode.READ_ONLY_ENTITY);
	}

	/**
	 * @see com.sap.di.sdic.component.impl.DiDevelopmentComponentImpl#
	 *      removeDependency
	 */
	public void removeDependency(DiTransientDependency[] requiredDependencies)
			throws DiException {
		throw new DiActionForbiddenException(TRACE, DiReasonCode.READ_ONLY_ENTITY);
	}

	/**
	 * @see com.sap.di.sdic.component.impl.DiDevelopmentComponentImpl#
	 *      removeDevelopmentComponentGrant(com.sap.di.sdic.component.DiDevelopmentComponent)
	 */
	public void removeDevelopmentComponentGrant(DiDevelopmentComponent component)
			throws DiException {
		// Grant removal is refused for DCs here and, below, for SCs.
		throw new DiActionForbiddenException(TRACE, DiReasonCode.READ_ONLY_ENTITY);
	}

	/**
	 * @see com.sap.di.sdic.component.impl.DiDevelopmentComponentImpl#
	 *      removeProperties
	 */
	public void removeProperties(DiComponentProperty[] properties) throws DiException {
		throw new DiActionForbiddenException(TRACE, DiReasonCode.READ_ONLY_ENTITY);
	}

	/**
	 * @see com.sap.di.sdic.component.impl.DiDevelopmentComponentImpl#
	 *      removeProperty
	 */
	public void removeProperty(DiComponentProperty property) throws DiException {
		throw new DiActionForbiddenException(TRACE, DiReasonCode.READ_ONLY_ENTITY);
	}

	/**
	 * @see com.sap.di.sdic.component.impl.DiDevelopmentComponentImpl#
	 *      removeSoftwareComponentGrant(com.sap.di.sdic.component.DiSWComponent)
	 */
	public void removeSoftwareComponentGrant(DiSWComponent component)
			throws DiException {
		throw new DiActionForbiddenException(TRACE, DiReasonCode.READ_ONLY_ENTITY);
	}

	/**
	 * @see com.sap.di.sdic.component.impl.DiDevelopmentComponentImpl#setCaption
	 */
	public void setCaption(String caption) throws DiException {
		// Overrides the setter so the caption cannot change, while getCaption still reads it from
		// the wrapped component.
		throw new DiActionForbiddenException(TRACE, DiReasonCode.READ_ONLY_ENTITY);
	}

	/**
	 * @see com.sap.di.sdic.component.impl.DiDevelopmentComponentImpl#setDescription
	 */
	public void setDescription(String description) throws DiException {
		// The description is protected the same way; getDescription keeps forwarding to the
		// wrapped component.
		throw new DiActionForbiddenException(TRACE, DiReasonCode.READ_ONLY_ENTITY);
	}

	/**
	 * @see com.sap.di.sdic.component.impl.DiDevelopmentComponentImpl#sync
	 */
	public void sync() throws DiException {
		// Synchronising the component is treated as a write and refused.
		throw new DiActionForbiddenException(TRACE, DiReasonCode.READ_ONLY_ENTITY);
	}

	/**
	 * @see com.sap.di.sdic.component.impl.DiDevelopmentComponentImpl#
	 *      syncPublicPartArchives(com.sap.di.sdic.configuration.DiBuildVariant[])
	 */
	public void syncPublicPartArchives(DiBuildVariant[] buildVariant) throws DiException {
		throw new DiActionForbiddenException(TRACE, DiReasonCode.READ_ONLY_ENTITY);
	}

	public String getVendorName() {
		// Each getter from here on calls _wrappedDC on every invocation and returns its result,
		// passing on any DiException it throws.
		return _wrappedDC.getVendorName();
	}

	public DiDCTypeEnum getType() {
		return _wrappedDC.getType();
	}

	public DiDevelopmentComponent[] getChildDCs() throws DiException {
		return _wrappedDC.getChildDCs();
	}

	public DiDevelopmentComponent getChildDC(String dcName, String vendorName)
			throws DiException {
		return _wrappedDC.getChildDC(dcName, vendorName);
	}

	public DiPublicPart[] getPublicParts() throws DiException {
		return _wrappedDC.getPublicParts();
	}

	public DiPublicPart getPublicPart(String ppName) throws DiException {
		return _wrappedDC.getPublicPart(ppName);
	}

	public DiDevelopmentComponent getBuildPlugin() throws DiException {
		return _wrappedDC.getBuildPlugin();
	}

	public DiDependency[] getDependencies() throws DiException {
		return _wrappedDC.getDependencies();
	}

	public DiDCBuildVariant[] getBuildVariants() throws DiException {
		return _wrappedDC.getBuildVariants();
	}

	public DiSWComponent getSoftwareComponent() throws DiException {
		return _wrappedDC.getSoftwareComponent();
	}

	/**
	 * Both archive overloads pass the build variant straight through, and the server request too
	 * when one is given.
	 */
	public DiDCArchive getArchive(DiBuildVariant bv) throws DiException {
		return _wrappedDC.getArchive(bv);
	}

	public DiDCArchive getArchive(DiBuildVariant bv, DiBuildServerReq req)
			throws DiException {
		return _wrappedDC.getArchive(bv, req);
	}

	public DiDCDefinitionArchive getDefinitionArchive() throws DiException {
		return _wrappedDC.getDefinitionArchive();
	}

	public DiBuildServerReq getLatestBuildRequest() throws DiException {
		return _wrappedDC.getLatestBuildRequest();
	}

	public DiBuildServerReq getLatestBuildRequest(DiBuildVariant bv)
			throws DiException {
		return _wrappedDC.getLatestBuildRequest(bv);
	}

	/**
	 * Checkout holders are those reported by the wrapped component; this view keeps no list of its
	 * own.
	 */
	public String[] getForeignCheckouters() throws DiException {
		return _wrappedDC.getForeignCheckouters();
	}

	public String getObjectType() {
		// A fixed literal rather than the wrapped component's value; the marker comment excludes
		// it from translation.
		return "Development Component"; //$NON-NLS-1$
	}

	/**
	 * @see com.sap.di.sdic.impl.DiObjectImpl#getObjectTypeDescription(java.util.Locale)
	 */
	public String getObjectTypeDescription(Locale locale) {
		// Unlike getObjectType, the localized type description does come from the wrapped
		// component.
		return _wrappedDC.getObjectTypeDescription(locale);
	}

	/**
	 * @see com.sap.di.sdic.impl.DiObjectImpl#getObjectID()
	 */
	public String getObjectID() {
		// Returns the wrapped component's object ID, so both objects report the same ID.
		return _wrappedDC.getObjectID();
	}

	/**
	 * @see com.sap.di.sdic.impl.DiObjectImpl#getShortObjectID()
	 */
	public String getShortObjectID() {
		// Returns null instead of delegating, so callers must cope with a missing short ID.
		return null;
	}

	/**
	 * @see com.sap.di.sdic.impl.DiObjectImpl#getTitle(java.util.Locale)
	 */
	public String getTitle(Locale locale) {
		return _wrappedDC.getTitle(locale);
	}

	/**
	 * @see com.sap.di.sdic.impl.DiObjectImpl#getDescription(java.util.Locale)
	 */
	public String getDescription(Locale locale) {
		return _wrappedDC.getDescription(locale);
	}

	/**
	 * @see com.sap.di.sdic.component.impl.DiDevelopmentComponentImpl#getDevComponentName
	 */
	public String getDevComponentName() {
		return _wrappedDC.getDevComponentName();
	}

	/**
	 * @see com.sap.di.sdic.component.impl.DiDevelopmentComponentImpl#getDevComponentVendor
	 */
	public String getDevComponentVendor() {
		return _wrappedDC.getDevComponentVendor();
	}

	/**
	 * @see com.sap.di.sdic.impl.DiObjectImpl#getActivityElementResources()
	 */
	public DiVersionedResource[] getActivityElementResources() throws DiException {
		return _wrappedDC.getActivityElementResources();
	}

	/**
	 * @see com.sap.di.sdic.component.impl.DiDevelopmentComponentImpl#getSIDEID
	 */
	public String getSIDEID() throws DiException {
		// The SIDE ID here and the SIDE title below are both null for this view.
		return null;
	}

	public String getSIDETitle(Locale locale) throws DiException {
		return null;
	}

	public String getAbsoluteRemotePath() {
		// Reads the wrapped component's SDIC property store, not this object's own, and casts the
		// value; a non-String value would raise ClassCastException.
		return (String) _wrappedDC
				.getSDICProperty(DiPropertyNameList.DiSDICPropertyName.ABSOLUTE_REMOTE_PATH);
	}

	public DiComponentProperty[] getProperties() throws DiException {
		return _wrappedDC.getProperties();
	}

	public DiSource getPackageFolder() throws DiException {
		return _wrappedDC.getPackageFolder();
	}

	public DiSource getSourceFolder() throws DiException {
		return _wrappedDC.getSourceFolder();
	}

	public void setWrappedDC(DiDevelopmentComponentImpl _wrappeddc) {
		// Replaces the forwarding target. The manager set in the constructor is not updated, so it
		// can differ from the new component's manager.
		_wrappedDC = _wrappeddc;
	}

	public String getName() {
		return _wrappedDC.getName();
	}

	public String getCaption() {
		return _wrappedDC.getCaption();
	}

	public String getDescription() {
		return _wrappedDC.getDescription();
	}

	public DiGrant[] getAllGrants() throws DiException {
		return _wrappedDC.getAllGrants();
	}

	/**
	 * State and sync state are read from the wrapped component on each call, so they follow its
	 * current values.
	 */
	public DiDependencyTargetStateEnum getState() throws DiException {
		return _wrappedDC.getState();
	}

	public DiSyncStateEnum getSyncState() {
		return _wrappedDC.getSyncState();
	}
}
