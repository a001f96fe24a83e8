package com.sap.di.sdic.repository;

import java.io.InputStream;

/**
 * represents an entity before adding it to the repository for transient resources. resources that are live on a
 * server are represented as DiResource or subclasses thereof.
 *
 */
public interface DiTransientResource
{
	/**
	 * returns the name of the resource.
	 *
	 * @return name of the object.
	 */
	public String getName();

	/**
	 * returns the absolute path of the resource.
	 * 
	 * @return absolute path
	 */
	public String getAbsolutePath();

	/**
	 * return true if this object is a file.
	 * 
	 * @return true if this object is a file
	 */
	public boolean isFile();

	/**
	 * returns the list of subresources of this folder (if the object is a folder).
	 *
	 * @return the array of subresources of this object
	 */
	public DiTransientResource[] listResources();

	/**
	 * returns the length for the file if this object is a file.
	 * 
	 * @return content length
	 */
	public long getContentLength();

	/**
	 * get the content type of the object.
	 * 
	 * @return the content type
	 */
	public String getContentType();

	/**
	 * return the content of this object.
	 * 
	 * @return content input stream for the object
	 */
	public InputStream getContent();
}
