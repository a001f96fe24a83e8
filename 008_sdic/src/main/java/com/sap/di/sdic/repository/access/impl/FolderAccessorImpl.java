/*
 * Creates new folder objects that exist only locally, under an existing object whose manager, URL
 * key, DAV workspace and workspace ID they inherit.
 */
package com.sap.di.sdic.repository.access.impl;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.DiPropertyNameList;
import com.sap.di.sdic.access.impl.AccessorImpl;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.impl.DiManagerImpl;
import com.sap.di.sdic.repository.DiFolder;
import com.sap.di.sdic.repository.DiLocalResource;
import com.sap.di.sdic.repository.DiVersionedResourceStateEnum;
import com.sap.di.sdic.repository.access.FolderAccessor;
import com.sap.di.sdic.repository.access.LocalResourceAccessor;
import com.sap.di.sdic.repository.impl.DiFolderImpl;
import com.sap.di.sdic.util.PathUtilities;

import java.util.Date;

public class FolderAccessorImpl extends AccessorImpl implements FolderAccessor {

	public FolderAccessorImpl(DiInternalManager mgr) {
		super(mgr);
	}
	
	public DiFolder createFolder(DiObject obj, String path) throws DiException {
		
		DiFolderImpl folder = new DiFolderImpl(obj.getManager());
		folder.setURLKey(getURLKey(obj));
		
		copyProperty(obj, folder, DiPropertyNameList.DiSDICPropertyName.DAV_WORKSPACE);
		copyProperty(obj, folder, DiPropertyNameList.DiSDICPropertyName.WORKSPACE_ID);
		
		// Like created files, new folders start in state LOCAL_ONLY and take their display name
		// from element 1 of PathUtilities.splitPath(path).
		setProperty(folder, DiPropertyNameList.DiSDICPropertyName.VERSION_STATE,
				   DiVersionedResourceStateEnum.LOCAL_ONLY);
		
		setProperty(folder, DiPropertyNameList.DiSDICPropertyName.DISPLAY_NAME, PathUtilities.splitPath(path)[1]);
		
		// local resource specific
		LocalResourceAccessor localResAcc = (LocalResourceAccessor)getAccessor(DiLocalResource.class);
		// The creator name comes from obj's manager, which must be a DiManagerImpl. isFile is set
		// to false so the local resource is recorded as a folder, and the creation date is the
		// current time.
		String user = ((DiManagerImpl)obj.getManager()).getUserName();
		localResAcc.setAbsolutePath(folder, path);
		localResAcc.setCreatorName(folder, user);
		localResAcc.setIsFile(folder, false);
		localResAcc.setCreationDate(folder, new Date());
		
		return folder;
	}

}
