package com.sap.di.sdic.component;

import com.sap.di.sdic.exception.DiException;

/**
 * Methods used to define the dependency times and the dependency type of a transient dependency.
 */
public interface DiTransientDependency {
	
	/** 
	 * The type of the dependency.
	 * 
	 * @return type of dependency
	 */
	public int getDependencyType();
	
	/**
	 * The name of the dependency target. <p>Normally it is the public part name.</p>
	 */
	public String getDependencyTargetName();
	
	/**
	 * To check whether it is the default value or it doesn't exists at all. 
	 * 
	 * @return <p>True: Default value.</p> 
	 * 		   False: this dependency is existing.  
	 */
	public boolean isDefaultDependency();
	
	/**
	 * Sets the run-time dependency for the given dependency target.
	 * 		  
	 * @param arunTime Transitive dependency for the run time.
	 * @param targetName name of the dependency target
	 * @throws DiException 
	 */
	public void setRunTimeDependency(boolean arunTime, String targetName) throws DiException;
	
	/**
	 * Sets the build-time dependency for the given dependency target.
	 * 		  
	 * @param abTime Transitive dependency for the build time.
	 * @param targetName name of the dependency target
	 * @throws DiException 
	 */
	public void setBuildTimeDependency(boolean abTime, String targetName) throws DiException;
	
	/**
	 * Sets the deploy-time dependency for the given dependency target.
	 * 		  
	 * @param adeployTime Transitive dependency for the deploy time.
	 * @param targetName name of the dependency target
	 * @throws DiException 
	 */
	public void setDeployTimeDependency(boolean adeployTime, String targetName) throws DiException;
	
	/**
	 * Sets the design-time dependency for the given dependency target.
	 * 		  
	 * @param adtTime Transitive dependency for the design time.
	 * @param targetName name of the dependency target
	 * @throws DiException 
	 */
	public void setDesignTimeDependency(boolean adtTime, String targetName) throws DiException;	
}
