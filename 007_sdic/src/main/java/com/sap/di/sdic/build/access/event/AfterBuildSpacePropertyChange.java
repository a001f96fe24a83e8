package com.sap.di.sdic.build.access.event;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.build.DiBuildSpace;
import com.sap.di.sdic.eventmgmt.impl.EventImpl;

/**
 * This event is raised after properties of a buildspace are set and saved.
 */
public class AfterBuildSpacePropertyChange extends EventImpl {
	/**
	 * The buildspace
	 */
	private DiBuildSpace buildSpace = null;


	/**
	 * Constructor
	 * @param buildSpace the buildspace of which the properties are changed
	 */
	public AfterBuildSpacePropertyChange(DiBuildSpace buildSpace) {
		// The cast makes the build space the event source. A build space that is not a DiObject
		// fails here with ClassCastException.
		super((DiObject) buildSpace);
		this.buildSpace = buildSpace;  
	}

	
	/**
	 * @return Returns the buildSpace.
	 */
	public DiBuildSpace getBuildSpace() {
		return buildSpace;
	}


	/**
	 * @param buildSpace The buildSpace to set.
	 */
	public void setBuildSpace(DiBuildSpace buildSpace) {
		// Replaces only the stored build space; the event source set in the constructor stays the
		// same.
		this.buildSpace = buildSpace;
	}
	
}
