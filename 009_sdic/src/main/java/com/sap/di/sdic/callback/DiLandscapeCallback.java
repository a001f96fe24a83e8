package com.sap.di.sdic.callback;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.exception.DiException;

import java.util.Hashtable;

/**
 * Interface for callback on deployment unit operations.
 * 
 * 
 */
public interface DiLandscapeCallback extends DiCallback {

	/**
	 * Is called at the begin of a deployment unit operation.
	 * 
	 * @param operationType
	 *            - the operation, should not be null
	 * @param parameters
	 *            - optional parameters, can be null
	 * @param deploymentUnit
	 *            -the DU on which the operation should run, should not be null
	 * @param involvedClients
	 *            - involved clients, e.g. source and target for copy, can be
	 *            null
	 */
	void beginLandscapeOperation(
					DiLandscapeOperationTypeEnum operationType,
					Hashtable<String, Object> parameters,
					DiObject deploymentUnit, DiObject[] involvedClients)
			throws DiException;

	/**
	 * Is called at the end of a deployment unit operation.
	 * 
	 * 
	 * @param operationType
	 *            - the operation, should not be null
	 * @param parameters
	 *            - optional parameters, can be null
	 * @param deploymentUnit
	 *            -the DU on which the operation should run, should not be null
	 * @param involvedClients
	 *            - involved clients, e.g. source and target for copy, can be
	 *            null
	 * @param withErrors - 
	 */
	void endLandscapeOperation(DiLandscapeOperationTypeEnum operationType,
					Hashtable<String, Object> parameters,
					DiObject deploymentUnit, DiObject[] involvedClients,
					boolean withErrors) throws DiException;

	/**
	 * Is called if the operation got cancelled.
	 * 
	 * @param operationType
	 * @param parameters
	 * @param deploymentUnit
	 * @param involvedClients
	 * @param message
	 *            - short description
	 */
	void cancelledLandscapeOperation(DiLandscapeOperationTypeEnum operationType,
					Hashtable<String, Object> parameters,
					DiObject deploymentUnit, DiObject[] involvedClients,
					String message) throws DiException;
}
