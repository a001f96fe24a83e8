/*
 * Event carrying one removed workspace for one SIDE ID, using the workspace as both source and
 * supplier of the manager, so it must not be null.
 */
package com.sap.di.sdic.configuration.update.access.event;

import com.sap.di.sdic.eventmgmt.impl.EventImpl;
import com.sap.di.sdic.repository.DiWorkspace;

public class WorkspaceRemoved extends EventImpl {

	private DiWorkspace _workspace;

	public WorkspaceRemoved(String sideId, DiWorkspace workspace) {
		super(workspace, new String[] { sideId });
		_workspace = workspace;
		this.setManager(_workspace.getManager());
	}

	public DiWorkspace getRemovedWorkspace() {
		return _workspace;
	}
}
