package com.sap.di.sdic.repository.macro;

import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.host.DTRHost;

/**
 * Operation manager which allows one to create an
 * <tt>IOperationsGroup</tt> object for a given <tt>DTRHost</tt> object.
 *
 */
public interface ISdicOperationsManager extends IOperationsManager {

	/**
	 * Creates a SDIC operations group.
	 * @param destinationDTRHost is hosting the resources on which operations
	 * 			should be executed.
	 * @return the SDIC operations group.
	 * @throws DiException if the operations group could not be created.
	 */
	public IOperationsGroup createOperationsGroup(DTRHost destinationDTRHost) throws DiException;
}
