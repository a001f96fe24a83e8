package com.sap.di.sdic.component;

import com.sap.di.sdic.DiSyncStateEnum;
import com.sap.di.sdic.build.DiBuildServerReq;
import com.sap.di.sdic.build.DiDCArchive;
import com.sap.di.sdic.build.DiDCBuildRequest;
import com.sap.di.sdic.build.DiDCBuildVariant;
import com.sap.di.sdic.build.DiDCDefinitionArchive;
import com.sap.di.sdic.configuration.DiBuildVariant;
import com.sap.di.sdic.exception.DiException;

/**
 * Development component is a dependency target.
 */
public interface DiDevelopmentComponent extends DiDependencyTarget {
	
	/**
	 * Returns the name of the vendor having developed the development component.
	 * @return the development component vendor's name.
	 */
	public String getVendorName();
	
	/**
	 * Returns the development component type.
	 * 
	 * @return the DCType for the development component.
	 * @throws DiException if this operation fails for technical reasons.
	 * @see DiDCTypeEnum
	 */
	public DiDCTypeEnum getType() throws DiException;
	
	/** 
	 * Gets all direct child development components of this development component.
	 *      
	 * @return A list of DiDevelopmentComponent.
	 * @see DiDevelopmentComponent
	 * @throws DiException if this operation fails for technical reasons.
	 */
	public DiDevelopmentComponent[] getChildDCs() throws DiException;
	
	/** 
	 * Gets all direct child development components of this development component in the 
	 * access context.
	 *      
	 * @return A list of DiDevelopmentComponent.
	 * @see DiDevelopmentComponent
	 * @throws DiException if this operation fails for technical reasons.
	 */
	public DiDevelopmentComponent[] getAccessContextChildDCs() throws DiException;
	
	/** 
	 * Gets the direct child DC.
	 *       
	 * @param dcName Name of the child development component.
	 * @param dcVendor Name of the vendor who developed the child development component.
	 * @return The child development component. Null, if it can not be found with the specified details. 
	 * @see DiDevelopmentComponent
	 * @throws DiException if this operation fails for technical reasons.
	 */
	public DiDevelopmentComponent getChildDC(String dcName, String dcVendor) throws DiException;
	
	/** 
	 * Gets the direct child DC in the access context.
	 *       
	 * @param dcName Name of the child development component.
	 * @param dcVendor Name of the vendor who developed the child development component.
	 * @return The child development component. Null, if it can not be found with the specified details. 
	 * @see DiDevelopmentComponent
	 * @throws DiException if this operation fails for technical reasons.
	 */
	public DiDevelopmentComponent getAccessContextChildDC(String dcName, String dcVendor) throws DiException;
	
	/**
	 * This method returns the list of public parts of this development component.
	 *  
	 * @return the list of public parts contained in this development component.
	 * @throws DiException if this operation fails for technical reasons.
	 */
	public DiPublicPart[] getPublicParts() throws DiException;
	
	/**
	 * This method returns the list of public parts (<b>within the access context</b>) of this development component.
	 *  
	 * @return the list of public parts contained in this development component.
	 * @throws DiException if this operation fails for technical reasons.
	 */
	public DiPublicPart[] getAccessContextPublicParts() throws DiException;
	
	/**
	 * This method returns the public part of this development component, with the name specified in the method's parameter.
	 *  
	 * @param publicPartName the name of the searched public part.
	 * @return the public part with the specified publicPartName. Null is returned, if the specified public part could not be found.
	 * @throws DiException if this operation fails for technical reasons.
	 * @see com.sap.di.sdic.component.DiPublicPart
	 */
	public DiPublicPart getPublicPart(String publicPartName) throws DiException;
	
	/**
	 * This method returns the public part of this development component (<b>within the access context</b>), with the name specified in the method's parameter.
	 * 
	 * @param name the name of the searched public part.
	 * @return the public part with the specified name. Null is returned, if the specified public part could not be found.
	 * @throws DiException if this operation fails for technical reasons.
	 * @see com.sap.di.sdic.component.DiPublicPart
	 */
	public DiPublicPart getAccessContextPublicPart(String name) throws DiException;
	
	/**
	 * The method starts a synchronization process for public part archives.
	 *  
	 * @param buildVariants the build variants the sync operation should be executed for.
	 * @throws DiException if this operation fails for technical reasons.
	 */
	public void syncPublicPartArchives(DiBuildVariant[] buildVariants) throws DiException;
	
	/**
	 * The method starts a forced synchronization process for public part archives.
	 *  
	 * @param buildVariants the build variants the sync operation should be executed for.
	 * @throws DiException if this operation fails for technical reasons.
	 */
	public void forceSyncPublicPartArchives(DiBuildVariant[] buildVariants) throws DiException;
	
	/**
	 * The build plugin that builds this development component.
	 * 
	 * @return the build plugin development component. 
	 * @throws DiException if this operation fails for technical reasons.
	 * @see com.sap.di.sdic.component.DiDevelopmentComponent
	 */
	public DiDevelopmentComponent getBuildPlugin()throws DiException;
	
	/**
	 * This method returns the dependencies of this development component.
	 * 
	 * @return the dependencies of this development component.
	 * @throws DiException if this operation fails for technical reasons.
	 * @see DiDependency
	 */
	public DiDependency[] getDependencies() throws DiException;
	
	/** 
	 * Returns the build variants of this development component.
	 * 
	 * @return an array of all developement components build variants.
	 * @see com.sap.di.sdic.build.DiDCBuildVariant
	 * @throws DiException
	 * @deprecated
	 */
	@Deprecated
	public DiDCBuildVariant[] getBuildVariants() throws DiException;
	
	/**
	 * Returns the package folder of the development component.
	 * 
	 * @return package folder of the DC.
	 * @throws DiException if this operation fails for technical reasons.
	 */
	public DiSource getPackageFolder()throws DiException;
	
	/**
	 * Returns the source folder of the development component.
	 * 
	 * @return source folder of the DC.
	 * @throws DiException if this operation fails for technical reasons.
	 */
	public DiSource getSourceFolder()throws DiException;
	
	/**
	 * With this method a new instance of type {@link DiDevelopmentComponent} may be created.<br>
	 * 
	 * @param name may not be <code>null</code>
	 * @param vendor may not be <code>null</code>
	 * @param type may not be <code>null</code>, used for the new development component
	 * @param caption of the new development component may eventually be <code>null</code>
	 * @param description may eventually be <code>null</code>
	 * @see com.sap.di.sdic.component.DiDCTypeEnum
	 * @return the new development component
	 * @throws DiException if the operation fails for some reason
	 * @deprecated
	 */
	@Deprecated
	public DiDevelopmentComponent createDevelopmentComponent(String name, String vendor, 
			DiDCTypeEnum type, String caption, String description) throws DiException;
		
	/**
	 *With this method a new public part may be created.<br>
	 *@param name may not be <code>null</code>
	 *@param purpose may eventually be <code>null</code>
	 *@param caption of the new public part may eventually be <code>null</code>
	 *@param description may eventually be <code>null</code>
	 *@throws DiException if the operation fails for some reason
	 */
	public DiPublicPart createPublicPart(String name, DiPublicPartPurposeEnum purpose, String caption, String description)
 								throws DiException;
	/**
	 * Adds a dependency to another dependency target, i.e. a development component or a software component.
	 * 
	 * @param dependencyTarget is the dependency target for the new dependency.
	 * @return dependency created for the specified dependencyTarget. 
	 * @throws DiException if the operation fails for some reason.
	 */
	public DiDependency addDependency(DiDependencyTarget dependencyTarget) throws DiException;
	
	/**
	 * Adds dependencies to non-versioned dependency targets, i.e. a development component or a software component.
	 * 
	 * @param transientDependencies is the array of transient dependencies to be added.
	 * @return dependencies created for the specified transient dependencies
	 * @throws DiException if the operation fails for some reason.
	 */
	public DiDependency[] addDependency(DiTransientDependency[] transientDependencies) throws DiException;
	
	/**
	 * Removes a dependency to another dependency target, i.e. a development component or a software component.
	 * @param dependencyTarget of the dependency that will be removed from 
	 *        this development component.
	 * @throws DiException if the operation fails for some reason. The dependency
	 *         could not be deleted for instance.
	 */
	public void removeDependency(DiDependencyTarget dependencyTarget) throws DiException;
	
	/**
	 * Removes the specified transient dependencies from this development component.
	 * 
	 * @param transientDependencies the transient dependencies to be removed
	 * @throws DiException if the operation fails for some reason. The dependency
	 *         could not be deleted for instance.
	 */ 
	public void removeDependency(DiTransientDependency[] transientDependencies) throws DiException;
	

	/**
	 * Returns the software component this development component is related to.
	 * 
	 * @return The software component to which this development component belongs. 
	 * @throws DiException if this operation fails for technical reasons.
	 */
	public DiSWComponent getSoftwareComponent() throws DiException;
	
	/**
	 * Returns a archive of this development component for the specified build variant.
	 * @param diBuildVariant see {@link DiBuildVariant} 
	 * @return a archive of this development component.
	 * @throws DiException if this operation fails for technical reasons. 
	 */
	public DiDCArchive getArchive(DiBuildVariant diBuildVariant) throws DiException;
	
	/**
	 * Returns a archive of this development component for the specified build variant and build request.
	 * @param diBuildVariant see {@link DiBuildVariant} 
	 * @param buildRequest the build request
	 * @return a archive of this development component.
	 * @throws DiException if this operation fails for technical reasons. 
	 * @deprecated
	 */
    @Deprecated
	public DiDCArchive getArchive(DiBuildVariant diBuildVariant, DiBuildServerReq buildRequest) throws DiException;

	/**
	 * Returns the definition archive.
	 * @return the dc definition archive. 
	 * @throws DiException
	 * @deprecated
	 */
    @Deprecated
	public DiDCDefinitionArchive getDefinitionArchive() throws DiException;

	/**
	 * Returns the latest build request.
	 *  
	 * @return the latest build server request.
	 * @throws DiException
	 * @deprecated
	 */
    @Deprecated
	public DiBuildServerReq getLatestBuildRequest() throws DiException;

	/**
	 * Returns the latest build request for the specified build variant.
	 * @param buildVariant the build variant
	 * @return the latest build server request.
	 * @throws DiException
	 * @see #getLatestBuildRequest()
	 */
	public DiBuildServerReq getLatestBuildRequest(DiBuildVariant buildVariant) throws DiException;

	/** 
	 * Returns an array containing foreign check outers for this development component.
	 * 
	 * @return array of strings where each item is a foreign user name.
	 * @throws DiException
	 */
	public String[] getForeignCheckouters()throws DiException;
	
	/**
	 * Creates a new {@link DiDCBuildRequest} based on the specified build variants.
	 *
	 * @param buildVariants
	 * @return the dc build request
	 * @throws DiException
	 */
	public DiDCBuildRequest createBuildRequest(DiBuildVariant[] buildVariants) throws DiException;
	
	/**
	 * Returns the absolute remote path of this development component.
	 * 
	 * @return the absolute remote path
	 */
	public String getAbsoluteRemotePath();
	
	/**
	 * Gets all properties attached to this development component.
	 * 
	 * @return list of DiComponentProperty child objects.
	 * @see com.sap.di.sdic.component.DiComponentProperty 
	 * 
	 * @throws DiException if this operation fails for technical reasons.
	 */
	public DiComponentProperty[] getProperties() throws DiException;

	/**
	 * This method is used to add a property to this development component.
	 * 
	 * @param property is the property to be set to the DC.
	 * @throws DiException if the operation fails for some reason
	 */
	public void addProperty(DiComponentProperty property) throws DiException;

	/**
	 * This method is used to add collection of properties to this development component.
	 * 
	 * @param properties is a list of properties to be set to the DC.
	 * @throws DiException if the operation fails for some reason
	 */
	public void addProperties(DiComponentProperty[] properties) throws DiException;

	/**
	 * This method is used to remove specific property from this development component.
	 * 
	 * @param property is a property to be removed from the DC.
	 * @throws DiException if the operation fails for some reason
	 */
	public void removeProperty(DiComponentProperty property) throws DiException;

	/**
	 * This method is used to remove specific properties from this development component.
	 * 
	 * @param properties is a list of properties to be removed from the DC.
	 * @throws DiException if the operation fails for some reason
	 */
	public void removeProperties(DiComponentProperty[] properties) throws DiException;
	
	/**
	 * This method is used to remove all properties from this development component.
	 * 
	 * @throws DiException if the operation fails for some reason
	 */
	public void removeAllProperties() throws DiException;

	/**
	 * This method adds one folder under the package folder of a development component.
	 * 
	 * @param name the name of the folder
	 * @throws DiException
	 */
	public DiSource addPackageFolder(String name) throws DiException;

	/**
	 * This method adds one folder under the source folder of a development component.
	 * 
	 * @param name the name of the folder
	 * @throws DiException
	 */
	public DiSource addSourceFolder(String name) throws DiException;
	/**
	 * Synchronizes the development component.
	 * 
	 * @throws DiException
	 */
	public void sync() throws DiException;
	
	/**
	 * Unlike the inherited getSyncState, this one is not deprecated and may throw DiException.
	 */
	public DiSyncStateEnum getDevelopmentComponentSyncState()throws DiException;
	
	/**
	 * Creates a new development component with the given category and sub category.
	 * @return the new development component
	 * @throws DiException
	 */

	public DiDevelopmentComponent createDevelopmentComponent(String name, String vendor, 
			String category, String subCategory, DiDCTypeEnum type, String caption, String description) throws DiException;

	/**
	 * Name and vendor of the support component are set together here and read back separately
	 * below.
	 */
	public void setSupportComponent(String name, String vendor) throws DiException;
	
	/**
	 * Name part of the support component set through setSupportComponent.
	 */
	public String getSupportComponentName() throws DiException;

	/**
	 * Vendor part of the support component set through setSupportComponent.
	 */
	public String getSupportComponentVendorName() throws DiException;

}
