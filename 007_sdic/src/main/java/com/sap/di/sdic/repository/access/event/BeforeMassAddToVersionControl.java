/*
 * Announces adding to version control for one activity. A handler can attach the list of paths
 * inside that activity through setPathsInActivity.
 */
package com.sap.di.sdic.repository.access.event;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.eventmgmt.impl.BeforeOperationEvent;
import com.sap.di.sdic.repository.DiActivity;

public class BeforeMassAddToVersionControl extends BeforeOperationEvent {
	
	DiActivity activity = null;
	/**
	 * Null until setPathsInActivity is called; the array is kept and returned as given.
	 */
	String[] pathsInActivity = null;
	
	public DiActivity getActivity() {
		return activity;
	}
	
	public BeforeMassAddToVersionControl(final DiObject object,final DiActivity diactivity) {
		super(object);
		activity=diactivity;
	}
	
	public void setPathsInActivity(String[] paths) {
		pathsInActivity = paths;
	}
	
	public String[] getPathsInActivity() {
		return pathsInActivity;
	}
}
