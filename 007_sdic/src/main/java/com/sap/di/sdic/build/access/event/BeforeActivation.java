package com.sap.di.sdic.build.access.event;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.callback.DiOperationTypeEnum;
import com.sap.di.sdic.eventmgmt.impl.BeforeOperationEvent;

/**
 * <p>
 * Event which is raised before a activation event of a build space. Activation means that the build space is
 * executed with build option Generate SCA. The important point is that the order property of deployable 
 * assemblies are triggered.
 * <p>
 */
public class BeforeActivation extends BeforeOperationEvent{

	/**
	 * <code>BeforeActivation</code> on the given build space.
	 * @param object BuildSpace object
	 */
	public BeforeActivation(DiObject object) {
		// Raised before activation starts, so it carries no outcome flag, unlike AfterActivation.
		super(object);
	}
	
	/**
	 * <code>BeforeActivation</code> on the given build space with Operation Enum.
	 * @param object Build Space
	 * @param operationEnum the operation enum for events with the same type
	 */
	public BeforeActivation(DiObject object, DiOperationTypeEnum operationEnum) {
		// The operation enum lets listeners separate this event from others of the same type.
		super(object, operationEnum);
	}

}
