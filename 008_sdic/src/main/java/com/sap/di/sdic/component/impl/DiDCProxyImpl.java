/*
 * Stands in for a development component and builds the full component object lazily. The first
 * call that needs definition data asks the development component accessor to load it from the DC
 * definition, keeps the result in _stub, and forwards that call and every later one to it. Name,
 * vendor, type, software component and a fixed set of SDIC properties are answered from the
 * proxy's own accessor-backed state instead, so they can be read without loading the definition.
 * Loading and the software-component lookup each run inside a transaction from the transaction
 * manager, ended through handleTransactionEnd with a flag saying whether the call completed.
 */
package com.sap.di.sdic.component.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.DiPropertyNameList;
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
import com.sap.di.sdic.component.access.DependencyTargetAccessor;
import com.sap.di.sdic.component.access.DevelopmentComponentAccessor;
import com.sap.di.sdic.configuration.DiBuildVariant;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.di.sdic.repository.DiActivity;
import com.sap.di.sdic.transaction.TransactionManager;
import com.sap.di.sdic.transaction.TransactionTicket;
import com.sap.di.sdic.util.DiMonitor;
import com.sap.tc.logging.Location;

public class DiDCProxyImpl extends DiObjectImpl implements DiDevelopmentComponent {

  private static final Location TRACE = Location.getLocation(DiDCProxyImpl.class);

  /**
   * Full component built from the DC definition; null until loadDCFromDCDefinition has set it, and
   * reused for the life of the proxy after that, so the definition is read only once per
   * successful load.
   */
  private DiDevelopmentComponent _stub = null;

  /**
   * The proxy starts with no stub; nothing is read from the DC definition until a method needs it.
   */
  public DiDCProxyImpl(DiManager mgr) {
    super(mgr);
  }

  /**
   * Runs the load only while _stub is still null, so repeated calls after a successful load cost
   * one null check. Every forwarding method calls this first and then dereferences _stub, so it
   * relies on this method having set it.
   */
  private void loadDCFromDCDefinition() throws DiException {
    if (_stub == null) {
      TransactionManager tm = getTransactionManager();
      TransactionTicket ticket = tm.startTransaction();
      // Set to true only after the accessor returns; if the load throws, the flag is still false
      // when the transaction is ended in the finally block, and _stub stays null so the next call
      // tries the load again.
      boolean commitTransaction = false;
      try {
        // here we are passing the actual DCProxy object
        _stub = getAccessor().loadDCFromDCDefinition(this);
        commitTransaction = true;
      } finally {
        handleTransactionEnd(ticket, commitTransaction);
      }
    }
  }

  /**
   * Fetches the accessor registered for DiDevelopmentComponent and casts it; if a different
   * accessor type were registered, the cast would throw ClassCastException.
   */
  protected DevelopmentComponentAccessor getAccessor() {
    return (DevelopmentComponentAccessor) getAccessor(DiDevelopmentComponent.class);
  }

  /**
   * Accessor registered for DiDependencyTarget; in this class only getName uses it.
   */
  protected DependencyTargetAccessor getDependenyTargetAccessor() {
    return (DependencyTargetAccessor) getAccessor(DiDependencyTarget.class);
  }

  /**
   * Like every method here that starts with loadDCFromDCDefinition, this forwards its arguments
   * unchanged to the loaded stub and returns its result, so a DiException from either the load or
   * the stub reaches the caller.
   */
  public DiDependency addDependency(DiDependencyTarget dependencyTarget) throws DiException {
    loadDCFromDCDefinition();
    return _stub.addDependency(dependencyTarget);
  }

  public DiGrant addDevelopmentComponentGrant(DiDevelopmentComponent dc) throws DiException {
    loadDCFromDCDefinition();
    return _stub.addDevelopmentComponentGrant(dc);
  }

  public DiGrant addSoftwareComponentGrant(DiSWComponent swc) throws DiException {
    loadDCFromDCDefinition();
    return _stub.addSoftwareComponentGrant(swc);
  }

  public void addToVersionControl(DiActivity activity) throws DiException {
    loadDCFromDCDefinition();
    _stub.addToVersionControl(activity);
  }

  public void checkOutForDelete(DiActivity ticket) throws DiException {
    loadDCFromDCDefinition();
    _stub.checkOutForDelete(ticket);
  }

  public void checkoutForEdit(DiActivity ticket) throws DiException {
    loadDCFromDCDefinition();
    _stub.checkoutForEdit(ticket);
  }

  /**
   * The new child component is created by the stub, not by this proxy; the longer overload further
   * down also passes a support component name and vendor.
   */
  public DiDevelopmentComponent createDevelopmentComponent(String name, String vendor, DiDCTypeEnum dcType, String caption,
    String description) throws DiException {
    loadDCFromDCDefinition();
    return _stub.createDevelopmentComponent(name, vendor, dcType, caption, description);
  }

  public DiPublicPart createPublicPart(String name, DiPublicPartPurposeEnum ppPurpose, String caption, String description)
    throws DiException {
    loadDCFromDCDefinition();
    return _stub.createPublicPart(name, ppPurpose, caption, description);
  }

  /**
   * Both getArchive overloads load the definition first and leave choosing and fetching the
   * archive for the variant to the stub.
   */
  public DiDCArchive getArchive(com.sap.di.sdic.configuration.DiBuildVariant buildVariant, com.sap.di.sdic.build.DiBuildServerReq req)
    throws DiException {
    loadDCFromDCDefinition();
    return _stub.getArchive(buildVariant, req);
  }

  public DiDCArchive getArchive(com.sap.di.sdic.configuration.DiBuildVariant buildVariant) throws DiException {
    loadDCFromDCDefinition();
    return _stub.getArchive(buildVariant);
  }

  public DiDevelopmentComponent getBuildPlugin() throws DiException {
    loadDCFromDCDefinition();
    return _stub.getBuildPlugin();
  }

  public DiDCBuildVariant[] getBuildVariants() throws DiException {
    loadDCFromDCDefinition();
    return _stub.getBuildVariants();
  }

  public DiDevelopmentComponent getChildDC(String name, String vendor) throws DiException {
    loadDCFromDCDefinition();
    return _stub.getChildDC(name, vendor);
  }

  public DiDevelopmentComponent[] getChildDCs() throws DiException {
    loadDCFromDCDefinition();
    return _stub.getChildDCs();
  }

  public DiDCDefinitionArchive getDefinitionArchive() throws DiException {
    loadDCFromDCDefinition();
    return _stub.getDefinitionArchive();
  }

  public DiDependency[] getDependencies() throws DiException {
    loadDCFromDCDefinition();
    return _stub.getDependencies();
  }

  public DiBuildServerReq getLatestBuildRequest() throws DiException {
    loadDCFromDCDefinition();
    return _stub.getLatestBuildRequest();
  }

  public DiBuildServerReq getLatestBuildRequest(DiBuildVariant buildVariant) throws DiException {
    loadDCFromDCDefinition();
    return _stub.getLatestBuildRequest(buildVariant);
  }

  public DiSource getPackageFolder() throws DiException {
    loadDCFromDCDefinition();
    return _stub.getPackageFolder();
  }

  public DiPublicPart getPublicPart(String name) throws DiException {
    loadDCFromDCDefinition();
    return _stub.getPublicPart(name);
  }

  public DiPublicPart[] getPublicParts() throws DiException {
    loadDCFromDCDefinition();
    return _stub.getPublicParts();
  }

  /**
   * Answered without loading the definition: the accessor resolves the software component from
   * this proxy inside its own transaction, and the commit flag is set only after the lookup has
   * returned, so a failed lookup ends the transaction with false.
   */
  public DiSWComponent getSoftwareComponent() throws DiException {
    TransactionManager tm = getTransactionManager();
    TransactionTicket ticket = tm.startTransaction();
    boolean commitTransaction = false;
    try {
      DiSWComponent res = getAccessor().getSoftwareComponent(this);
      commitTransaction = true;
      return res;
    } finally {
      handleTransactionEnd(ticket, commitTransaction);
    }
  }

  public DiSource getSourceFolder() throws DiException {
    loadDCFromDCDefinition();
    return _stub.getSourceFolder();
  }

  /*
   * Attributes for which -we are not trying to lazyload from DCDefinition-.
   *  (1) Are available for all DCs (in contrast to from DCDefinition). Therefore we should be able answer these without lazyLoading.
   *  (2) These are the attributes we have internalized.
   */
  public String getName() {
    // The name comes from the dependency-target accessor while the vendor below comes from the
    // development-component accessor; neither call loads the definition, and neither runs in a
    // transaction.
    return getDependenyTargetAccessor().getName(this);
  }

  public String getVendorName() {
    return getAccessor().getVendorName(this);
  }

  /**
   * Uses the type the accessor already holds and falls back to the loaded definition only when the
   * accessor returns null, so for a DC whose type is stored the definition is not read at all. The
   * monitor request is closed in the finally block, so it stays paired with startRequest even when
   * the load throws.
   */
  public DiDCTypeEnum getType() throws DiException {
    DiMonitor monitor = getManager().getMonitor();
    monitor.startRequest(TRACE, "DiDCProxyImpl::getType");
    try {
      // We will first try to get it from the accessor.
      DiDCTypeEnum dcType = getAccessor().getDevelopmentComponentType(this);
      if (dcType == null) {
        // Load from definition if not available from the accessor.
        loadDCFromDCDefinition();
        dcType = _stub.getType();
      }
      return dcType;
    } finally {
      monitor.endRequest();
    }
  }

  public void removeDependency(DiDependencyTarget dependencyTarget) throws DiException {
    loadDCFromDCDefinition();
    _stub.removeDependency(dependencyTarget);
  }

  public void removeDevelopmentComponentGrant(DiDevelopmentComponent dc) throws DiException {
    loadDCFromDCDefinition();
    _stub.removeDevelopmentComponentGrant(dc);
  }

  public void removeSoftwareComponentGrant(DiSWComponent swc) throws DiException {
    loadDCFromDCDefinition();
    _stub.removeSoftwareComponentGrant(swc);
  }

  public DiGrant[] getAllGrants() throws DiException {
    loadDCFromDCDefinition();
    return _stub.getAllGrants();
  }

  public String getCaption() throws DiException {
    loadDCFromDCDefinition();
    return _stub.getCaption();
  }

  public String getDescription() throws DiException {
    loadDCFromDCDefinition();
    return _stub.getDescription();
  }

  public void setCaption(String caption) throws DiException {
    loadDCFromDCDefinition();
    _stub.setCaption(caption);
  }

  public void setDescription(String description) throws DiException {
    loadDCFromDCDefinition();
    _stub.setDescription(description);
  }

  public String[] getForeignCheckouters() throws DiException {
    loadDCFromDCDefinition();
    return _stub.getForeignCheckouters();
  }

  public DiDCBuildRequest createBuildRequest(DiBuildVariant[] buildVariants) throws DiException {
    loadDCFromDCDefinition();
    return _stub.createBuildRequest(buildVariants);
  }

  public DiDependency[] addDependency(DiTransientDependency[] givenTransientDependencies) throws DiException {
    loadDCFromDCDefinition();
    return _stub.addDependency(givenTransientDependencies);
  }

  public DiDependencyTargetStateEnum getState() throws DiException {
    loadDCFromDCDefinition();
    return _stub.getState();
  }

  public void syncPublicPartArchives(DiBuildVariant[] variants) throws DiException {
    loadDCFromDCDefinition();
    _stub.syncPublicPartArchives(variants);
  }

  public void forceSyncPublicPartArchives(DiBuildVariant[] variants) throws DiException {
    loadDCFromDCDefinition();
    _stub.forceSyncPublicPartArchives(variants);
  }

  public void removeDependency(DiTransientDependency[] deps) throws DiException {
    loadDCFromDCDefinition();
    _stub.removeDependency(deps);
  }

  @Override
  public Object getSDICProperty(DiPropertyNameList.DiSDICPropertyName property) {
    // The result is null both when the property has no value and when loading the definition
    // fails, since the DiException is caught below and not rethrown.
    Object res = null;
    try {
      // Seven properties bypass the definition: NAME, VENDOR_NAME, SC_NAME, SC_VENDOR, SC_STATE,
      // ABSOLUTE_REMOTE_PATH and IS_LOADED. Any other property, SYNC_STATE included, forces a load
      // and is read from the stub. For example, asking for NAME when the definition cannot be
      // loaded still returns the stored name.
      if ((property != DiPropertyNameList.DiSDICPropertyName.NAME)
        && (property != DiPropertyNameList.DiSDICPropertyName.VENDOR_NAME)
        && (property != DiPropertyNameList.DiSDICPropertyName.SC_NAME)
        && (property != DiPropertyNameList.DiSDICPropertyName.SC_VENDOR)
        && (property != DiPropertyNameList.DiSDICPropertyName.SC_STATE)
        && (property != DiPropertyNameList.DiSDICPropertyName.ABSOLUTE_REMOTE_PATH)
        && (property != DiPropertyNameList.DiSDICPropertyName.IS_LOADED)) {
        // Anything but the attributes in discussion: lazyLoad and retrieve from DCDefinition
        loadDCFromDCDefinition();
        // The stub must be a DiObjectImpl for this cast to succeed; the property is read from the
        // stub's state, not from this proxy's.
        res = ((DiObjectImpl) _stub).getSDICProperty(property);
      } else {
        /*
         * For only these attributes, even if DC property file is not loaded but object is otherwise initialized with
         * appropiate values, answer here.
         *   (1) Can be retrieved even if DCDefinition is invalid.
         *   (2) Contrast with loadDCFromDCDefinition(), where we retrieve the DCDefinition and on situations such as it is invalid,
         *       the operation fails. 
         */
        res = super.getSDICProperty(property);
      }
    } catch (DiException ex) {
      // A failed load becomes null here rather than an exception, so callers of getSDICProperty
      // such as getSyncState cannot tell a missing value from a failure.
      return null;
    }
    return res;
  }

  /**
   * ABSOLUTE_REMOTE_PATH is on the bypass list, so this reads the proxy's own property and does
   * not load the definition.
   */
  public String getAbsoluteRemotePath() {
    return (String) getSDICProperty(DiPropertyNameList.DiSDICPropertyName.ABSOLUTE_REMOTE_PATH);
  }

  public com.sap.di.sdic.component.DiComponentProperty[] getProperties() throws DiException {
    loadDCFromDCDefinition();
    return _stub.getProperties();
  }

  public void addProperty(DiComponentProperty prop) throws DiException {
    // Wraps the single property in a one-element array so single and bulk additions share one path
    // into the stub.
    addProperties(new DiComponentProperty[] { prop });
  }

  public void addProperties(DiComponentProperty[] props) throws DiException {
    loadDCFromDCDefinition();
    _stub.addProperties(props);
  }

  public void removeProperty(DiComponentProperty prop) throws DiException {
    // Same wrapping as addProperty, so a single removal goes through removeProperties and its
    // load.
    removeProperties(new DiComponentProperty[] { prop });
  }

  public void removeProperties(DiComponentProperty[] props) throws DiException {
    loadDCFromDCDefinition();
    _stub.removeProperties(props);
  }

  public void removeAllProperties() throws DiException {
    loadDCFromDCDefinition();
    _stub.removeAllProperties();
  }

  public DiSource addPackageFolder(String path) throws DiException {
    loadDCFromDCDefinition();
    return _stub.addPackageFolder(path);
  }

  public DiSource addSourceFolder(String relSrcFolderLocation) throws DiException {
    loadDCFromDCDefinition();
    return _stub.addSourceFolder(relSrcFolderLocation);
  }

  public void sync() throws DiException {
    loadDCFromDCDefinition();
    _stub.sync();
  }

  public DiSyncStateEnum getSyncState() {
    // SYNC_STATE is not on the bypass list, so this loads the definition, and it returns null
    // instead of throwing if that load fails.
    return (DiSyncStateEnum) getSDICProperty(DiPropertyNameList.DiSDICPropertyName.SYNC_STATE);
  }

  public DiPublicPart[] getAccessContextPublicParts() throws DiException {
    loadDCFromDCDefinition();
    return _stub.getAccessContextPublicParts();
  }

  public DiPublicPart getAccessContextPublicPart(String name) throws DiException {
    loadDCFromDCDefinition();
    return _stub.getAccessContextPublicPart(name);
  }

  public DiDevelopmentComponent[] getAccessContextChildDCs() throws DiException {
    loadDCFromDCDefinition();
    return _stub.getAccessContextChildDCs();
  }

  public DiDevelopmentComponent getAccessContextChildDC(String name, String vendor) throws DiException {
    loadDCFromDCDefinition();
    return _stub.getAccessContextChildDC(name, vendor);
  }

  /**
   * Unlike getSyncState, this asks the stub directly and lets a load failure propagate as
   * DiException.
   */
  public DiSyncStateEnum getDevelopmentComponentSyncState() throws DiException {
    loadDCFromDCDefinition();
    return _stub.getDevelopmentComponentSyncState();
  }

  public DiDevelopmentComponent createDevelopmentComponent(String name, String vendor, String supportComponentName,
    String supportComponentVendorName, DiDCTypeEnum dcType, String caption, String description) throws DiException {
    loadDCFromDCDefinition();
    return _stub.createDevelopmentComponent(name, vendor, supportComponentName, supportComponentVendorName, dcType, caption,
      description);
  }

  public String getSupportComponentName() throws DiException {
    loadDCFromDCDefinition();
    return _stub.getSupportComponentName();
  }

  public String getSupportComponentVendorName() throws DiException {
    loadDCFromDCDefinition();
    return _stub.getSupportComponentVendorName();
  }

  /**
   * The support component name and vendor are set together in one stub call; the getters above
   * read them back from the same stub.
   */
  public void setSupportComponent(String name, String vendor) throws DiException {
    loadDCFromDCDefinition();
    _stub.setSupportComponent(name, vendor);
  }
}
