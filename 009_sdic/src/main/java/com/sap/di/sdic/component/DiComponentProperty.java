package com.sap.di.sdic.component;

import com.sap.di.sdic.DiProperty;
import com.sap.di.sdic.exception.DiException;

import java.util.Map;

/**
 * <p>
 * Development components can be annotated with component properties, which are<br>
 * structured key value pairs. Properties may have child properties and be part<br>
 * of a property namespace.
 * </p>
 * 
 */
public interface DiComponentProperty extends DiProperty
{
	/**
	 * This method is used to set the value of this instance 
	 * 
	 * @param value of type String, the value of this property
	 * @throws DiException
	 */
	public void setValue(String value) throws DiException;

	/**
	 * This method is used to get the namespace assigned when this property the select properties 
	 * operation has been executed.
	 * 
	 * @return the namespace URL of this instance as a string associated with the namespace prefix
	 *              if no namespace is associated a null value is returned
	 * @throws DiException
	 */
	public String getNamespaceURL()throws DiException; 
	
	/**
	 * This method is used to associate an attribute to this DC property. An attribute is a key - value pair. 
	 * @param key is the attribute id, may not be null.
	 * @param value is the valued connected to the attribute id. May not be null.
	 * @throws DiException
	 */
	public void addAttribute(String key, String value)throws DiException;

	/**
	 * This method is used to set attribute key-value pairs to this DC property.
	 * @param attributes is the hash map of name-value pairs where <dc-property-attribute name>=<dc-property-attribute value>
	 * @throws DiException
	 */
	public void addAttributes(Map<String, String> attributes) throws DiException;
	/**
	 * This method is used to get the value of an attribute, described by its key.
	 * @param attributeKey
	 * @return the attribute value associated with the key. In case if the attributeKey does not exist, null is returned.
	 */
	public String getAttributeValue(String attributeKey);
	
	/**
	 * This method is used to get all attribute keys of this component property.
	 * @return the attribute keys
	 */
	public String[] getAttributeNames();

	/**
	 * This method is used to get all attributes of this component property.
	 * @return attribute names mapped to the corresponding values
	 */
	public Map<String, String> getAttributes();
	
	/**
	 * To get the child properties of this DC property.
	 * 
	 * @return the child properties
	 */
	public DiComponentProperty[] getChildren();
	
	/**
	 * To add a new child property to this property.
	 * 
	 * @param property
	 * @throws DiException
	 */
	public void addChild(DiComponentProperty property)throws DiException;
	
	/**
	 * To add collection of children properties to this existing property.
	 * 
	 * @param properties
	 * @throws DiException
	 */
	public void addChildren(DiComponentProperty[] properties)throws DiException;

	/**
	 * To remove a child property from this property.
	 * 
	 * @param property
	 * @throws DiException
	 */
	public void removeChild(DiComponentProperty property)throws DiException;
	
	/**
	 * To remove a collection of chid properties from this existing property.
	 * 
	 * @param properties
	 * @throws DiException
	 */
	public void removeChildren(DiComponentProperty[] properties)throws DiException;
	
	/**
	 * To remove all the child properties from this property. 
	 * 
	 * @throws DiException
	 */
	public void removeAllChildren()throws DiException;
	
	/**
	 * To remove all the attributes from this development component property.
	 * 
	 * @throws DiException
	 */
	public void removeAttributes()throws DiException;

}
