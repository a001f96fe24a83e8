package com.sap.di.sdic.component.impl;

import com.sap.di.sdic.DiPropertyName;
import com.sap.di.sdic.component.DiComponentProperty;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.component.access.DevelopmentComponentAccessor;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.impl.DiPropertyImpl;
import com.sap.di.sdic.impl.DiSIDEPropertyNameImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class defines the various properties related to the Development components used in SIDE.
 * Changes are persisted through the associated development component, if any.
 * 
 */
public final class DiComponentPropertyImpl extends DiPropertyImpl
		implements DiComponentProperty
{
    
    private String                          _namespaceURL;
    /**
     * Starts empty. Constructors given a non-null map keep that map object itself, so later
     * changes made through either reference are shared.
     */
    private Map<String,String>              _attributeList  = new HashMap<String,String>();    
    private List<DiComponentProperty>              _children   = new ArrayList<DiComponentProperty>();
    private DiDevelopmentComponent          _associatedDevelopmentComponent = null;
    
    
    /**
     * This constructor creates the instance of DiComponentPropertyImpl without and attributes associated with the property.
     * 
     * @param name
     *            the name of the property
     * @param value
     *            the value of the property
     */
    
    public DiComponentPropertyImpl( DiPropertyName name, String value )
    {
        super( name, value );
    }

    /**
     * This constructor creates a property with an explicit namespace prefix and namespace URL.
     * 
     * @param name	the name of the property
     * @param namespace	the namespace of the property
     * @param namespaceURL	the URL of the namespace
     * @param value	property value
     * @param attributes attributes if any in key value pair
     */
    public DiComponentPropertyImpl(String name, String namespace, String namespaceURL, String value, Map<String,String> attributes ) {
        super(new DiSIDEPropertyNameImpl( namespace, name ), value);
         

        if( attributes != null )
          _attributeList = attributes;
        
        this._namespaceURL = namespaceURL;
    }
    
    /**
     * This constructor creates a property whose namespace URL is resolved from the namespace of the name.
     * 
     * @param name
     * @param value
     * @param attributes
     */
    
    public DiComponentPropertyImpl( DiPropertyName name, String value, Map<String,String> attributes )
    {
        super( name, value );
        if( attributes != null )
            _attributeList = attributes;        
        // The namespace URL stays null when the name has no namespace.
        String namespace = name.getNamespace();
        if( namespace != null )        	
            _namespaceURL = DiInternalManager.getInstance().getNamespaceURL(namespace);        
    }
    
    /**
     *  Component properties are never SDIC properties.
     *  @return false
     */ 

    public boolean isSDICProperty 
    ()
    {
        return false;
    }

    /**
     * This method gets the XML namespace prefix of the property
     * 
     * @return namespace prefix 
     *         the namespace prefix
     */    
    
    public String getNamespacePrefix() throws DiException
    {
        return _name.getNamespace();
    }

    /**
     * Setter method for property value.
     * @param value
     * @exception DiException
     */
    public void setValue(String value) throws DiException
    {
        // Every mutator changes memory first and then persists through the associated DC. Without
        // an associated DC, changes stay in memory only.
        _value = value;
        persistDCDefinition();
    }
    
    /**
     * Use this method to add an attribute to the property. If an attribute with the same name already exists
     * it will be overwritten.
     * 
     * @param attributeName the local name of the attribute
     * @param attributeValue the value of the attribute
     */
    public void addAttribute
    ( String attributeName, String attributeValue ) throws DiException
    {
    	_attributeList.put( attributeName, attributeValue );
    	persistDCDefinition();
    }

    /**
     * This method adds all the attributes as the passed map. If an attribute with the same name already exists
     * it will be overwritten.
     * 
     * @param attributes the map containing the attributes
     */    
    public void addAttributes(Map<String,String> attributes) throws DiException
    {
    	 // Existing keys are overwritten, and persistence runs once for the whole map.
    	 _attributeList.putAll(attributes);
    	 persistDCDefinition();
    }
    
    public String getAttributeValue(String attributeName)
    {
    	return _attributeList.get(attributeName);
    }
    
    public String[] getAttributeNames()
    {
    	return (_attributeList.keySet().toArray(new String[_attributeList.size()]));
    }
    
    /**
     *  This method returns the attribute list and there value of the property
     *  @return Map 
     */ 

    public Map<String,String> getAttributes()
    {
        // Returns the live map. Changes made through it are not persisted until another mutator
        // runs.
        return _attributeList;
    }

    /**
     * This method returns the child properties of this property.
     * 
     * @return children 
     */ 
    public DiComponentProperty[] getChildren
    () 
    {
        // Returns a copy, so changing the array does not change the children.
        return _children.toArray( new DiComponentProperty[_children.size()] );
    }

    /**
     * This method gets the development component associated with this property.
     * 
     * @return the associated development component
     */ 

    public DiDevelopmentComponent getAssociatedDevelopmentComponent
    () throws DiException
    {
        return _associatedDevelopmentComponent;
    }
    
    /**
     * This method sets the development component associated with this property.
     * 
     * @param diDC the development component
     */ 
    public void setAssociatedDevelopmentComponent( DiDevelopmentComponent diDC )
    	throws DiException
    {
        // Does not persist, and does not pass the DC to children already added. Only children
        // added later inherit it.
        _associatedDevelopmentComponent = diDC;
    }

    /**
     * Use this method to add a child property to the property. 
     * 
     * @param child the child property
     */
    public void addChild(DiComponentProperty child) throws DiException
    {    	
        addChildren(new DiComponentProperty[]{child});
    }
    
    /**
     * Use this method to add the passed childrens to the property. 
     * 
     * @param children the array of children properties.
     */
    public void addChildren(DiComponentProperty[] children) throws DiException
    {
    	// Duplicates are kept, because children are held in a list. While a DC is associated,
    	// every child must be a DiComponentPropertyImpl or the cast fails.
    	for (int i=0; i<children.length; ++i)
    	{
    		_children.add(children[i]);
    		if( _associatedDevelopmentComponent != null )
					( (DiComponentPropertyImpl)children[i] ).setAssociatedDevelopmentComponent( _associatedDevelopmentComponent );    		
    	}
    	// Persists once after the whole batch rather than once per child.
    	persistDCDefinition();
    }
    
    /**
     * Use this method to remove a child property from the existing property.
     * 
     * @param child child the child property
     */
    public void removeChild(DiComponentProperty child) throws DiException
    {    	
        removeChildren(new DiComponentProperty[]{child});
    }
    
    
    /**
     * Use this method to remove the passed childrens from the property. 
     * 
     * @param children the array of children properties.
     */
    public void removeChildren(DiComponentProperty[] children) throws DiException
    {
    	
    	for (int i=0; i<children.length; ++i)
    	{
    		// Removes the first child equal by value, not by identity. A child that is not present
    		// is ignored.
    		_children.remove(children[i]);
    	}
    	persistDCDefinition();
    }
    
    private void persistDCDefinition()
		throws DiException
    {
    	// Persists all properties of the associated DC, not just this one.
    	if( _associatedDevelopmentComponent != null )
    	{
	    	((DevelopmentComponentAccessor) DiInternalManager.getInstance().
	    		getAccessor(DiDevelopmentComponent.class)).persistProperties( _associatedDevelopmentComponent );
    	}
    }

    
    /**
     * Use this method to remove all children from this property. 
     */
    public void removeAllChildren() throws DiException
    {			
    	_children.clear();		
    	persistDCDefinition();
    }

    /**
     * Use this method to remove all attributes from this property. 
     */
    public void removeAttributes() throws DiException
    {
		_attributeList.clear();
		persistDCDefinition();
    }
    
    /**
     *  This method returns the namespace URL for this property
     *  @return namespace
     */
    
    public String getNamespaceURL() throws DiException
    {
        return _namespaceURL;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object obj)
    {
        // Equality uses name, namespace URL, value, attributes and children, in list order. The
        // associated DC is not part of it.
        if( this == obj )
            return true;
        
        if( obj instanceof DiComponentPropertyImpl )
        {
        	DiComponentPropertyImpl diProperty = (DiComponentPropertyImpl)obj;
            return ( isEqual( this._name, diProperty._name ) ) && 
            ( isEqual( this._namespaceURL, diProperty._namespaceURL ) ) && 
            ( isEqual( this._value, diProperty._value ) ) &&
            ( isEqual( this._attributeList, diProperty._attributeList ) ) &&
            ( isEqual( this._children, diProperty._children ) );                                
        }
        return false;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    public int hashCode()
    {
        // Uses the same fields as equals, so equal properties hash equally. Because these fields
        // are mutable, changing a property that sits in a hash-based collection changes its hash.
        int result = 17;
        result = 37 * result + getHashCode(_name);
        result = 37 * result + getHashCode(_namespaceURL);
        result = 37 * result + getHashCode(_value);
        result = 37 * result + getHashCode(_children);
        result = 37 * result + getHashCode(_attributeList);        
        return result;

    }
    
    private static int getHashCode(Object obj)
    {
        if( obj == null )
            return 0;
        
        return obj.hashCode();
    }
    
    private static boolean isEqual(Object value1, Object value2 )
    {
        if( value1 == value2 )
            return true;
        
        // Reached only when value2 is non-null, so this returns false for any equals that follows
        // the usual contract.
        if( value1 == null )
            return value2.equals(value1);
        
        return value1.equals(value2);
    }
}
