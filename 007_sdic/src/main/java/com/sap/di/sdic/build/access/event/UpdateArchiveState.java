package com.sap.di.sdic.build.access.event;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.build.DiDCAssembly;
import com.sap.di.sdic.eventmgmt.impl.EventImpl;

import java.util.List;

/**
 * <p>
 * Event which updates the state of an archive, i.e. of a public part archive, dc archive or dc definition archive. 
 * </p>
 */
public class UpdateArchiveState extends EventImpl {

	private List<String> syncList;
	private boolean adminside = false;
	private DiDCAssembly archive = null;
	
	/**
	 * Constructor
	 * @param diDCAssembly the archive
	 * @param adminSIDE true, if the buildspace is admin side
	 * @param syncList list of synced archives
	 */
	public UpdateArchiveState(DiDCAssembly diDCAssembly, boolean adminSIDE, List<String> syncList) {
		// The cast makes the assembly the event source. An assembly that is not a DiObject fails
		// here with ClassCastException.
		super((DiObject) diDCAssembly);
		this.archive = diDCAssembly;
		this.adminside = adminSIDE;
		// The sync list is kept by reference, so changes the caller makes later are seen by
		// listeners.
		this.syncList = syncList;
		
	}
	
	
	/**
	 * @return Returns the archive.
	 */
	public DiDCAssembly getArchive() {
		return archive;
	}
	
	/**
	 * @return Returns the adminside.
	 */
	public boolean getAdminSIDE() {
		return adminside;
	}

	/**
	 * @return Returns the sync list.
	 */
	public List<String> syncList() {
		return syncList;
	}

}
