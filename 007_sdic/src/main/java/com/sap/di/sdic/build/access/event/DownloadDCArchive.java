package com.sap.di.sdic.build.access.event;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.callback.DiOperationTypeEnum;
import com.sap.di.sdic.eventmgmt.impl.EventImpl;

import java.util.List;

/**
 * <p>
 * This event is raised if an archive is downloaded to the client.
 * </p> 
 */
public class DownloadDCArchive extends EventImpl {
	
	/**
	* Represent the {@link List} of archive name downloaded.
	*/
	private List<String> list = null;
	
	/**
	* Represent the build space is admin-side or client-side.
	*/
	private boolean adminSync = false;
	
	/**
	 * <p>
	 * Constructor to create <code>DownloadDCArchive</code> event on the given
	 * build space.
	 * </p>
	 *
	 * @param object
	 *            Build Space object on which this event is raised
	 * @param operationEnum
	 *            the operation enum for events with the same type
	 */
	public DownloadDCArchive(DiObject object, DiOperationTypeEnum operationEnum) {
		// The download result and admin flag are not constructor arguments. They are set
		// afterwards through the setters.
		super(object, operationEnum);
	}
	
	/**
	 * Sets the archive name downloaded.
	 * @param list list of archive downloaded.
	 */
	public void setDownloadResult(List<String> list){
		// The list is stored by reference, not copied. It stays null until this setter is called.
		this.list = list;
	}
	
	/**
	 * Returns the name of archive downloaded.
	 * @return list of name of archive downloaded.
	 */
	public List<String> getDownloadResult(){
		// Returns null if no result was set.
		return list;
	}
	
	/**
	 * Sets true/false if admin-side is enabled.
	 * @param adminSync true, if respective buildspace is admin side otherwise false
	 */
	public void setAdminSync(boolean adminSync){
		// Defaults to false, meaning client side, until set.
		this.adminSync = adminSync;
	}
	
	/**
	 * Return type of buildspace true, if admin-side otherwise false
	 */
	public boolean getAdminSync(){
		return adminSync;
	}
}
