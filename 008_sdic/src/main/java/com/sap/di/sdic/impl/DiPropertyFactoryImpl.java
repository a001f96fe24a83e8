package com.sap.di.sdic.impl;

import com.sap.di.sdic.DiProperty;
import com.sap.di.sdic.DiPropertyFactory;
import com.sap.di.sdic.DiPropertyName;
import com.sap.di.sdic.component.DiComponentProperty;
import com.sap.di.sdic.component.impl.DiComponentPropertyImpl;
import com.sap.di.sdic.exception.DiException;

import java.util.Map;

/**
 * Implementation of {@link DiPropertyFactory}.
 */
public final class DiPropertyFactoryImpl implements DiPropertyFactory
{

    /**
     * Instance of <code>DiPropertyFactoryImpl</code>.
     */
    private static final DiPropertyFactory theInstance = new DiPropertyFactoryImpl();

    /**
     * Constructor; this object must never be directly instantiated outside this class.
     */
    private DiPropertyFactoryImpl()
    {
    }

    public static DiPropertyFactory getInstance()
    {
        // A single instance is created eagerly when the class loads and is shared by all callers.
        return theInstance;
    }

    /**
     * Creates a new instance of DiProperty.
     * 
     * @param namespace
     *            namespace of the property.
     * @param propertyName
     *            name of the property.
     * @param propValue
     *            value of the property.
     * @return A new instance of SIDE Property.
     */
    public DiProperty createCustomProperty(String namespace, String propertyName, String propValue) throws DiException {
        // Always builds a SIDE property, whose isSDICProperty() is false, never an SDIC one.
        return new DiSIDEPropertyImpl(this._createCustomPropertyName(namespace, propertyName), propValue);
    }
    
    public DiPropertyName createCustomPropertyName(String namespace, String propertyName) throws DiException {
        return this._createCustomPropertyName(namespace, propertyName);
    }
    
    /**
     * Creates a new instance of DiPropertyName for a SIDE property.
     * 
     * @param namespace
     *            The name space this property belongs to.
     * @param propertyName
     *            The SIDE property's name.
     * @return A new instance of DiPropertyName.
     */
    public DiSIDEPropertyNameImpl _createCustomPropertyName(String namespace, String propertyName) throws DiException {
        // Returns the concrete type because the DiSIDEPropertyImpl constructor requires a
        // DiSIDEPropertyNameImpl.
        return new DiSIDEPropertyNameImpl(namespace, propertyName);
    }

    /**
     * Creates a new SIDE property from the namespace and name of the given property name.
     * 
     * @param name
     *            name of the property.
     * @param propValue
     *            value of the property.
     * @return A new instance of SIDE Property.
     */
    public DiProperty createCustomProperty(DiPropertyName name, String propValue)
            throws DiException {
        // Only the namespace and name are taken over and a new SIDE name is built, so the result
        // is a SIDE property even for an SDIC name.
        return createCustomProperty(name.getNamespace(), name.getName(), propValue);
    }
    
    public DiComponentProperty createComponentProperty(DiPropertyName propertyName, String propValue, Map<String, String> attributes) {
        // The attributes map is passed on to the component property as given.
        return new DiComponentPropertyImpl(propertyName, propValue, attributes);
    }

}//end of DiPropertyFactoryImpl
