package com.sap.di.sdic.repository;

import com.sap.di.sdic.exception.DiException;

import java.io.InputStream;

/**
 * represents a non versioned file in the repository referenced by the workspace.
 * 
 */
public interface DiRepositoryFile extends DiResource
{
	// ------------------------------
	//  file specific functions
	// ------------------------------
	/**
	 * return the input stream to read of the document contents.
	 * 
	 * @return input stream to read the document content
	 */
	public InputStream getContent()
		throws DiException;

	/**
	 * The stream is passed together with its content type and length. iLength is a long, matching
	 * getContentLength.
	 */
	public void setContent(
		InputStream content,
		String strContentType,
		long iLength)
		throws DiException;
	
	/**
	 * A long return value lets the length exceed Integer.MAX_VALUE.
	 */
	public long getContentLength();

	public void sync()
		throws DiException;

	/**
	 * return the content type of the document.
	 * 
	 * @return return the content type of the document
	 */

	public String getContentType()
		throws DiException;

	public void setContentType(
		String strContentType)
		throws DiException;
}
