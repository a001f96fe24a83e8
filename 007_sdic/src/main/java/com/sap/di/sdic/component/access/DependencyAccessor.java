package com.sap.di.sdic.component.access;

import com.sap.di.sdic.access.Accessor;
import com.sap.di.sdic.component.DiDependency;
import com.sap.di.sdic.component.DiDependencyTarget;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.component.DiTransientDependency;
import com.sap.di.sdic.component.impl.DiDependencyImpl;
import com.sap.di.sdic.exception.DiException;
import com.sap.tc.complib.Dependency;
import com.sap.tc.complib.DevelopmentComponent;

import java.util.List;

/**
 * Accessor for the runtime object {@link DiDependency}.
 */
public interface DependencyAccessor extends Accessor {

  /**
   * Obtains the dependency target reachable by a dependency (SW component, development component or public part of development
   * component granted to the development component dependent on the dependencyTarget).
   */
  DiDependencyTarget getTarget(DiDependency dependency) throws DiException;

  /**
   * Returns true if the <code>dependency</code> is a runtime dependency.
   */
  boolean isRunTimeDependency(DiDependency dependency);

  /**
   * Returns true if the <code>dependency</code> is a build time dependency.
   */
  boolean isBuildTimeDependency(DiDependency dependency);

  /**
   * Returns true if the <code>dependency</code> is a dependency to be resolved at deployment (deploytime dependency).
   */
  boolean isDeployTimeDependency(DiDependency dependency);

  /**
   * Returns true if the <code>dependency</code> is a dependency used for the design time.
   */
  boolean isDesignTimeDependency(DiDependency dependency);

  /**
   * Returns the qualifier of the runtime dependency.
   */
  String getRunTimeQualifier(DiDependency dependency);

  /**
   * Returns the qualifier of the build time dependency.
   */
  String getBuildTimeQualifier(DiDependency dependency);

  /**
   * Returns the qualifier of the deploy time dependency.
   */
  String getDeployTimeQualifier(DiDependency dependency);

  /**
   * Returns the qualifier of the design time dependency.
   */
  String getDesignTimeQualifier(DiDependency dependency);

  /**
   * Sets the dependency as a runtime dependency.
   * 
   * @param dependency
   *          Dependency to be set.
   * @param isRuntime
   *          If true, then the dependency will be a runtime dependency.
   * @param qualifier
   *          Qualifier for this dependency.
   */
  void setRunTimeDependency(DiDependency dependency, boolean isRuntime, String qualifier) throws DiException;

  /**
   * Sets the dependency as a build time dependency.
   * 
   * @param dependency
   *          Dependency to be set.
   * @param isBuildtime
   *          If true, then the dependency will be a to be resolved at compile or build time.
   * @param qualifier
   *          Qualifier for this dependency.
   */
  void setBuildTimeDependency(DiDependency dependency, boolean isBuildtime, String qualifier) throws DiException;

  /**
   * Sets the dependency as a deploy time dependency.
   * 
   * @param dependency
   *          Dependency to be set.
   * @param isDeploytime
   *          If true, then the dependency will be a to be resolved at deployment.
   * @param qualifier
   *          Qualifier for this dependency.
   */
  void setDeployTimeDependency(DiDependency dependency, boolean isDeploytime, String qualifier) throws DiException;

  /**
   * Sets the dependency as a design time dependency (used exclusively for design purposes).
   * 
   * @param dependency
   *          Dependency to be set.
   * @param isDesigntime
   *          If true, then the dependency will be used for design purposes.
   * @param qualifier
   *          Qualifier for this dependency.
   */
  void setDesignTimeDependency(DiDependency dependency, boolean isDesigntime, String qualifier) throws DiException;

  /**
   * Loads the dependencies of a given development component from its CBS development component.
   */
  List<DiDependency> loadDependenciesFromComponent(DiDevelopmentComponent dc, DevelopmentComponent cbsDc) throws DiException;

  /**
   * Removes the dependency from a development component. The property <code>target</code> can also be referenced by the public parts
   * of the development component.
   */
  DiDependency removeDependencyFromComponent(DiDevelopmentComponent dc, DevelopmentComponent cbsDc, DiDependencyTarget target)
      throws DiException;

  /**
   * Adds a dependency to a development component. The property <code>target</code> can also be referenced by the public parts of the
   * development component.
   */
  DiDependency addDependenyToComponent(DiDevelopmentComponent dc, DevelopmentComponent cbsDc, DiDependencyTarget target)
      throws DiException;

  /**
   * Adds a transient dependency to a CBS development component.
   */
  DiDependency addTranscientDependencyToCbsDC(DiDevelopmentComponent dc, DevelopmentComponent cbsDc,
      DiTransientDependency transientDependency) throws DiException;

  /**
   * Removes a transient dependency from a CBS development component.
   */
  DiDependency removeTranscientDependencyFromCbsDC(DiDevelopmentComponent dc, DevelopmentComponent cbsDc,
      DiTransientDependency transientDependency) throws DiException;

  /**
   * Loads from a Sdic runtime dependency target its corresponding CBS object.
   * 
   * @param depTarget
   *          the Sdic dependency target
   * @return the corresponding CBS dependency
   */
  Dependency loadCBSDependencyFromDiDependencyTarget(DiDependencyTarget depTarget);

  /**
   * Creates a CBS dependency corresponding to the given dependency target.
   * 
   * @param name
   *          name of the public part/sw component
   * @param vendorName
   *          vendor name of the public part/sw component
   * @param version
   *          version of the public part/sw component
   */
  Dependency createCBSDependency(String name, String vendorName, String version);

  /**
   * Returns the vendor name of the dependency target.
   */
  String getDependecyTargetVendorName(DiDependency dependency);

  /**
   * Returns the dependency target name.
   * 
   * @param depTarget
   *          the dependency target object
   * @return name
   */
  String getDependencyTargetName(DiDependencyImpl depTarget);

  /**
   * Returns the public part name.
   * 
   * @param depTarget
   *          the dependency target object
   * @return public part name
   */
  String getPublicPartName(DiDependencyImpl depTarget);
}
