package com.sap.di.sdic.repository;

import com.sap.di.sdic.exception.DiException;

/**
 * code file that is the result of syncing a versioned file to the server.
 * 
 */
public interface DiVersionedFile extends DiVersionedResource, DiRepositoryFile
{
	/**
	 * sets the type of the document.
	 * 
	 * @param strDocumentType the document type to which the file shall be set
	 */
	public void setDocumentType(String strDocumentType)
		throws DiException;

	/**
	 * sets the format version of the document.
	 * 
	 */
	public void setFormatVersion(String strFormatVersion)
		throws DiException;

	/**
	 * sets the document type and its format version at one time.
	 * 
	 * @param strDocumentType the document type to which the file shall be set
	 * @param strFormatVersion the format version to which the file shall be set. Needs to match the document type.
	 */
	public void setDocumentTypeAndFormatVersion(String strDocumentType, String strFormatVersion)
		throws DiException;

	/**
	 * Single-file counterpart of DiActivity.download, which takes a recursive flag.
	 */
	public void download()
		throws DiException;

	/**
	 * Single-file counterpart of DiActivity.upload, which also offers recursive and per-element
	 * forms.
	 */
	public void upload()
		throws DiException;
}
