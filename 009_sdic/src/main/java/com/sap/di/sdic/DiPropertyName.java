package com.sap.di.sdic;

/**
 * Interface representing the name of a property, made of namespace and name.
 */
public interface DiPropertyName {

  /**
   * Get the c-style name of the property.
   *
   * @return c-style name of the property.
   */
  public String getName();

  /**
   * Get the namespace of the property.
   *
   * @return the namespace of the property.
   */
  public String getNamespace();

  /**
   * @return Returns the qualified name of the property name representation.
   */
  public String getQualifiedName();

}
