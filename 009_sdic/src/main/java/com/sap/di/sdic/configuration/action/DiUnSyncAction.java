package com.sap.di.sdic.configuration.action;

import com.sap.di.sdic.backgroundtask.action.DiBackgroundAction;
import com.sap.di.sdic.configuration.DiCompartment;
import com.sap.di.sdic.exception.DiException;

/**
 * This class represents an entity that can execute different unsync actions on a set of compartments.
 */
@Deprecated
public interface DiUnSyncAction extends DiBackgroundAction{
	/** 
	 * Returns the name of the development configuration the DiUnSyncAction belongs to.
	 * 
	 */
	 String getDefConfigName();

	/**
	 * Adds the compartment from which updates shall be removed. There might be one more actions which
	 * shall be executed from the set. In this case, no exception will be thrown, but the set of actions
	 * will be updated.
	 *
	 * @param compartment the compartment from which updates shall be removed.
	 * @param syncActions the set of actions that shall be executed.
	 *
	 * @exception DiException is thrown if an exception occurs during processing. 
	 */
	 void addCompartment(DiCompartment compartment, DiSyncActionTargetEnum[] syncActions) throws DiException;


	/**
	 * Removes the given actions for a compartment from the current set of actions.
	 *
	 * @param compartment the compartment from which updates shall be removed.
	 * @param actions the set of actions that shall be removed from the current sync targets.
	 *
	 * @exception DiException is thrown if an exception occurs during processing. 
	 */
	 void removeSyncActionsForCompartment(DiCompartment compartment, DiSyncActionTargetEnum[] actions)
	 	throws DiException;
	 

	/**
	 * Removes the compartment from which updates shall be removed. If the compartment has not been
	 * added before, no exception will be thrown.
	 *
	 * @param compartment the compartment from which updates shall be removed.
	 *
	 * @exception DiException is thrown if an exception occurs during processing. 
	 */
	 void removeCompartment(DiCompartment compartment) throws DiException;

					
	/**
	 * Returns the actions that shall be executed for the given compartment.
	 */
	 DiSyncActionTargetEnum[] getSyncActionsForCompartment(DiCompartment compartment);

	/**
	 * Returns an array of all compartments for which actions shall be executed.
	 */
	 DiCompartment[] getAllCompartments();

}
