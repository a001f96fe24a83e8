/*
 * Asks the state store for the top-level DCs of a software component within a workspace. The
 * workspace is also passed as the base event's observed object.
 */
package com.sap.di.sdic.repository.access.event;

import com.sap.di.sdic.component.DiSWComponent;
import com.sap.di.sdic.eventmgmt.impl.BeforeOperationEvent;
import com.sap.di.sdic.repository.DiWorkspace;

public class GetTopLevelDCsFromStateStore extends BeforeOperationEvent {
	
	private DiWorkspace diWorkspace = null;
	private DiSWComponent diSWComponent = null;

	/**
	 * Stores both arguments unchanged, so either may be null; the workspace also becomes the
	 * event's observed object.
	 */
	public GetTopLevelDCsFromStateStore( final DiWorkspace diWorkspace, final DiSWComponent diSWComponent)
	{
		super( diWorkspace );
		this.diWorkspace = diWorkspace;
		this.diSWComponent = diSWComponent;
	}

    public DiWorkspace getWorkspace() {
        return diWorkspace;
    }

	public DiSWComponent getSWComponent() {
        return diSWComponent;
    }
}
