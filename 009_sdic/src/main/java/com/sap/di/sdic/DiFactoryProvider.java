package com.sap.di.sdic;

import com.sap.di.sdic.component.DiComponentFactory;
import com.sap.di.sdic.plugin.Plugin;

/**
 * This class allows to get the various factories.
 */
public final class DiFactoryProvider {

  /**
   * Both factories are resolved once, when this class is initialized, and the same reference is
   * returned on every call.
   */
  private static final DiPropertyFactory _propertyFactory = Plugin.getInstance(
      "com.sap.di.sdic.impl.DiPropertyFactoryImpl", DiPropertyFactory.class);

  private static final DiComponentFactory _componentFactory = Plugin.getInstance(
      "com.sap.di.sdic.component.impl.DiComponentFactoryImpl", DiComponentFactory.class);

  /**
   * Get the property factory
   *
   * @return A singleton instance of the Property factory.
   */
  public static DiPropertyFactory getPropertyFactory() {
    return _propertyFactory;
  }

  /**
   * This static method returns a singleton instance of the <code>DiComponentFactory</code> to perform management operation on the development components.
   * i.e creating new compartments.
   *
   * @return a instance to be used to create new development components.
   */
  public static DiComponentFactory getComponentFactory() {
    return _componentFactory;
  }

  /**
   * Get the manager factory for the given configuration
   *
   * @deprecated
   * @return An instance of the manager factory
   */
  @Deprecated
  public static synchronized DiManagerFactory getManagerFactory(DiConfigurationParameters config) {
    // Unlike the two factories above, this is looked up on every call. The given config is passed
    // to the implementation's constructor that takes a DiConfigurationParameters.
    return Plugin.getInstance("com.sap.di.sdic.impl.DiManagerFactoryImpl", DiManagerFactory.class, new Class[] { DiConfigurationParameters.class },
        new Object[] { config });
  }

}
