package com.sap.di.sdic.eventmgmt.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.callback.DiOperationTypeEnum;
import com.sap.di.sdic.impl.DiManagerImpl;
import com.sap.di.sdic.state.store.PropertyValueExtractor;

/**
 * Implementation of DiAfterEvent.
 */
public abstract class AfterOperationEvent extends EventImpl {

	/** If the operation was successful or not */
	protected boolean _isSuccessful = false;

	/**
	 * A DiPropertyValueExtractor allows to extract the corresponding property 
	 * values (e.g. the values of List, Select, RadioButton, etc. properties)
	 * from the state store
	 */
	private PropertyValueExtractor _propertyValueExtractor = null;
	
	/**
	 * Constructor with operation state parameter.
	 * 
	 * @param object {@link DiObject}
	 * @param isSuccessful state of already executed DiOperation
	 */
	public AfterOperationEvent(DiObject object, boolean isSuccessful) {
		// The object's manager must be a DiManagerImpl, or the cast throws ClassCastException. A
		// null object throws NullPointerException.
		super(object, new String[]{((DiManagerImpl)object.getManager()).getSIDEID()});
		_isSuccessful = isSuccessful;
	}
	
	/**
	 * Constructor with operation state parameter.
	 * 
	 * @param manager {@link DiManager}
	 * @param isSuccessful state of already executed DiOperation
	 */
	public AfterOperationEvent(DiManager manager, boolean isSuccessful) {
		// Only the manager is set, so getObject() returns null for events built this way.
		super(manager, new String[]{((DiManagerImpl)manager).getSIDEID()});
		_isSuccessful = isSuccessful;
	}		

	/**
	 * Constructor with DiObject and additional operation state parameter.
	 * 
	 * @param object {@link DiObject}
	 * @param sideToRaise raised side
	 * @param isSuccessful state of already executed DiOperation
	 */
	public AfterOperationEvent(DiObject object, String[] sideToRaise, boolean isSuccessful) {
		super(object, sideToRaise);
		_isSuccessful = isSuccessful;
	}
	
	/**
	 * Constructor with operation state parameter.
	 * 
	 * @param isSuccessful state of already executed DiOperation
	 */
	public AfterOperationEvent(boolean isSuccessful) {
		// Object, manager, sides and operation context all stay null, so getManager() returns null
		// until setManager is called.
		_isSuccessful = isSuccessful;
	}
	

	
	/**
	 * Constructor with operation context
	 * 
	 * @param object {@link DiObject}
	 * @param operationEnum {@link DiOperationTypeEnum}
	 * @param isSuccessful state of already executed DiOperation
	 */
	public AfterOperationEvent(DiObject object, DiOperationTypeEnum operationEnum, boolean isSuccessful) {
		// This constructor keeps the given sides and sets the operation context. The other
		// constructors here leave getOperationContext() null.
		super(object, new String[]{((DiManagerImpl)object.getManager()).getSIDEID()}, operationEnum);
		_isSuccessful = isSuccessful;
	}

	/**
	 * Contains information if the operation was successful or not.<br>
	 * 
	 * @return True or false
	 */
	public boolean isSuccessful() {
		return _isSuccessful;
	}

	/**
	 * Set a DiPropertyValueExtractor allows to extract the corresponding 
	 * property values (e.g. the values of List, Select, RadioButton, etc. 
	 * properties) from the state store
	 * 
	 * @param propertyValueExtractor propertyValueExtractor.
	 */
	public void setPropertyValueExtractor(PropertyValueExtractor propertyValueExtractor) {
		// This is optional and stays null unless set, so listeners must handle a null extractor.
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
}
