/*
 * Holds an in-memory description of a file or folder for the DiTransientResource interface, with
 * no content of its own. The one-argument constructor builds a file that has only a name. The
 * three-argument constructor builds a folder with an absolute path and child resources.
 */
package com.sap.di.sdic.util;

import com.sap.di.sdic.repository.DiTransientResource;

import java.io.InputStream;

public class DiTransientResourceImpl implements DiTransientResource {

	private String _absoluteRemotePath;

	private String _resourceName;

	private boolean _isFile;

	private DiTransientResource[] _childResources;

	public DiTransientResourceImpl(String fileName) {
		// Path and children stay null for files, so getAbsolutePath and listResources return null
		// for them.
		_resourceName = fileName;
		_isFile = true;
	}

	/**
	 * Creates a folder resource with the given absolute path.
	 */
	public DiTransientResourceImpl(String absoluteRemotePath, String folderName,
			DiTransientResource[] children) {
		_absoluteRemotePath = absoluteRemotePath;
		_resourceName = folderName;
		_childResources = children;
		_isFile = false;
	}

	/**
	 * @see com.sap.di.sdic.repository.DiTransientResource#getAbsolutePath()
	 */
	public String getAbsolutePath() {
		return _absoluteRemotePath;
	}

	/**
	 * @see com.sap.di.sdic.repository.DiTransientResource#getName()
	 */
	public String getName() {
		return _resourceName;
	}

	/**
	 * @see com.sap.di.sdic.repository.DiTransientResource#isFile()
	 */
	public boolean isFile() {
		return _isFile;
	}

	/**
	 * @see com.sap.di.sdic.repository.DiTransientResource#getContentLength()
	 */
	public long getContentLength() {
		// Zero for files and folders alike, consistent with getContent returning null.
		return 0;
	}

	/**
	 * @see com.sap.di.sdic.repository.DiTransientResource#getContentType()
	 */
	public String getContentType() {
		// The same type is reported for every resource, whether file or folder.
		return "application/xml";
	}

	/**
	 * @see com.sap.di.sdic.repository.DiTransientResource#listResources()
	 */
	public DiTransientResource[] listResources() {
		return _childResources;
	}

	/**
	 * @see com.sap.di.sdic.repository.DiTransientResource#getContent()
	 */
	public InputStream getContent() {
		return null;
	}

}
