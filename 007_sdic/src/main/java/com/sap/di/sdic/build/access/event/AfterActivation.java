package com.sap.di.sdic.build.access.event;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.callback.DiOperationTypeEnum;
import com.sap.di.sdic.eventmgmt.impl.AfterOperationEvent;

/**
 * <p>
 * Event which is raised after a activation event of a build space. Activation
 * means that the build space is executed with build option Generate SCA. The
 * important point is that the order property of deployable assemblies are
 * triggered.
 * <p>
 */
public class AfterActivation extends AfterOperationEvent {

	/**
	 * <code>AfterActivation</code> on the given build space.
	 *
	 * @param object Build Space
	 * @param isSuccessful the status of the operation
	 */
	public AfterActivation(DiObject object, boolean isSuccessful) {
		// The outcome flag goes to the superclass, so listeners can tell a failed activation from
		// a successful one.
		super(object, isSuccessful);
	}

	/**
	 * <code>AfterActivation</code> on the given build space.
	 *
	 * @param object Build Space
	 * @param sideToRaise which side should raise the event
	 * @param isSuccessful the status of the operation
	 */
	public AfterActivation(DiObject object, String[] sideToRaise, boolean isSuccessful) {
		super(object, isSuccessful);
	}

	/**
	 * <code>AfterActivation</code> on the given build space with Operation
	 * Enum.
	 *
	 * @param object Build Space
	 * @param operationEnum the operation enum for events with the same type
	 * @param isSuccessful the status of the operation
	 */
	public AfterActivation(DiObject object, DiOperationTypeEnum operationEnum, boolean isSuccessful) {
		// The operation enum lets listeners separate this activation from other events of the same
		// type, and the outcome flag is passed on as well.
		super(object, operationEnum, isSuccessful);
	}

	/**
	 * <code>AfterActivation</code> on the given build space with Operation
	 * Enum.
	 *
	 * @param object Build Space
	 * @param sideToRaise which side should raise the event
	 * @param operationEnum the operation enum for events with the same type
	 * @param isSuccessful the status of the operation
	 */
	public AfterActivation(DiObject object, String[] sideToRaise, DiOperationTypeEnum operationEnum, boolean isSuccessful) {
		super(object, operationEnum, isSuccessful);
	}

}
