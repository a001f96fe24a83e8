package com.sap.di.sdic.build.access.event;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.callback.DiOperationTypeEnum;
import com.sap.di.sdic.eventmgmt.impl.CancelledOperationEvent;

/**
 * <p>
 * This event is raised if the activation was cancelled. Activation means that the build space is
 * executed with build option Generate SCA. The important point is that the order property of deployable
 * assemblies are triggered.
 * </p>
 */
public class CancelledActivation extends CancelledOperationEvent {

	/**
	 * Constructor
	 *
	 * @param object
	 *            Build space on which this event is raised
	 * @param raisedSIDE
	 *            Which side has raised the event
	 */
	public CancelledActivation(DiObject object, String raisedSIDE) {
		// raisedSIDE records which side cancelled the activation. This form gives no list of sides
		// to raise and no operation enum.
		super(object, raisedSIDE);
	}

	/**
	 * Constructor
	 *
	 * @param object
	 *            Build space on which this event is raised
	 * @param raisedSIDE
	 *            which side has raised the event
	 * @param sideToRaise
	 *            which side should raise the event
	 */
	public CancelledActivation(DiObject object, String raisedSIDE, String[] sideToRaise) {
		// sideToRaise lists the sides that should raise the event. It is passed to the superclass
		// unchanged, together with raisedSIDE.
		super(object, raisedSIDE, sideToRaise);
	}

	/**
	 * Constructor
	 *
	 * @param object
	 *            Build space on which this event is raised
	 * @param raisedSIDE
	 *            which side has raised the event
	 * @param sideToRaise
	 *            which side should raise the event
	 * @param operationEnum
	 *            the operation enum for events with the same type
	 */
	public CancelledActivation(DiObject object, String raisedSIDE, String[] sideToRaise, DiOperationTypeEnum operationEnum) {
		// This is the full form: the side data plus an operation enum that separates this
		// cancellation from other events of the same type.
		super(object, raisedSIDE, sideToRaise, operationEnum);
	}

	/**
	 * Constructor
	 *
	 * @param object
	 *            Build space on which this event is raised
	 * @param raisedSIDE
	 *            which side has raised the event
	 * @param operationEnum
	 *            the operation enum for events with the same type
	 */
	public CancelledActivation(DiObject object, String raisedSIDE, DiOperationTypeEnum operationEnum) {
		// Takes an operation enum but no list of sides to raise.
		super(object, raisedSIDE, operationEnum);
	}

}
