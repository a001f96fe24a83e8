package com.sap.di.sdic.callback;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.exception.DiException;

import java.util.Hashtable;

/**
 * operation to operate on component-metadata.
 * 
 * 
 */
public interface DiComponentCallback extends DiCallback {

	/**
	 * Is called before the operation of the component-metadata starts.
	 * 
	 * @param operationType
	 * @param parameters
	 * @param componentSource
	 * @param resources
	 */
	void beginRepositoryOperation(DiComponentOperationTypeEnum operationType,
					Hashtable<String, Object> parameters,
					DiObject componentSource, DiObject[] resources)
					throws DiException;

	/**
	 * Is called after the operation of the component-metadata.
	 * 
	 * @param operationType
	 * @param parameters
	 * @param componentSource
	 * @param resources
	 * @param success
	 */
	void endRepositoryOperation(DiComponentOperationTypeEnum operationType,
					Hashtable<String, Object> parameters,
					DiObject componentSource, DiObject[] resources,
					boolean success) throws DiException;

	/**
	 * Is called if the operation of the component-metadata got canceled.
	 * 
	 * @param operationType
	 * @param parameters
	 * @param componentSource
	 * @param resources
	 * @param message
	 */
	void cancelledRepositoryOperation(
					DiComponentOperationTypeEnum operationType,
					Hashtable<String, Object> parameters,
					DiObject componentSource, DiObject[] resources,
					String message) throws DiException;
}
