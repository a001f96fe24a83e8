/*
 * Declares an object bound to one development configuration name that records, for each
 * compartment, an array of DiSyncActionTargetEnum targets, with calls to add, narrow, remove and
 * list these entries.
 */
package com.sap.di.sdic.configuration.action;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.configuration.DiCompartment;
import com.sap.di.sdic.exception.DiException;

/**
 * This class represents an entity that can execute different sync actions on a set of compartments.
 * 
 *
 */
public interface DiSyncAction {
	String getDefConfigName();

	void addCompartment(DiCompartment compartment, DiSyncActionTargetEnum[] actions) throws DiException;

	void removeSyncActionsForCompartment(DiCompartment compartment, DiSyncActionTargetEnum[] actions)
			throws DiException;

	void removeCompartment(DiCompartment compartment) throws DiException;

	void removeAllCompartments() throws DiException;

	void removeAllNonExistingCompartments(DiManager manager) throws DiException;

	DiSyncActionTargetEnum[] getSyncActionsForCompartment(DiCompartment compartment);

	/**
	 * Returns compartments as strings, whereas DiUnSyncAction returns DiCompartment objects.
	 */
	String[] getAllCompartments();
}
