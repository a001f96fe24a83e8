package com.sap.di.sdic;

/**
 * Access methods on a basic property. A property is defined through its name, using both name and namespace.
 */
public interface DiProperty {
  /**
   * Obtain the c-style name of the property
   *
   * @return c-style name of the property.
   */
  public String getName();

  /**
   * Obtain the namespace of the property.
   *
   * @return The namespace of the property .
   */
  public String getNamespace();

  /**
   * The current value of the property.
   *
   * @return the value of the property as a string.
   */
  public String getValue();

  /**
   * Checks if the {@link DiProperty} object belongs to one of the SDIC properties.
   *
   * @return <code>true</code>, if the state is part of the SDIC properties; otherwise <code>false</code>.
   */
  public boolean isSDICProperty();

  /**
   * Retrieves the property name object of this property.
   */
  public DiPropertyName getPropertyName();
}
