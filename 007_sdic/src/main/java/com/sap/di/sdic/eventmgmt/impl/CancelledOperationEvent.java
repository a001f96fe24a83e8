package com.sap.di.sdic.eventmgmt.impl;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.callback.DiOperationTypeEnum;

/**
 * This class implements the Event that is raised if the user cancels an interaction.
 */
public class CancelledOperationEvent extends EventImpl {

	/** Raised Side */
	private String strSIDERaised = null;

	/**
	 * Constructor with raised side parameter.
	 * @param object DiObject object
	 * @param raisedSIDE raised side
	 */
	public CancelledOperationEvent(DiObject object, String raisedSIDE) {
		// The sides to raise come from the manager environment entry
		// "sdic.control.side.component.code.internal". That entry must be a String.
		super(object);
		// The side that raised the event is kept apart from getAllSIDEtoRaise(). It is reported
		// only through getSIDERaised().
		strSIDERaised = raisedSIDE;
	}
	
	/**
	 * Constructor with raised side parameter.
	 * @param object DiObject object
	 * @param raisedSIDE raised side
	 * @param sideToRaise side to raise
	 */
	public CancelledOperationEvent(DiObject object, String raisedSIDE, String[] sideToRaise) {
		super(object, sideToRaise);
		strSIDERaised = raisedSIDE;
	}

	/**
	 * Constructor with raised side parameter.
	 * @param object DiObject object
	 * @param raisedSIDE raised side
	 * @param sideToRaise side to raise
	 * @param operationEnum DiOperationTypeEnum operation type enum
	 */
	public CancelledOperationEvent(DiObject object, String raisedSIDE, String[] sideToRaise, DiOperationTypeEnum operationEnum) {
		super(object, sideToRaise, operationEnum);
		strSIDERaised = raisedSIDE;
	}
	
	/**
	 * Constructor with raised side parameter.
	 * @param object DiObject object
	 * @param raisedSIDE raised side
	 * @param operationEnum DiOperationTypeEnum operation type enum
	 */
	public CancelledOperationEvent(DiObject object, String raisedSIDE, DiOperationTypeEnum operationEnum) {
		// Sides are taken from the same environment entry, so the object must have a manager.
		super(object, operationEnum);
		strSIDERaised = raisedSIDE;
	}	

	
	/**
	 * Returns the side that raised the event.
	 *
	 * @return String, side value
	 */
	public String getSIDERaised() {
		return strSIDERaised;
	}
}
