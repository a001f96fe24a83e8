package com.sap.di.sdic.component;

import java.util.List;

/**
 * To instantiate objects handled by the component service, the factory interface DiComponentFactory should be used.
 * 
 */
public interface DiComponentFactory 
{
	/*
	 * Creates a transient dependency to the given dependency target with the given dependency types.
	 */
	DiTransientDependency createTransientDependency(DiDependencyTarget dependencyTarget, int dependencyTypes);
	/*
	 * A transient dependency with default build time and design time qualifiers is created.
	 */
	DiTransientDependency createDefaultTransientDependency(String name, String vendorName, String ppName, int defaultDependencyTypes);
	
	/**
	 * With this method a new DC Type may be created. The returned DiDCTypeEnum instance can be used when 
	 * user wants to create a development component of the new type.
	 * If the create method is called with an already existing combination for "componentType", "componentSubType" and "componentVendor"
	 * the existing one DCTypeEnum is returned and an warning is logged.
	 * 
	 * @param componentType may not be null
	 * @param componentSubType may be null 
	 * @param componentVendor may not be null 
	 * @param buildPluginName may not be null 
	 * @param buildPluginVendor may not be null
	 * @param usedPublibPartName may be null
	 * @param requiredSourceFolder is not allowed to be null
	 * @param requiredPackageFolders is not allowed to be null
	 * @param requiredDependencies the dependencies required by the new DC type
	 * @see DiDCTypeEnum
	 * @return a new instance of DiDCTypeEnum
	 */
	public DiDCTypeEnum createCustomDCType(String componentType, String componentSubType, String componentVendor,
	                                String buildPluginName, String buildPluginVendor, String usedPublibPartName,
	                                List<String> requiredSourceFolder, List<String> requiredPackageFolders, DiTransientDependency[] requiredDependencies);
}
