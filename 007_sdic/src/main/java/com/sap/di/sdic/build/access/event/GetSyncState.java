package com.sap.di.sdic.build.access.event;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.build.DiDCAssembly;
import com.sap.di.sdic.eventmgmt.impl.EventImpl;

/**
 * <p>
 * Event which re-evaluates the sync state of an archive, i.e. of a public part archive, dc archive or dc definition archive. 
 * </p>
 */
public class GetSyncState extends EventImpl {
	/**
	 * The sync state of an archive, i.e. of a public part archive, dc archive or dc definition archive.
	 */
	private boolean inSync = false;
	
	/**
	 * Whether the service source was used.
	 */
	private boolean ssUsed = false;
	
	/**
	 * Assembly of which the sync state is evaluated 
	 */
	private DiDCAssembly archive = null;
	
	
	/**
	 * Constructor
	 * @param archive The assembly (public part/dc/dc definition archive), of which the sync state is evaluated. 
	 */
	public GetSyncState(DiDCAssembly archive) {
		// The assembly serves both as the event source and as the archive returned by getArchive.
		super((DiObject) archive);
		this.archive = archive;
	}
	
	
	/**
	*  Sets true/false if respective archive is in Sync.
	*  @param inSync true, if the archive is in sync in client side
	*/
	public void setSyncState(boolean inSync){
		// The state starts false, so an archive counts as out of sync unless a listener sets it to
		// true.
		this.inSync= inSync;
	}
	
	/**
	* Returns true, if respective archive is in Sync otherwise false.
	*  @return in Sync client side
	*/
	public boolean isInSync(){
		return inSync;
	}
	
	/**
	 *  If Service source used this property should be true
	 * @param ssUsed true, if the service source was used
	 */
	public void setSSUsed(boolean ssUsed){
		// Also false by default, until a listener reports that the service source was used.
		this.ssUsed = ssUsed;
	}
	
	/**
	 * Return true if the service source was used
	 * @return true, if the service source was used
	 */
	public boolean getSSUsed(){
		return ssUsed;
	}

	
	/**
	 * @return Returns the archive.
	 */
	public DiDCAssembly getArchive() {
		return archive;
	}
	
}
