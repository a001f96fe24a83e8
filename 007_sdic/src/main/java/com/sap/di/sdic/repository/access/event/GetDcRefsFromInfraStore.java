/*
 * Asks for the DC references of a software component within a workspace, held as typed fields. The
 * workspace is also passed as the base event's observed object.
 */
package com.sap.di.sdic.repository.access.event;

import com.sap.di.sdic.component.DiSWComponent;
import com.sap.di.sdic.eventmgmt.impl.BeforeOperationEvent;
import com.sap.di.sdic.repository.DiWorkspace;

public class GetDcRefsFromInfraStore extends BeforeOperationEvent {
	
	private DiWorkspace diWorkspace = null;
	private DiSWComponent diSWComponent = null;

	/**
	 * Both references are stored as given, so either may be null.
	 */
	public GetDcRefsFromInfraStore( final DiWorkspace diWorkspace, final DiSWComponent diSWComponent)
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
