/*
 * Reads and writes a file's content type and creates new, local-only file objects under an
 * existing object. A created file takes its manager, URL key and workspace properties from that
 * object. It gets its local path, creator, file flag and creation time through the local resource
 * accessor.
 */
package com.sap.di.sdic.repository.access.impl;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.DiPropertyNameList;
import com.sap.di.sdic.access.impl.AccessorImpl;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.impl.DiManagerImpl;
import com.sap.di.sdic.repository.DiFile;
import com.sap.di.sdic.repository.DiLocalResource;
import com.sap.di.sdic.repository.DiVersionedResourceStateEnum;
import com.sap.di.sdic.repository.access.FileAccessor;
import com.sap.di.sdic.repository.access.LocalResourceAccessor;
import com.sap.di.sdic.repository.impl.DiFileImpl;
import com.sap.di.sdic.util.PathUtilities;

import java.util.Date;

public class FileAccessorImpl extends AccessorImpl implements FileAccessor {

	public FileAccessorImpl(DiInternalManager mgr) {
		super(mgr);
	}
	
	public String getContentType(DiFile obj) {
		// Content type is kept as a plain string property; no format is checked on set.
		return getStringProperty(obj, DiPropertyNameList.DiSDICPropertyName.CONTENTTYPE);
	}
	
	public void setContentType(DiFile obj, String contentType) {
		setProperty(obj, DiPropertyNameList.DiSDICPropertyName.CONTENTTYPE, contentType);
	}
	
	public DiFile createFile(DiObject obj, String path) throws DiException {
		
		DiFileImpl file = new DiFileImpl(obj.getManager());
		file.setURLKey(getURLKey(obj));
		
		setProperty(file, DiPropertyNameList.DiSDICPropertyName.VERSION_STATE,
			   DiVersionedResourceStateEnum.LOCAL_ONLY);
		
		// The display name is the second element returned by PathUtilities.splitPath for the given
		// path.
		setProperty(file, DiPropertyNameList.DiSDICPropertyName.DISPLAY_NAME, PathUtilities.splitPath(path)[1]);
		
		copyProperty(obj, file, DiPropertyNameList.DiSDICPropertyName.DAV_WORKSPACE);
		copyProperty(obj, file, DiPropertyNameList.DiSDICPropertyName.WORKSPACE_ID);
		
		// local resource specific
		LocalResourceAccessor localResAcc = (LocalResourceAccessor)getAccessor(DiLocalResource.class);
		// The creator is the user name of obj's manager, which must be a DiManagerImpl; the
		// creation date is the current time.
		String user = ((DiManagerImpl)obj.getManager()).getUserName();
		localResAcc.setAbsolutePath(file, path);
		localResAcc.setCreatorName(file, user);
		localResAcc.setIsFile(file, true);
		localResAcc.setCreationDate(file, new Date());
		
		return file;
	}

}
