package com.sap.di.sdic.repository;

import com.sap.di.sdic.exception.DiException;

/**
 * file that is not versioned
 * 
 */
public interface DiFile extends DiLocalResource
{
	/**
	 * return the content type of the file
	 */
	public String getContentType() throws DiException;

	/**
	 * allows the user to set the content type of the file
	 */
	public void setContentType(
		String strContentType)
		throws DiException;
}
