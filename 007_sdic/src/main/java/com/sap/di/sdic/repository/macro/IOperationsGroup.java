package com.sap.di.sdic.repository.macro;

import com.sap.di.sdic.exception.DiException;

/**
 * Interface modelling the operation group superclass.
 * Clients can create specialized operation groups starting from this interface
 * and invoke #perform on them.
 *
 */
public interface IOperationsGroup {

	/**
	 * Creates a transaction group which contains a list of operations, which
	 * are added later on.
	 * @param transactional if <tt>true</tt> a transactional group is 
	 * 			returned.
	 * @return the transaction group. 
	 */
	public ITransactionGroup createTransactionGroup(boolean transactional);
	
	/**
	 * Performs the operations of the created transaction groups
	 * on resources in the repository and returns their results.
	 * @return a list of <tt>ITransactionStatus</tt> objects with
	 * 			information about the processing results of the operations.
     * @throws DiException if the operations could not be performed.
     */
	public ITransactionStatus[] perform() throws DiException;
    
}
