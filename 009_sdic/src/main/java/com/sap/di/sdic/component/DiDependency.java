package com.sap.di.sdic.component;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.exception.DiException;

/**
 * The <code>DiDependency</code> object represents a relation between a <code>DiDevelopmentComponent</code> and an other
 * <code>DiDependencyTarget</code>.
 * <p>
 * A development component can have several dependencies to other dependency targets. Each of this dependencies can be
 * relevant in different phases. In general a dependency target is a dependency for one of the following phases:
 * <ul>
 * <li>Design Time
 * <li>Build Time
 * <li>Deploy Time
 * <li>Run Time
 * </ul>
 * <p>
 * <p>If there is a relation of a development component to a dependency target, this relation can be relevant for
 * more than one phase. For all the phases where the operation
 * </p>
 * <pre>
 * <code>**isXXDependency()</code>
 * </pre>
 * <p>returns <code>true</code>, there is a qualifier for this phase.</p>
 * 
 * @see com.sap.di.sdic.component.DiDependencyTarget DiDependencyTarget
 * @see com.sap.di.sdic.component.DiDevelopmentComponent DiDevelopmentComponent
 */
public interface DiDependency extends DiObject {

	/**
	 * A dependency only relevant at build time
	 */
	public static final short BUILD_TIME_DEPENDENCY = 1;

	/**
	 * A dependency only relevant at deploy time
	 */
	public static final short DEPLOY_TIME_DEPENDENCY = 2;

	/**
	 * A dependency only relevant at run time
	 */
	public static final short RUNTIME_TIME_DEPENDENCY = 4;

	/**
	 * A dependency only relevant at design time
	 */
	public static final short DESIGN_TIME_DEPENDENCY = 8;

	/**
	 * Returns the dependency target the development component from which this <code>DiDependency</code> object was
	 * requested is depending on.
	 * 
	 * @return the dependency target the development component is depending on
	 * @throws DiException
	 *           the operation failed for technical reasons
	 */
	public DiDependencyTarget getTarget() throws DiException;

	/**
	 * @return <code>true</code> if this dependency is relevant at run time, <code>false</code> otherwise
	 */
	public boolean isRunTimeDependency();

	/**
	 * @return <code>true</code> if this dependency is relevant at build time, <code>false</code> otherwise
	 */
	public boolean isBuildTimeDependency();

	/**
	 * @return <code>true</code> if this dependency is relevant at deploy time, <code>false</code> otherwise
	 */
	public boolean isDeployTimeDependency();

	/**
	 * @return <code>true</code> if this dependency is relevant at design time, <code>false</code> otherwise
	 */
	public boolean isDesignTimeDependency();

	/**
	 * Returns the qualifier that is used at run time or <code>null</code>, if this
	 * dependency is not relevant at run time.
	 * 
	 * @return the qualifier for the run time phase or <code>null</code> if this dependency is not relevant at run time
	 */
	public String getRunTimeQualifier();

	/**
	 * Returns the qualifier that is used at build time or <code>null</code>, if this
	 * dependency is not relevant at build time.
	 * 
	 * @return the qualifier for the build time phase or <code>null</code> if this dependency is not relevant at build
	 *         time
	 */
	public String getBuildTimeQualifier();

	/**
	 * Returns the qualifier that is used at deploy time or <code>null</code>, if this
	 * dependency is not relevant at deploy time.
	 * 
	 * @return the qualifier for the deploy time phase or <code>null</code> if this dependency is not relevant at deploy
	 *         time
	 */
	public String getDeployTimeQualifier();

	/**
	 * Returns the qualifier that is used at design time or <code>null</code>, if this
	 * dependency is not relevant at design time.
	 * 
	 * @return the qualifier for the design time phase or <code>null</code> if this dependency is not relevant at design
	 *         time
	 */
	public String getDesignTimeQualifier();

	/**
	 * @param isRuntimeDependency
	 *          if set to <code>true</code> this dependency is relevant at run time
	 * @param qualifier
	 *          the classloader qualifier.
	 * @see #isRunTimeDependency()
	 * @see #getRunTimeQualifier()
	 * @throws DiException
	 */
	public void setRunTimeDependency(boolean isRuntimeDependency, String qualifier) throws DiException;

	/**
	 * @param isBuildTimeDependency
	 *          if set to <code>true</code> this dependency is relevant at build time
	 * @param qualifier
	 *          the classloader qualifier.
	 * @see #isBuildTimeDependency()
	 * @see #getBuildTimeQualifier()
	 * @throws DiException
	 */
	public void setBuildTimeDependency(boolean isBuildTimeDependency, String qualifier) throws DiException;

	/**
	 * @param isDeployTimeDependency
	 *          if set to <code>true</code> this dependency is relevant at deploy time
	 * @param qualifier
	 *          the classloader qualifier.
	 * @see #isDeployTimeDependency()
	 * @see #getDeployTimeQualifier()
	 * @throws DiException
	 */
	public void setDeployTimeDependency(boolean isDeployTimeDependency, String qualifier) throws DiException;

	/**
	 * @param isDesignTimeDependency
	 *          if set to <code>true</code> this dependency is relevant at design time
	 * @param qualifier
	 *          the classloader qualifier.
	 * @see #isDesignTimeDependency()
	 * @see #getDesignTimeQualifier()
	 * @throws DiException
	 */
	public void setDesignTimeDependency(boolean isDesignTimeDependency, String qualifier) throws DiException;

	/**
	 * get the name of the dependency target. The dependency target is the one on which the dependency is defined
	 * @return the dependency target name
	 */
	public String getDependencyTargetName();

	/**
	 * get the vendor name of the dependency target. The dependency target is the one on which the dependency is defined
	 * @return the dependency target vendor name
	 */
	public String getDependecyTargetVendorName();
	
	/**
	 * Gets the name of the public part the dependency is pointing at.
	 * @return the name of a public part 
	 */
	public String getPublicPartName();
}
