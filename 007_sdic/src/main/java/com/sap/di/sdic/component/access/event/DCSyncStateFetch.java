package com.sap.di.sdic.component.access.event;

import com.sap.di.sdic.DiSyncStateEnum;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.eventmgmt.impl.EventImpl;
import com.sap.di.sdic.repository.DiWorkspace;

/**
 * Event raised to find sync states of DCs
 */
public class DCSyncStateFetch extends EventImpl {

    // The state of the DC
    private DiSyncStateEnum _syncState = null;
    
    // The development component whose state shall be fetched
    private DiDevelopmentComponent _diDC = null;
    
    // Is this a development component in archive state ?
    private boolean _isArchiveStateDC = false;

    // The build space name of this development component
    private String _bsName = null;
    
    // The compartment name of this development component
    private String _compartmentName = null;

    /**
     * c'tor for workspace state requests on DCs
     */
	public DCSyncStateFetch(DiWorkspace ws, DiDevelopmentComponent dc) {
		super(ws);
		// With the workspace constructor, the build space and compartment names stay null.
		_isArchiveStateDC = false;
		_diDC = dc;
	}

    /**
     * c'tor for archive state requests on DCs
     */
    public DCSyncStateFetch(DiDevelopmentComponent dc, String bsName, String compName) {
        // The archive constructor makes the DC itself the event object, and it fills in the build
        // space and compartment names.
        super(dc);
        _isArchiveStateDC = true;
        _diDC = dc;
        _bsName = bsName;
        _compartmentName = compName;
    }
	
	/** Return the development component to examine its state
	 */
	public DiDevelopmentComponent getDC() {
		return _diDC;
	}

	/** Return the Sync state of the dc
	 */
	public DiSyncStateEnum getSyncState() {
		// Returns null until a handler calls setSyncState.
		return _syncState;
	}

	/** Set the Sync state of the dc 
	 * @param syncState
	 */
	public void setSyncState(DiSyncStateEnum syncState) {
		_syncState = syncState;
	}

   /**
     * Is this dc in archive state.
     */
    public boolean isArchiveStateDC() {
        return _isArchiveStateDC;
    }

    /**
     * Get the name of the build space from which the dc shall be requested.
     */
    public String getBuildSpaceName() {
        return _bsName;
    }
    
    /**
     * Get the name of the compartment from which the dc shall be requested.
     */
    public String getCompartmentName() {
        return _compartmentName;
    }
	
	/** Get the workspace the dc currently belongs to.
	 */
	public DiWorkspace getWorkspace() {
		// Casts the event object to a workspace. Use this only for events built with the workspace
		// constructor, since the archive constructor passes the DC as the event object.
		return (DiWorkspace) _object;
	}	

}
