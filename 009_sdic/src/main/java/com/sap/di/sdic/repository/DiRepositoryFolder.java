package com.sap.di.sdic.repository;

import com.sap.di.sdic.exception.DiException;

/**
 * represents a folder in the repository referenced by the workspace
 * 
 */
public interface DiRepositoryFolder extends DiResource
{
	/**
	 * return the repository folder items
	 *
	 * @return array of repository folder items
	 */
	public DiResource[] getRepositoryFolderItems() throws DiException;

	/**
	 * return number of folders in that folder in the project or not project area.
	 *
	 * @return number of folders
	 */
	public long getNoOfFolders() throws DiException;

	/**
	 * returns the number of files in that folder if not recursive.
	 *
	 * @return number of files
	 */
	public long getNoOfFiles() throws DiException;

	/**
	 * sync the local representation of the folder with the server.
	 * files that are already existing will only be downloaded if 
	 * they were modified on the server. Files are not going to be 
	 * removed. In case of conflict, the remote resource will win.
	 * 
	 */
	public void sync()
		throws DiException;

	/**
	 * sync the local representation of the folder with the server.
	 * files that are already existing will be downloaded. Files are not going to be 
	 * removed. In case of conflict, the remote resource will win.
	 * 
	 */
	public void forceSync()
		throws DiException;

	/**
	 * sync the local representation of the folder with the server.
	 * files that are already existing will only be downloaded if 
	 * they were modified on the server. Files are not going to be 
	 * removed. In case of conflict, the remote resource will win.
	 * 
	 *@param includeFileString String which includes the files to get
	 *@param ignoreFileString String which ignores the files to get
	 */
	public void sync(
		String includeFileString,
		String ignoreFileString)
		throws DiException;

	/**
	 * sync the local representation of the folder with the server.
	 * files that are already existing will be downloaded. Files are not going to be 
	 * removed. In case of conflict, the remote resource will win.
	 * 
	 *@param includeFileString String which includes the files to get
	 *@param ignoreFileString String which ignores the files to get
	 */
	public void forceSync(
		String includeFileString,
		String ignoreFileString)
		throws DiException;

}
