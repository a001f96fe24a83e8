package com.sap.di.sdic.repository.macro;

/**
 * This interface models the status information for transaction operations in SDIC. 
 * It is returned by an IOperationsGroup object when perform()
 * is run.
 *
 */
public interface ITransactionStatus {

	/**
	 * Gets the status of the transaction and its operations.
	 * 
	 * @return the <tt>IStatus.ERROR</tt> value which specifies an error situation.
	 * 			the <tt>IStatus.WARNING</tt> value which specifies a warning situation.
	 * 			the <tt>IStatus.OK</tt> value which specifies a valid situation.
	 * 			the <tt>IStatus.INFO</tt> value which specifies an informative situation.
	 * 			the <tt>IStatus.CANCEL</tt> value which specifies the user has canceled the operation.
	 */
	public abstract int getStatusCode();

	/**
	 * Gets a message describing the operation results.
	 * @return an informative message that describes the overall success of the operations.
	 */
	public abstract String getStatusMessage();
	
	/**
	 * Gets the ITransactionGroup
	 * @return the transaction group associated to the transaction status.
	 */
	public abstract ITransactionGroup getTransactionGroup();
	
	/**
	 * @return The status information of the processed operations
	 */
	public abstract IOperationStatus[] getOperationsStatus();

}
