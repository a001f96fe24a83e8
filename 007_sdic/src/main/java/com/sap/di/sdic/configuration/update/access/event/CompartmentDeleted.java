/*
 * Event carrying one deleted compartment for one SIDE ID, with the compartment as its source.
 */
package com.sap.di.sdic.configuration.update.access.event;

import com.sap.di.sdic.configuration.DiCompartment;
import com.sap.di.sdic.eventmgmt.impl.EventImpl;

public class CompartmentDeleted extends EventImpl {

	private DiCompartment _deletedCompartment;

	public CompartmentDeleted(String sideId, DiCompartment deletedCompartment) {
		super(deletedCompartment, new String[] { sideId });
		_deletedCompartment = deletedCompartment;
		// The manager is taken from the deleted compartment, so the compartment must not be null.
		this.setManager(_deletedCompartment.getManager());
	}

	public DiCompartment getDeletedCompartment() {
		return _deletedCompartment;
	}
}
