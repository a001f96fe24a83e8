package com.sap.di.sdic.component.impl;

import com.sap.di.sdic.component.DiComponentFactory;
import com.sap.di.sdic.component.DiDCTypeEnum;
import com.sap.di.sdic.component.DiDependencyTarget;
import com.sap.di.sdic.component.DiTransientDependency;

import java.util.List;

/**
 * This is the implementation class for the factory calss that generates component instances used in SIDE. 
 * Creating custom DC types is not supported.
 * 
 */

public class DiComponentFactoryImpl
    implements DiComponentFactory
{
	/**
	 * Eagerly created when the class loads. The private constructor keeps this the only instance.
	 */
	private static DiComponentFactory _thisInstance = new DiComponentFactoryImpl();
	
    private DiComponentFactoryImpl()
    {
        
    }

    /**
     *  This method gets the DiComponentFactoryImpl instance.
     *  @return DiComponentFactory instance
     */ 

    public static DiComponentFactory  getInstance() {
    	return _thisInstance;
    }
    
    /**
     *  Creates a transient dependency to the given dependency target.
     *  @param dependencyTarget
     *  @param defaultDependencyTypes
     *  @return the transient dependency
     */
    public DiTransientDependency createTransientDependency(DiDependencyTarget dependencyTarget, int defaultDependencyTypes)
    {
        // The target and dependency types are passed through unchanged to the new transient
        // dependency.
        return (DiTransientDependency) (new DiTransientDependencyImpl(dependencyTarget, defaultDependencyTypes));
    }

    /**
     * Creates a transient dependency to the given DC and public part.
     * 
     * @param dcName
     * @param dcVendorName
     * @param ppName
     * @param defaultDependencyTypes
     * @return the transient dependency
     */
    public DiTransientDependency createDefaultTransientDependency(String dcName, String dcVendorName, String ppName, int defaultDependencyTypes)
    {
        // Identifies the target only by DC name, vendor and public part name, without a target
        // object.
        return (new DiTransientDependencyImpl(dcName, dcVendorName, ppName, defaultDependencyTypes));
    }

    /**
     * this method is not yet implemented by SIDE.
     * 
     * @return always <code>null</code>
     */
    public DiDCTypeEnum createCustomDCType( String componentType,
                                        String componentSubType,
                                        String componentVendor,
                                        String buildPluginName,
                                        String buildPluginVendor,
                                        String usedPublibPartName,
                                        List<String> requiredSourceFolders,
                                        List<String> requiredPackageFolders,
                                        DiTransientDependency[] requiredDefaultDependencies)
    {
        // Every argument is ignored. Callers must handle null, because no custom DC type can be
        // created.
        return (null);
    }
    
}
