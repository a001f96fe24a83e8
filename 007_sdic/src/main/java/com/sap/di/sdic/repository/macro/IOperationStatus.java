package com.sap.di.sdic.repository.macro;

/**
 * Status information of an operation on a folder.
 * 
 *
 */
public interface IOperationStatus {

	/**
	 * Gets the status information concerning all the folder items that are processed because
	 * of a certain performed folder operation.
	 * @return the status information of all folder items on which the operation was executed.
	 */
	IFolderItemStatus[] getFolderItemStatus();
	
	
}
