package com.sap.di.sdic.eventmgmt.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.callback.DiOperationTypeEnum;
import com.sap.di.sdic.impl.DiManagerImpl;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.di.sdic.state.store.PropertyValueExtractor;

/**
 * Implementation of DiBeforeEvent.
 */
public class BeforeOperationEvent extends EventImpl {
	
	/**
	 * A DiPropertyValueExtractor allows to extract the corresponding property 
	 * values (e.g. the values of List, Select, RadioButton, etc. properties)
	 * from the state store
	 */
	private PropertyValueExtractor _propertyValueExtractor = null;	
	
	/** Versioned Resources */
	private DiVersionedResource[] _resources = null;

	/**
	 * Constructor.
	 */
	public BeforeOperationEvent() {
		// Object, manager, sides, resources and operation context all remain null.
		super();
	}
	
	/**
	 * Constructor with DiObject parameter.  This constructor should be 
	 * used if the Listener is called on an Object (e.g. BC).
	 * 
	 * @param object {@link DiObject}
	 */
	public BeforeOperationEvent(DiObject object) {
		// The object's manager must be a DiManagerImpl, or the cast fails. A null object throws
		// NullPointerException.
		super(object, new String[]{((DiManagerImpl)object.getManager()).getSIDEID()});
	}
	
	/**
	 * Constructor with DiObject parameter.  This constructor should be 
	 * used if the Listener is called on an Object (e.g. BC).
	 * 
	 * @param object {@link DiObject}
	 * @param resources {@link DiVersionedResource}[] Resources
	 */
	public  BeforeOperationEvent(DiObject object, DiVersionedResource[] resources) {
		// The array is kept as given, not copied. getVersionedResources returns this same array,
		// so any change to it is seen by every holder.
		super(object, new String[]{((DiManagerImpl)object.getManager()).getSIDEID()});
		_resources = resources;
	}	
	
	/**
	 * Constructor with DiObject parameter.  This constructor should be 
	 * used if the Listener is called on an Object (e.g. BC).
	 * 
	 * @param object {@link DiObject}
	 * @param resources {@link DiVersionedResource}[] Resources
	 * @param operationEnum {@link DiOperationTypeEnum}
	 */
	public  BeforeOperationEvent(DiObject object, DiVersionedResource[] resources, DiOperationTypeEnum operationEnum) {
		super(object, new String[]{((DiManagerImpl)object.getManager()).getSIDEID()}, operationEnum);
		_resources = resources;
	}	
	
	/**
	 * Constructor with DiObject object and RaiseSide parameter.This 
	 * constructor should be used if the Listener is called on an Object (e.g. BC).
	 * 
	 * @param object {@link DiObject}
	 * @param sideToRaise {@link String} raised side
	 */
	public BeforeOperationEvent(DiObject object, String[] sideToRaise) {
		// No DiManagerImpl cast happens here. The manager is taken from the object.
		super(object, sideToRaise);
	}	

	/**
	 * Constructor.
	 * Use this constructor if the application should receive only the
	 * DiManager reference. 
	 *  
	 * @param manager {@link DiManager}
	 */	
	public BeforeOperationEvent(DiManager manager) {
		// Only the manager is set, and getObject() returns null.
		super(manager, new String[]{((DiManagerImpl)manager).getSIDEID()});
	}
	
	/**
	 * Constructor with DiObject parameter.  This constructor should be 
	 * used if the Listener is called on an Object (e.g. BC).
	 * 
	 * @param object {@link DiObject}
	 * @param operationEnum {@link DiOperationTypeEnum}
	 */
	public BeforeOperationEvent(DiObject object, DiOperationTypeEnum operationEnum) {
		super(object, new String[]{((DiManagerImpl)object.getManager()).getSIDEID()}, operationEnum);
	}	
	
	/**
	 * Set a DiPropertyValueExtractor allows to extract the corresponding 
	 * property values (e.g. the values of List, Select, RadioButton, etc. 
	 * properties) from the state store
	 * 
	 * @param propertyValueExtractor propertyValueExtractor.
	 */
	public void setPropertyValueExtractor(PropertyValueExtractor propertyValueExtractor) {
		_propertyValueExtractor = propertyValueExtractor;
	}
	
	/**
	 * Get a DiPropertyValueExtractor allows to extract the corresponding 
	 * property values (e.g. the values of List, Select, RadioButton, etc. 
	 * properties) from the state store
	 * 
	 * @return property value extractor
	 */
	public PropertyValueExtractor getPropertyValueExtractor() {
		return _propertyValueExtractor;
	}

	/**
	 * Gets the affected Versioned Resources.
	 * 
	 * @return {@link DiVersionedResource}[]
	 */
	public DiVersionedResource[] getVersionedResources() {
		// This is null when the event was built by a constructor without resources.
		return _resources;
	}
}
