package com.sap.di.sdic;

import com.sap.di.sdic.component.DiComponentProperty;
import com.sap.di.sdic.exception.DiException;

import java.util.Map;

/**
 * The instance of this interfaces creates properties, but also property names for DI specific properties.
 */
public interface DiPropertyFactory {

  /**
   * Create a custom property.
   *
   * @param namespace The namespace of the property.
   * @param propertyName The property name to be created.
   * @param value The value assigned to the property.
   *
   * @throws DiException If the property creation failed.
   */
  public DiProperty createCustomProperty(String namespace, String propertyName, String value) throws DiException;

  /**
   * Create a custom property.
   *
   * @param name The property name to be created.
   * @param value The value assigned to the property.
   *
   * @throws DiException If the property creation failed.
   */
  public DiProperty createCustomProperty(DiPropertyName name, String value) throws DiException;

  /**
   * Creates or retrieves the name of a custom property associated to the specified namespace and name.
   *
   * @param namespace the namespace associated with
   * @param name the name of the property
   * @return a PropertyName for the combination of namespace/name.
   * @throws DiException if the operation fails or if the combination namespace/name cannot be accepted.
   */
  public DiPropertyName createCustomPropertyName(String namespace, String name) throws DiException;

  /**
   * Creates a new property associated to a development component and returns it.
   *
   * @param propertyName the name of the property.
   * @param value the value of the property.
   * @param attributes the attributes of the property.
   * @return a new DiComponentProperty object.
   */
  public DiComponentProperty createComponentProperty(DiPropertyName propertyName, String value, Map<String, String> attributes);

}
