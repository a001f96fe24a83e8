package com.sap.di.sdic.build.access.event;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.eventmgmt.impl.BeforeOperationEvent;

/**
 * <p>
 * Event which is raised before fetching a build space based on its name.
 * <p>
 */
public class BeforeFetchBuildSpace extends BeforeOperationEvent {

	/**
	* Name of the build space
	*/
	String bsName = null;

	/**
	 * <code>BeforeFetchBuildSpace</code> for the build space with the given name.
	 * @param diObject object on which this event is raised
	 * @param bsName Name of the build space
	 */
	public BeforeFetchBuildSpace(DiObject diObject, String bsName) {
		super(diObject);
		// The name is stored unchecked, so getBuildSpaceName returns whatever was passed, null
		// included.
		this.bsName = bsName;
	}

	/**
	 * Returns build space's name
	 * 
	 * @return buildspace's name
	 */
	public String getBuildSpaceName() {
		return bsName;
	}
}
