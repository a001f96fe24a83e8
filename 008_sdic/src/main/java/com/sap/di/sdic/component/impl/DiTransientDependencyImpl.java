/*
 * Keeps a component library Dependency together with an int bitmask of the dependency types it is
 * required for. One constructor loads the Dependency for an existing target and marks it as not
 * default. The other creates a new Dependency from names and marks it as default. Both
 * constructors then copy the mask bits onto the Dependency. The set…Dependency methods keep the
 * two in step: they update the mask first, then forward the flag and qualifier to the Dependency.
 */
package com.sap.di.sdic.component.impl;

import com.sap.di.sdic.component.DiDependency;
import com.sap.di.sdic.component.DiDependencyTarget;
import com.sap.di.sdic.component.DiTransientDependency;
import com.sap.di.sdic.component.access.DependencyAccessor;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.tc.complib.Dependency;

public class DiTransientDependencyImpl implements DiTransientDependency
{
    /**
     * Field initializers run before the constructor bodies, so the accessor is already available
     * when either constructor loads or creates _dependency.
     */
    private DependencyAccessor _accessor = (DependencyAccessor)DiInternalManager.getInstance().getAccessor(DiDependency.class);
    private Dependency _dependency;
    private int _requiredDependencyTypes;
    private boolean _isDefaultDependency;
    
    DiTransientDependencyImpl(DiDependencyTarget target, int requiredDependencyTypes)
        {
            _dependency = _accessor.loadCBSDependencyFromDiDependencyTarget(target);
            _requiredDependencyTypes = requiredDependencyTypes;
            _isDefaultDependency = false;
            _setDependencyInformation();
        }
    
    DiTransientDependencyImpl(String dcName, String dcVendorName, String ppName, int requiredDependencyTypes)
        {
            _dependency = _accessor.createCBSDependency(dcName, dcVendorName, ppName);
            _requiredDependencyTypes = requiredDependencyTypes;
            _isDefaultDependency = true;
            _setDependencyInformation();
        }
        
    // Type bits: 1 = build time, 2 = deploy time, 4 = run time, 8 = design time
    private void _setDependencyInformation()
        {
            // Only turns flags on, so a type absent from the mask is left as the Dependency
            // already had it; e.g. mask 5 (1|4) sets build time and run time only.
            if( (_requiredDependencyTypes & 1) == 1 )
                _dependency.setAtBuildTime(true);
            if( (_requiredDependencyTypes & 4) == 4 )
                _dependency.setAtRunTime(true);
            if( (_requiredDependencyTypes & 2) == 2 )
                _dependency.setAtDeployTime(true);
            if( (_requiredDependencyTypes & 8) == 8 )
                _dependency.setAtDesignTime(true);
        }
    
    public Dependency getCbsDependency()
        {
            return _dependency;
        }
        
    public int getDependencyType()
        {
            return _requiredDependencyTypes;
        }
        
    public String getDependencyTargetName()
        {
            return(_dependency.getComponent().getName());
        }
        
    public boolean isDefaultDependency()
        {
            return _isDefaultDependency;
        }
        
    /**
     * Setting ORs the bit in. Clearing XORs it out only when every bit of dependencyType is
     * present, so the XOR can never switch a bit on. For example, clearing 4 from 5 gives 1, and
     * clearing 4 from 1 leaves 1 unchanged.
     */
    private void setDependencyType(boolean value, int dependencyType)
        {
            if ( value)
                 _requiredDependencyTypes = _requiredDependencyTypes | dependencyType;
            else
                if ( (_requiredDependencyTypes & dependencyType) == dependencyType ) 
                     _requiredDependencyTypes = _requiredDependencyTypes ^ dependencyType;                
        }

	public void setRunTimeDependency(boolean isRunTimeDependency, String runTimeQualifier) throws DiException 
        {
            // The mask is changed before the Dependency call, so if that call throws DiException
            // the mask already holds the new value.
            setDependencyType(isRunTimeDependency,4);
            _dependency.setAtRunTime(isRunTimeDependency,runTimeQualifier);
        }

	public void setBuildTimeDependency(boolean isBuildTimeDependency, String buildTimeQualifier) throws DiException 
        {            
            setDependencyType(isBuildTimeDependency,1);
            _dependency.setAtBuildTime(isBuildTimeDependency,buildTimeQualifier);
       }

	public void setDeployTimeDependency(boolean isDeployTimeDependency, String deployTimeQualifier) throws DiException 
        {
            setDependencyType(isDeployTimeDependency,2);
            _dependency.setAtDeployTime(isDeployTimeDependency,deployTimeQualifier);
        }

	public void setDesignTimeDependency(boolean isDesignTimeDependency, String designTimeQualifier) throws DiException 
        {
            setDependencyType(isDesignTimeDependency,8);
            _dependency.setAtDesignTime(isDesignTimeDependency,designTimeQualifier);
        }
}
