package com.sap.di.sdic.component.access.event;

import com.sap.di.sdic.eventmgmt.impl.BeforeOperationEvent;
import com.sap.di.sdic.repository.DiWorkspace;

/**
 * Event raised just before a sync of a source dc begins
 */
public class OnSourceDCSync extends BeforeOperationEvent {

    private String _dcName;
    private String _dcVendor;
    
	/**
	 * The workspace becomes the event object, and getWorkspace casts it back. The DC name and
	 * vendor identify the DC about to be synced.
	 */
	public OnSourceDCSync(DiWorkspace ws, String dcName, String dcVendor) {
		super(ws);
        _dcName = dcName;
        _dcVendor = dcVendor;
	}

	/** Return name of development component related to this event.
	 */
	public String getDCName() {
	    return _dcName;
	}

	/** Return vendor of development component related to this event.
	 */
    public String getDCVendor() {
        return _dcVendor;
    }

	/** Return the workspace related to this synchronization.
	 */
	public DiWorkspace getWorkspace() {
	    return (DiWorkspace) _object;
	}

}
