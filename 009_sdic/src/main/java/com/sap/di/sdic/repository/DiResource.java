package com.sap.di.sdic.repository;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.DiProperty;
import com.sap.di.sdic.DiPropertyName;
import com.sap.di.sdic.exception.DiException;

import java.util.Date;

/**
 * an object representing an entity on the server. This entity can be a file or a folder.
 * 
 */
public interface DiResource extends DiObject
{
	/**
	 * returns the display name.
	 *
	 * @return the configured display name
	 */
	public String getDisplayName() throws DiException;

	/**
	 * this method allows to set the creator for the repository object.
	 *
	 * @param creatorName name of the creator
	 */
	public void setCreatorName(String creatorName) throws DiException;

	/**
	 * this method allows to set the display name.
	 *
	 * @param displayName name to displayed for the object
	 */
	public void setDisplayName(String displayName) throws DiException;

	/**
	 * sets the custom properties of the resource.
	 *
	 * @param aCustomProperties array of properties that shall be set
	 */
	public void setCustomProperties(DiProperty[] aCustomProperties) 
		throws DiException;

	/**
	 * Counterpart of setCustomProperties for SDIC properties; the parameter keeps the name
	 * aCustomProperties.
	 */
	public void setSDICProperties(DiProperty[] aCustomProperties) 
		throws DiException;

	/**
	 * returns the objectID property .
	 *
	 * @return objectID property if it exists
	 */
	public String getObjectID();

	/**
	 * return the absolute path to the server resource.
	 *
	 * @return absolute URL/URI/path to the object as refrenced converted to file system
	 */
	public String getAbsoluteRemotePath();

	/**
	 * returns the name of the resource.
	 *
	 * @return name of the server resource
	 */
	public String getName();

	/**
	 * returns the creation date on the server.
	 * 
	 * @return creation date on the server 
	 */
	public Date getCreationDate() throws DiException;

	/**
	 * returns the creator name.
	 * 
	 * @return the creator name 
	 */
	public String getCreatorName() throws DiException;

	/**
	 * return the date the resource was last modified on the server
	 *
	 * @return the last modification date
	 */
	public Date getLastModified();

	/**
	 * return the user defined properties associated with this resource.
	 *
	 * @return array with user defined proprerties
	 */
	public DiProperty[] getCustomProperties() throws DiException;

	/**
	 * Returns all SDIC properties, the counterpart of setSDICProperties.
	 */
	public DiProperty[] getSDICProperties() throws DiException;

	/**
	 * Returns only the SDIC properties named in listOfProperties.
	 */
	public DiProperty[] getSDICProperties(DiPropertyName[] listOfProperties) throws DiException;

	/**
	 * returns true if this object is a file.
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

	/**
	 * returns the resource ID of this object.
	 *
	 * @return the resource ID
	 */
	public String getResourceID();

    /**
     * gets the complete project relative path of the resource without the 
     * Activity/URI
     * 
     * @return The path of the resource on the server
     */
    public String getPath();

    /**
     * Gets a SIDE property. 
     * @param arrPropertyName The name of the SIDE property
     * @return The SIDE property if available, otherwise <code>null</code>
     */
    public DiProperty getSIDEProperty(DiPropertyName arrPropertyName) throws DiException;
}
