package com.sap.di.sdic.component.access.event;

import com.sap.di.sdic.component.DiSWComponent;
import com.sap.di.sdic.eventmgmt.impl.BeforeOperationEvent;

/**
 * Event raised just before a sync of an archive dc begins
 */
public class OnArchiveDCSync extends BeforeOperationEvent {

	private String _compartmentName = null;
	private String _dcName = null;
	private String _dcVendorName = null;
    
	/**
	 * The software component becomes the event object. The compartment name comes before the DC
	 * name and vendor in the parameter list.
	 */
	public OnArchiveDCSync(DiSWComponent swComp, String compartmentName, String dcName, String dcVendorName) {
		super(swComp);
		_dcName = dcName;
		_compartmentName = compartmentName;
		_dcVendorName = dcVendorName;
	}

	/** Return the software component related to this synchronization.
	 */
	public DiSWComponent getDiSWComponent() {
	    // The cast matches the constructor, which only accepts a DiSWComponent as the event
	    // object.
	    return (DiSWComponent) _object;
	}

	/** Return name of compartment related to this event.
	 */
	public String getCompartmentName() {
	    return (_compartmentName);
	}

	/** Return development component name related to this event.
	 */
	public String getDCName() {
	    return (_dcName);
	}

	/** Return development component vendor name related to this event.
	 */
	public String getDCVendorName() {
	    return (_dcVendorName);
	}

}
