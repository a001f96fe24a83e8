package com.sap.di.sdic.eventmgmt.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.callback.DiOperationTypeEnum;
import com.sap.di.sdic.eventmgmt.Event;
import com.sap.di.sdic.exception.DiCallbackCancelledException;
import com.sap.di.sdic.exception.DiCallbackFailedException;
import com.sap.di.sdic.exception.DiCallbackNotRegisteredException;
import com.sap.di.sdic.exception.DiException;

/**
 * Base class for Events in SDIC.
 */
abstract public class EventImpl implements Event {
	/** DiObject object */
	protected DiObject _object = null;
	
	/** DiOperationTypeEnum operation type */
	protected DiOperationTypeEnum _operationEnum = null;
	
	/** Side to raise */
	protected String[] _sideToRaise = null;
	
	/** Manager */
	protected DiManager _mgr = null;
	
	/**
	 * Constructor.
	 */
	public EventImpl() {

	}

	/**
	 * Constructor with DiObject parameter.  This constructor should be 
	 * used if the Listener is called on an Object (e.g. BC).
	 * @param object DiObject
	 */
	public EventImpl(DiObject object) {
		// object must be non-null and have a manager whose environment holds the side entry as a
		// String, or construction throws.
		_object = object;
		_mgr = object.getManager();
		// A missing entry yields a one-element array holding null, not an empty array.
		_sideToRaise = new String[]{(String)_mgr.getEnvironment().get("sdic.control.side.component.code.internal")};
	}
	
	/**
	 * Constructor with DiObject and RaiseSide parameter.  
	 * This constructor should be used if the Listener is called on an Object (e.g. BC).
	 * @param object DiObject object
	 * @param sideToRaise String side to raise
	 */
	public EventImpl(DiObject object, String[] sideToRaise) {		
		_object = object;
		_sideToRaise = sideToRaise;
		_mgr = object.getManager();
	}	

	/**
	 * Constructor.
	 * Use this constructor if the application should receive only the
	 * DiManager reference. 
	 * @param mgr DiManager
	 * @param sideToRaise String side to raise
	 * @param operationEnum DiOperationTypeEnum operation type enum
	 */
	public EventImpl(DiManager mgr, String[] sideToRaise, DiOperationTypeEnum operationEnum) {		
		// _object stays null, so getObject() returns null.
		_mgr = mgr;
		_operationEnum = operationEnum;
		_sideToRaise = sideToRaise;
	}	
	
	
	/**
	 * Constructor.
	 * Use this constructor if the application should receive only the
	 * DiManager reference. 
	 * @param mgr DiManager
	 * @param operationEnum DiOperationTypeEnum operation type enum
	 */
	public EventImpl(DiManager mgr, DiOperationTypeEnum operationEnum) {		
		_mgr = mgr;
		_operationEnum = operationEnum;
		_sideToRaise = new String[]{(String)_mgr.getEnvironment().get("sdic.control.side.component.code.internal")};
	}
	

	/**
	 * Constructor.
	 * Use this constructor if the application should receive only the
	 * DiManager reference. 
	 * @param mgr DiManager
	 * @param sideToRaise String side to raise
	 */
	public EventImpl(DiManager mgr, String[] sideToRaise) {		
		_mgr = mgr;
		_sideToRaise = sideToRaise;
	}
	
	
	/**
	 * Constructor without manager.
	 * @param sideToRaise String side to raise
	 */
	public EventImpl(String[] sideToRaise) {		
		_sideToRaise = sideToRaise;
		// There is no manager, so getManager() returns null until setManager is called.
		_mgr = null;
	}
	

	/**
	 * Constructor with DiObject, RaiseSide and operation context.
	 * @param object DiObject object
	 * @param sideToRaise String side to raise
	 * @param operationEnum DiOperationTypeEnum operation type enum
	 */
	public EventImpl(DiObject object, String[] sideToRaise, DiOperationTypeEnum operationEnum) {		
		// sideToRaise is kept as given, including null.
		_object = object;
		_operationEnum = operationEnum;
		_sideToRaise = sideToRaise;
		_mgr = object.getManager();
	}	
	

	/**
	 * Constructor with DiObject and operation context.
	 * @param object DiObject object
	 * @param operationEnum DiOperationTypeEnum operation type enum
	 */
	public EventImpl(DiObject object, DiOperationTypeEnum operationEnum) {		
		_object = object;
		_operationEnum = operationEnum;
		_mgr = object.getManager();
		_sideToRaise = new String[]{(String)_mgr.getEnvironment().get("sdic.control.side.component.code.internal")};
	}

	/**
	 * Get DiObject.
	 * @return DiObject object
	 * @see com.sap.di.sdic.eventmgmt.Event#getObject()
	 */
	public DiObject getObject() {
		return _object;
	}

	/**
	 * Get Operation context.
	 * @return DiOperationTypeEnum operation context
	 * @see com.sap.di.sdic.eventmgmt.Event#getOperationContext()
	 */
	public DiOperationTypeEnum getOperationContext() {
		return _operationEnum;
	}

	/**
	 * Return all SIDEs to raise
	 * @return side to raise.
	 * @see com.sap.di.sdic.eventmgmt.Event#getAllSIDEtoRaise()
	 */
	public String[] getAllSIDEtoRaise() {
		return _sideToRaise;
	}
	
	/**
	 * Inform Listeners.
	 * @throws DiCallbackFailedException callback failed
	 * @throws DiCallbackCancelledException callback cancelled
	 * @throws DiCallbackNotRegisteredException
	 * @throws DiException exception
	 */
	public void informListeners() throws DiCallbackCancelledException, DiCallbackFailedException, DiCallbackNotRegisteredException, DiException {
		// This always dispatches through the shared EventManagerImpl singleton, whichever manager
		// the event carries.
		EventManagerImpl.getInstance().informListeners(this);
	}
	
	/**
	 * Set manager.
	 * @param mgr manager
	 */
	public void setManager(DiManager mgr) {
		_mgr = mgr;
	}
	
	/**
	 * @return the Manager - might return NULL
	 */
	public DiManager getManager() {
		return _mgr;
	}
	
}
