package com.sap.di.sdic.repository;

import com.sap.di.sdic.exception.DiException;

/**
 * Combines a versioned resource with a repository folder, so it has getVersionedFolderItems as
 * well as the inherited getRepositoryFolderItems, sync and forceSync. Mass add and hierarchy
 * checkout each act on a whole subtree under one activity.
 */
public interface DiVersionedFolder extends DiVersionedResource, DiRepositoryFolder
{
	/**
	 * return the memmber array of files.
	 * 
	 * @return array of files
	 */
	public DiVersionedResource[] getVersionedFolderItems()
		throws DiException;

	/**
	 * return the versioned folder or file item referenced by the supplied name.
	 *
	 * @param name name of the member
	 * @return folder item or file item
	 * @throws DiException
	 */
	public DiVersionedResource getVersionedFolderItem(String name)
		throws DiException;

	// ---------------------------------
	// version management functions of folders
	// ---------------------------------
	/**
	 * adds the given transient resource to version control.
	 * 
	 * @param object root of the mass adding control
	 * @param iActivity activity for adding the versions to
	 * @exception DiException
	 */
	public void massAddToVersionControl(DiTransientResource object, DiActivity iActivity)
		throws DiException;

	/**
	 * changes the folder and its content from read only to editable.
	 * 
	 * @param iActivity the activity used for the checkout
	 * @param withinTransaction whether the operation runs within a transaction
	 * @exception DiException
	 */
	public void checkoutHierarchyForEdit(DiActivity iActivity, boolean withinTransaction)
		throws DiException;

}
