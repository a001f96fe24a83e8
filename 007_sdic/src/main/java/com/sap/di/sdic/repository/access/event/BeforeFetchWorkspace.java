/*
 * Signals a workspace fetch and carries the workspace path given to the constructor, without any
 * check.
 */
package com.sap.di.sdic.repository.access.event;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.eventmgmt.impl.BeforeOperationEvent;

public class BeforeFetchWorkspace extends BeforeOperationEvent {

    private String _workspacePath;
    
    public BeforeFetchWorkspace(final DiObject object, final String wsPath)
    {
        super(object);
        _workspacePath = wsPath;
    }

    public String getWorkspacePath() {
        return _workspacePath; 
    }
}
