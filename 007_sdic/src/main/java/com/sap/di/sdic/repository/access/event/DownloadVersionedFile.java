/*
 * Requests the download of a versioned file and collects the result as a list of strings. Each
 * constructor chooses the target passed to the base event from the resource name. A name accepted
 * by PathUtilities.isDCRelatedFile always goes to "SDIC-COMP". Otherwise the first constructor
 * uses the manager's SIDE ID and the second uses the caller's array.
 */
package com.sap.di.sdic.repository.access.event;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.callback.DiOperationTypeEnum;
import com.sap.di.sdic.eventmgmt.impl.EventImpl;
import com.sap.di.sdic.impl.DiManagerImpl;
import com.sap.di.sdic.repository.DiResource;
import com.sap.di.sdic.util.PathUtilities;

import java.util.ArrayList;
import java.util.List;

public class DownloadVersionedFile extends EventImpl {

	/**
	 * Set only from the forceUpload constructor argument and read back through forceDownload.
	 */
	private boolean		_forceUpload= false;
	/**
	 * Starts as an empty list; setDownloadResult replaces it with whatever it is given, null
	 * included.
	 */
	private List<String>	_downloadResult = new ArrayList<String>();
	
	
	public DownloadVersionedFile(final DiObject object, final DiOperationTypeEnum operationEnum ,final boolean forceUpload) {
		// The object must be a DiResource, and its manager must be a DiManagerImpl when the name
		// is not DC-related; otherwise a ClassCastException is thrown.
		super(object, new String[] {PathUtilities.isDCRelatedFile(((DiResource)object).getName()) ? "SDIC-COMP" : ((DiManagerImpl)object.getManager()).getSIDEID() }, operationEnum);
		_forceUpload = forceUpload;
	}
	
	public DownloadVersionedFile(final DiObject object, final String[] sideToRaise,final DiOperationTypeEnum operationEnum,final boolean forceUpload) {
		// For example, when isDCRelatedFile accepts the name, a caller's {"X"} is ignored and
		// {"SDIC-COMP"} is used.
		super(object, PathUtilities.isDCRelatedFile(((DiResource)object).getName()) ? new String[] {"SDIC-COMP"} : sideToRaise, operationEnum);
		_forceUpload = forceUpload;
	}

	public boolean forceDownload(){
		return _forceUpload;
	}
	
	public List<String> getDownloadResult(){
		return _downloadResult;
	}
	
	public void setDownloadResult(final List<String> downloadResult){
		_downloadResult = downloadResult;
	}

}
