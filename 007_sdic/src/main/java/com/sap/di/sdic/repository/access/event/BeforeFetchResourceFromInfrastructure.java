/*
 * Carries the resource path and workspace path for a fetch of a resource from the infrastructure,
 * tied to the observed object.
 */
package com.sap.di.sdic.repository.access.event;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.eventmgmt.impl.BeforeOperationEvent;

public class BeforeFetchResourceFromInfrastructure extends BeforeOperationEvent {
    
	private String _resourcePath, _workspacePath;
    
    /**
     * Both paths are stored as given, so null is kept.
     */
    public BeforeFetchResourceFromInfrastructure(DiObject diObject, String resourcePath, String wsPath) {
        super(diObject);
        _resourcePath = resourcePath;
        _workspacePath = wsPath;
    }

	public String getResourcePath() {
		return _resourcePath;
	}

	public String getWorkspacePath() {
		return _workspacePath;
	}

}
