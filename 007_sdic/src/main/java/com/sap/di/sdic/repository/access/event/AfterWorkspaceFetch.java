/*
 * Signals a workspace fetch, with the workspace as primary object and success always true.
 */
package com.sap.di.sdic.repository.access.event;

import com.sap.di.sdic.eventmgmt.impl.AfterOperationEvent;
import com.sap.di.sdic.repository.DiWorkspace;

public class AfterWorkspaceFetch extends AfterOperationEvent {

    public AfterWorkspaceFetch(DiWorkspace workspace)
    {
        super(workspace, true);
    }
}
