package com.sap.di.sdic.component.access;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.DiSyncStateEnum;
import com.sap.di.sdic.access.Accessor;
import com.sap.di.sdic.build.DiBuildServerReq;
import com.sap.di.sdic.build.DiDCArchive;
import com.sap.di.sdic.build.DiDCBuildRequest;
import com.sap.di.sdic.build.DiDCBuildVariant;
import com.sap.di.sdic.build.DiDCDefinitionArchive;
import com.sap.di.sdic.component.DiComponentProperty;
import com.sap.di.sdic.component.DiDCTypeEnum;
import com.sap.di.sdic.component.DiDependency;
import com.sap.di.sdic.component.DiDependencyTarget;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.component.DiGrant;
import com.sap.di.sdic.component.DiPublicPart;
import com.sap.di.sdic.component.DiPublicPartPurposeEnum;
import com.sap.di.sdic.component.DiSCStateEnum;
import com.sap.di.sdic.component.DiSWComponent;
import com.sap.di.sdic.component.DiSource;
import com.sap.di.sdic.component.DiTransientDependency;
import com.sap.di.sdic.component.impl.DiDCProxyImpl;
import com.sap.di.sdic.component.impl.DiDevelopmentComponentImpl;
import com.sap.di.sdic.configuration.DiBuildVariant;
import com.sap.di.sdic.configuration.DiCompartment;
import com.sap.di.sdic.configuration.DiSourceCompartment;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.repository.DiActivity;
import com.sap.di.sdic.repository.DiIntegrateCollision;
import com.sap.di.sdic.repository.DiIntegrationModeEnum;
import com.sap.di.sdic.repository.DiVersionedFile;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.di.sdic.repository.DiWorkspace;
import com.sap.tc.complib.DevelopmentComponent;

import java.io.InputStream;
import java.util.Hashtable;

/**
 * Accessor for the runtime object {@link DiDevelopmentComponent}.
 */
public interface DevelopmentComponentAccessor extends Accessor {

  /**
   * Loads the development component of the given proxy from its DC definition.
   */
  public DiDevelopmentComponent loadDCFromDCDefinition(DiDCProxyImpl dcProxy) throws DiException;

  /**
   * Returns true if the development component was loaded from its DC definition.
   */
  public boolean isDCLoadedFromDCDefinition(DiDevelopmentComponent dc);

  /**
   * Returns the vendor name of the development component.
   * 
   * @param dc
   * @return vendor name
   */
  String getVendorName(DiDevelopmentComponent dc);

  /**
   * Returns the type of the development component.
   */
  DiDCTypeEnum getType(DiDevelopmentComponent dc);

  /**
   * Returns the child development components contained in a development component. If <i>recursive</i> is set to true clients can also
   * get child development components of the children recursively.
   */
  DiDevelopmentComponent[] getChildDCs(DiDevelopmentComponent dc, boolean recursive) throws DiException;

  /**
   * Returns a child development component contained in a development component and identified by its name and vendor name. If
   * <i>recursive</i> is set to true the method may do a recursive search over the children.
   */
  DiDevelopmentComponent getChildDC(DiDevelopmentComponent dc, String name, String vendorName, boolean recursive)
      throws DiException;

  /**
   * Returns the modeled public parts of the development component. If <i>recursive</i> is set to true the search is recursive over
   * child development components and their modeled public parts.
   */
  DiPublicPart[] getPublicParts(DiDevelopmentComponent dc, boolean recursive) throws DiException;

  /**
   * Returns a public part identified by its name. If <i>recursive</i> is set to true the method may do a recursive search over the
   * dependent parts.
   */
  DiPublicPart getPublicPart(DiDevelopmentComponent dc, String name, boolean recursive) throws DiException;

  /**
   * Synchronizes all public parts with the specified build variants in the design time.
   * 
   * @param dc the development component containing the public parts
   * @param buildVariants the specified build variants for the public parts
   * @param force (true) if the sync state is ignored and the public parts are synchronized in any case
   */
  void syncPublicPartArchives(DiDevelopmentComponent dc, DiBuildVariant[] buildVariants, boolean force) throws DiException;
  
  /**
   * Returns the build plugin for development component. If no explicit build plugin is set the default plugin is returned.
   */
  DiDevelopmentComponent getBuildPlugin(DiDevelopmentComponent dc) throws DiException;

  /**
   * Returns the dependencies of the development component.
   */
  DiDependency[] getDependencies(DiDevelopmentComponent dc) throws DiException;

  /**
   * Returns the defined build variants for a development component.
   */
  DiDCBuildVariant[] getBuildVariants(DiDevelopmentComponent dc) throws DiException;

  /**
   * Returns the package folder of the development component.
   */
  DiSource getPackageFolder(DiDevelopmentComponent dc) throws DiException;

  /**
   * Returns the source folder of the development component.
   */
  DiSource getSourceFolder(DiDevelopmentComponent dc) throws DiException;

  /**
   * Creates a child development component in a development component of the same vendor name and uses the name to refer to the package
   * folder of the development component in the repository.
   */
  DiDevelopmentComponent createDevelopmentComponent(DiDevelopmentComponent dc, String name, String packageName, DiDCTypeEnum type,
      String caption, String description) throws DiException;

  /**
   * Creates a child development component, like the overload above, but the caller also passes an
   * explicit version and folder name. With this overload the name is not the only value that
   * identifies the package folder.
   */
  DiDevelopmentComponent createDevelopmentComponent(DiDevelopmentComponent dc, String name, String version,
      String folderName, String packageName, DiDCTypeEnum type, String caption, String description) throws DiException;

  /**
   * Creates a new development component with the given name as archetypeName, version and development component type. The new
   * development component will use archetypeName to reference the package folder in the repository.
   */
  DiDevelopmentComponent createDevelopmentComponent(DiSWComponent swc, String archetypeName, String version,
      DiDCTypeEnum type, String caption, String description) throws DiException;

  /**
   * Creates a public part with the given name and purpose. The name is the unique identifier for a public part object and is used as
   * suffix for the unique public part name. Optionally the public part can be associated with a caption.
   */
  DiPublicPart createPublicPart(DiDevelopmentComponent dc, String name, DiPublicPartPurposeEnum purpose, String caption,
      String description) throws DiException;

  /**
   * Adds a dependency for a development component.
   */
  DiDependency addDependency(DiDevelopmentComponent dc, DiDependencyTarget dependencyTarget) throws DiException;

  /**
   * Removes a dependency from a development component.
   */
  void removeDependency(DiDevelopmentComponent dc, DiDependencyTarget dependencyTarget) throws DiException;

  /**
   * Removes a dependencies from a development component.
   */
  void removeDependency(DiDevelopmentComponent dc, DiTransientDependency[] transientDependencies) throws DiException;

  /**
   * Gets the owner of the development component, the SW component reachable directly in the MBS configuration.
   */
  DiSWComponent getSoftwareComponent(DiDevelopmentComponent dc) throws DiException;

  /**
   * Returns the development component archive corresponding to the latest build request of the given build variant.
   */
  DiDCArchive getArchive(DiDevelopmentComponent dc, DiBuildVariant buildVariant) throws DiException;

  /**
   * Returns the development component archive corresponding to a build server request variant made before.
   */
  DiDCArchive getArchive(DiDevelopmentComponent dc, DiBuildVariant buildVariant, DiBuildServerReq buildServerReq)
      throws DiException;

  /**
   * Returns definition archive of the development component.
   */
  DiDCDefinitionArchive getDefinitionArchive(DiDevelopmentComponent dc) throws DiException;

  /**
   * Gets the latest build request of the development component.
   */
  DiBuildServerReq getLatestBuildRequest(DiDevelopmentComponent dc) throws DiException;

  /**
   * Gets the latest build request for the given build variant of the development component.
   */
  DiBuildServerReq getLatestBuildRequest(DiDevelopmentComponent dc, DiBuildVariant buildVariant) throws DiException;

  /**
   * Adds the development component to version control. The entire tree of models is added recursively, i.e. its package folder.
   */
  void addToVersionControl(DiDevelopmentComponent dc, DiActivity activity) throws DiException;

  /**
   * Checks out the development component for deletion.
   */
  void checkOutForDelete(DiDevelopmentComponent dc, DiActivity activity) throws DiException;

  /**
   * Checks out the development component for edit.
   */
  void checkoutForEdit(DiDevelopmentComponent dc, DiActivity activity) throws DiException;

  /**
   * Adds an SWC grant.
   */
  DiGrant addSoftwareComponentGrant(DiDependencyTarget target, DiSWComponent swc) throws DiException;

  /**
   * Removes an SWC grant.
   */
  void removeSoftwareComponentGrant(DiDependencyTarget target, DiSWComponent swc) throws DiException;

  /**
   * Adds a DC grant.
   */
  DiGrant addDevelopmentComponentGrant(DiDependencyTarget target, DiDevelopmentComponent dc) throws DiException;

  /**
   * Removes a DC grant.
   */
  void removeDevelopmentComponentGrant(DiDependencyTarget target, DiDevelopmentComponent dc) throws DiException;

  /**
   * Sets caption for development component.
   */
  void setCaption(DiDevelopmentComponent dc, String caption) throws DiException;

  /**
   * Sets description for development component.
   */
  void setDescription(DiDevelopmentComponent dc, String description) throws DiException;

  /**
   * Returns the location to a component folder in a workspace based on a unique name and a vendor name.
   */
  String getComponentFolderLocation(DiWorkspace workspace, String name, String vendorName) throws DiException;

  /**
   * Returns a development component with the given name and a vendor name for the given software component.
   */
  DiDevelopmentComponent getDevelopmentComponent(DiSWComponent swc, String name, String vendorName, boolean recursive)
      throws DiException;

  /**
   * Loads a new runtime development component from a stream coming from the design time repository and assigns the development
   * component to the given software component.
   */
  DiDevelopmentComponent loadDevelopmentComponentFromStream(InputStream stream, DiSWComponent swc) throws DiException;

  /**
   * Loads a new dummy development component from a stream and assigns the development component to the given software component.
   */
  DiDevelopmentComponent loadDummyDevelopmentComponentFromStream(InputStream stream, DiSWComponent swc) throws DiException;

  /**
   * Loads a new runtime development component based on the <code>file</code> coming from the design time repository and assigns
   * the development component to the given software component.
   */
  DiDevelopmentComponent loadDevelopmentComponentFromFile(DiVersionedFile file, DiSWComponent swc) throws DiException;

  /**
   * Adds the development component to version control. It adds the DiDevelopmentComponent object with all its children to version
   * control.
   */
  DiVersionedFile addDevelopmentComponentToVersionControl(DiDevelopmentComponent dc, DiActivity activity, String containingCvs)
      throws DiException;

  /**
   * Adds the files on disk for the package folder of the development component to version control. The entire tree of files is added
   * recursively.
   */
  DiVersionedFile addPackageToVersionControl(DiDevelopmentComponent dc, DiActivity activity, String containingCvs)
      throws DiException;

  /**
   * Gets the top level development component within a MBS hierarchy. The <i>name</i> may be null in order to get the default top level
   * development component of the software component.
   */
  DiDevelopmentComponent getTopLevelDCProxy(DiSWComponent swc, String name, String vendorName) throws DiException;

  /**
   * Obtains the foreign checkouters on this development component, which are Dis (or clients) that check out the development component
   * other than the current one.
   */
  String[] getForeignCheckouters(DiDevelopmentComponent dc) throws DiException;

  /**
   * Returns the corresponding CBS development component of a SAP design time Development Component.
   * 
   * @param dc
   * @return CBS development component or null if none is found
   */
  DevelopmentComponent getCbsDCFromDiDC(DiDevelopmentComponent dc) throws DiException;

  /**
   * Serializes a DC to all CBS files on disk and sends these to the repository.
   * The cbsDc parameter may also be specified as null in which case the cbs entities are loaded from repository.
   */
  void serializeAndPersistDC(DiDevelopmentComponent dc, Boolean sdaFileName, DevelopmentComponent cbsDc) throws DiException;

  /**
   * Returns the versioned repository resources that make up the development component. This is the
   * development component counterpart of getPPResources on public parts.
   */
  DiVersionedResource[] getDCResources(DiDevelopmentComponent dc) throws DiException;

  /**
   * Moves the development component from one activity to another.
   */
  void move(DiDevelopmentComponent dc, DiActivity sourceActivity, DiActivity targetActivity) throws DiException;

  /**
   * Upload the DC to the repository. The DC itself is written to disk and the data will be send to the repository.
   */
  void upload(DiDevelopmentComponent dc, DiActivity activity) throws DiException;

  /**
   * Creates the build request for the specified development componente with a specific variant of the build type.
   */
  DiDCBuildRequest createBuildRequest(DiDevelopmentComponent dc, DiBuildVariant[] variants) throws DiException;

  /**
   * Adds the transient dependencies to the development components.
   */
  DiDependency[] addDependency(DiDevelopmentComponent dc, DiTransientDependency[] transientDependencies) throws DiException;

  /**
   * Returns the MBS type of the development component.
   */
  DiDCTypeEnum getDevelopmentComponentType(DiVersionedResource resource, String mbsPrefix, String mbsSuffix) throws DiException;

  /**
   * Returns the type of the runtime development Component based on the MBS type.
   */
  DiDCTypeEnum getDevelopmentComponentType(DiDevelopmentComponent dc) throws DiException;

  /**
   * Returns properties of the development component.
   */
  DiComponentProperty[] getProperties(DiDevelopmentComponent dc);

  /**
   * Adds properties for a development component.
   */
  void addProperties(DiDevelopmentComponent dc, DiComponentProperty[] properties) throws DiException;

  /**
   * Persists the properties of a development component.
   */
  void persistProperties(DiDevelopmentComponent dc) throws DiException;

  /**
   * Removes properties from a development component.
   */
  void removeProperties(DiDevelopmentComponent dc, DiComponentProperty[] properties) throws DiException;

  /**
   * Adds a package folder for development component.
   * 
   * @param dc development component to whom the package folder needs to be added
   * @param name name of the package the folder needs to be added
   * 
   * @return the added package folder
   */
  DiSource addPackageFolder(DiDevelopmentComponent dc, String name) throws DiException;

  /**
   * Adds a source folder for development component.
   * 
   * @param dc development component to whom the source folder needs to be added
   * @param name name of the package the folder needs to be added
   * 
   * @return the added source folder
   */
  DiSource addSourceFolder(DiDevelopmentComponent dc, String name) throws DiException;

  /**
   * Synchronizes a SDIC development component with its repository object.
   */
  void sync(DiDevelopmentComponentImpl dc) throws DiException;

  /**
   * Creates a dummy development component with the same properties like the original but of runtime type
   * 
   * @param dc original runtime wrapper object
   */
  DiDevelopmentComponent loadDummyDevelopmentcomponentFromDC(DiDevelopmentComponentImpl dc) throws DiException;

  /**
   * Exports development components to a database-independent format.
   * 
   * @param exportOptions
   *          options describing how export should be done.
   * @param dcs
   *          development components that should be exported out of the runtime model.
   */
  InputStream exportDC(Hashtable<String, Object> exportOptions, DiDevelopmentComponent[] dcs) throws DiException;

  /**
   * Counterpart of exportDC. It reads development components from the stream into the given source
   * compartment, applying the given integration mode. The returned array holds the collisions met
   * while integrating. The import options form a string-keyed table, in the same way as the export
   * options.
   */
  DiIntegrateCollision[] importDC(Hashtable<String, Object> importOptions, InputStream stream, DiSourceCompartment compartment,
      DiIntegrationModeEnum integrationMode) throws DiException;

  /**
   * Returns a dummy development component identified by name and vendor name. Unlike
   * loadDummyDevelopmentComponentFromStream, which is tied to a software component, the parent
   * here is any DiObject. The caller also supplies the state, caption and description instead of
   * reading them from a stream.
   */
  DiDevelopmentComponent getDummyDC(DiObject parent, String name, String vendorName, DiSCStateEnum state, String caption,
      String description) throws DiException;

  /**
   * Returns the sync state of a development component. Unlike the sync state getter on dependency
   * targets, this one can fail with a DiException. syncPublicPartArchives can bypass this state
   * when its force flag is set.
   */
  DiSyncStateEnum getDevelopmentComponentSyncState(DiDevelopmentComponent dc) throws DiException;

  /**
   * Looks up a development component by name and vendor name inside a compartment rather than
   * inside a software component. The recursive flag plays the same role as in
   * getDevelopmentComponent.
   */
  DiDevelopmentComponent getArchiveDC(DiCompartment compartment, String name, String vendorName, boolean recursive)
      throws DiException;

  /**
   * Name half of the support component assigned to the development component. It is only
   * meaningful together with getSupportComponentVendorName.
   */
  String getSupportComponentName(DiDevelopmentComponent dc) throws DiException;

  /**
   * Vendor name half of the support component. It is set together with the name through
   * setSupportComponent.
   */
  String getSupportComponentVendorName(DiDevelopmentComponent dc) throws DiException;

  /**
   * Sets the support component's name and vendor name in one call, so the two values read by
   * getSupportComponentName and getSupportComponentVendorName are always written together. There
   * is no separate setter for either half.
   */
  void setSupportComponent(DiDevelopmentComponent dc, String name, String vendorName) throws DiException;

  /**
   * The method is accepting the values as input from the UI so that the DC archetype name can be avoided as the user wish the name for
   * the DC.
   */
  DiDevelopmentComponent createDevelopmentComponent(DiSWComponent swc, String name, String vendorName, String folderName,
      String packageName, DiDCTypeEnum type, String caption, String description) throws DiException;
}
