package com.sap.di.sdic.callback;

import com.sap.di.sdic.component.DiDependencyTarget;
import com.sap.di.sdic.exception.DiException;

/**
 * Describes the changes in the metadata which were done during a check in. The
 * reason for the change is to enable the proxy modules to adapt the
 * dependencies after a modification, creation or deletion of the metadata it
 * contains.
 * 
 */
public interface DiDependencyTargetChange {

	/** @return old dependency target */
	DiDependencyTarget getOldDependencyTarget() throws DiException;

	/** @return new dependency target */
	DiDependencyTarget getNewDependencyTarget() throws DiException;

	/**
	 * Returns the operation type which led to the dependency target creation.
	 * 
	 * @see DiDependencyTargetOperationTypeEnum
	 * @throws DiException diException
	 * @return Types of operation describing the type and need for change
	 */
	DiDependencyTargetOperationTypeEnum getOperationType()
					throws DiException;

	/** @return component operation type */
	DiComponentOperationTypeEnum getAssociatedOperationType()
					throws DiException;

	/** @return type of change which led to this change information. */
    DiDependencyTargetChangeTypeEnum getChangeType()
		throws DiException;

}
