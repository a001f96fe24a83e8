package com.sap.di.sdic.callback;

import java.util.List;

/**
 * The <code>DiInternalBuildSpaceCallback</code> interface represents the callback used for build-related synchronization.
 * 
 */
public interface DiInternalBuildSpaceCallback extends DiBuildCallback {
	
	/**
	 * This method returns the list of SIDE IDs of the callbacks that have
	 * downloaded the resource during the last synchronization.
	 * <p>
	 * The upload case is not covered by this result set.
	 * 
	 * @return the list of SIDE IDs of the callbacks that have downloaded
	 * 		   or <code>null</code> if the <code>downloadArchive</code>
	 * 		   callback method has not been called previously.
	 * 	
	 */
	public List<String> getSyncResult();
	
}
