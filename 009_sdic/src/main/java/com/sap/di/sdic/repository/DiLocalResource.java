package com.sap.di.sdic.repository;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.exception.DiException;

import java.util.Date;

/**
 * represents resources that are not versioned.
 *
 */
public interface DiLocalResource extends DiObject
{
	
	/**
	 * returns the workspace referenced in the URL. This workspace is referred to as the
	 * related workspace.
	 * 
	 * @return related workspace
	 */
	public DiWorkspace getRelatedWorkspace() throws DiException;

	/**
	 * returns the resource name without path information (like a pure file name).
	 * 
	 * @return resource name
	 */
	public String getName();

	/**
	 * returns the creation date on the local file system.
	 * 
	 * @return creation date 
	 */
	public Date getCreationDate() throws DiException;

	/**
	 * returns the creator name.
	 * 
	 * @return the creator name 
	 */
	public String getCreatorName();

	/**
	 * returns the absolute remote path of this resource. (or in the case of the file, including remote
	 * and local path)
	 * @return the absolute remote path
	 */
	public String getAbsoluteRemotePath();

	/**
	 * return true if this object is a file.
	 * 
	 * @return true if this object is a file
	 */
	public boolean isFile();

	/**
	 * returns true if this object is a collection.
	 * 
	 * @return true if it is a collection
	 */
	public boolean isCollection();
	// --------------------------------
	// version control support methods
	// --------------------------------

	/**
	 * add the object to the versioned archive.
	 * 
	 * @param activity the activity under which the object will be version controlled.
	 * @exception DiException
	 * @return the object that was created in the archive.
	 */
	public DiVersionedResource addToVersionControl(DiActivity activity) 	throws DiException;


	/**
	 * get the state of the object.
	 */
	public DiVersionedResourceStateEnum getVersionState();
	
	// ------------------------------------------
	// non versioned resource support methods
	// ------------------------------------------

	/**
	 * adds the object to the non versioned project archive.
	 * 
	 * @exception DiException
	 * @return created object in the archive
	 */
	public DiResource addToRepository() 								throws DiException;
}
