package com.sap.di.sdic.repository.macro;

import com.sap.di.sdic.DiProperty;
import com.sap.di.sdic.repository.DiActivity;
import com.sap.di.sdic.repository.DiLocalResource;
import com.sap.di.sdic.repository.DiVersionedResource;

/**
 * The ISdicTransactionGroup interface models a transaction group to which
 * add, edit, delete and set property operations can be added.
 */
public interface ISdicTransactionGroup extends ITransactionGroup {

	/**
	 * Adds an <tt>ADD</tt> command for a set of local resources to the transaction operation.
	 * @param localResources the list of local resources, which have to be added to the repository.
	 * @param activity to be associated with the operations.
	 */
	public void createAddOperation(DiLocalResource[] localResources, DiActivity activity);

	/**
	 * Adds an <tt>EDIT</tt> command for a list of versioned resources to the transaction operation.
	 * @param versRes the list of versioned resources, which have to be checked out.
	 * @param activity to be associated with the operations.
	 * @param forceEdit whether the edit should be forced.
	 */
	public void createEditOperation(DiVersionedResource[] versRes, DiActivity activity,
									boolean forceEdit);

	/**
	 * Adds a <tt>DELETE</tt> command for a list of versioned resources to the transaction operation.
	 * @param versRes the list of versioned resources to delete.
	 * @param numKeptVersions the number of versions that have to be kept.
	 * @param activity to be associated with the operations.
	 * @param forceDelete whether the delete should be forced.
	 */
	public void createDeleteOperation(DiVersionedResource[] versRes,
										int numKeptVersions, DiActivity activity,
										boolean forceDelete);

	/**
	 * Adds a set property command for a list of versioned resources to the transaction operation.
	 *
	 * @param versRes the list of versioned resources to which the
	 * 			property should be set.
	 * @param props the properties, which have to be assigned to each
	 * 			of the versioned resources given.
	 * @param forceSetProp whether setting the properties should be forced.
	 */
	public void createSetPropertyOperation(DiVersionedResource[] versRes,
											DiProperty[] props,
											boolean forceSetProp); 
	

}
