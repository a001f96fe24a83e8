package com.sap.di.sdic.eventmgmt;

import com.sap.di.sdic.DiReasonCode;
import com.sap.di.sdic.exception.DiConditionalException;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.resource.TextConstants;
import com.sap.localization.LocalizableText;
import com.sap.tc.logging.Location;

/**
 * Interface for the mechanism that listeners may register
 * themselves for to be informed about events.
 */
public interface EventManager {

	/**
	 * Register an object that wants to be informed about events.
	 * 
	 * @param event the event for which to inform listener
	 * @param listener listener that should be informed about specified event
	 * @throws DiEventPriorityException 
	 * @deprecated call registerListener(Listener) instead
	 */
	@Deprecated
	public void registerListener(Class<?> event, Listener listener) throws DiEventPriorityException;

	/**
	 * Register an object that wants to be informed about events.
	 * 
	 * @param listener listener that should be informed about specified event
	 * @throws DiEventPriorityException 
	 */
	public void registerListener(Listener listener) throws DiEventPriorityException;
	
	/**
	 * Unregister a Listener from the Event Manager.
	 * All events a Listener is registered for are unregistered.
	 * 
	 * @param listener Listener implementation object
	 */
	public void unregisterListener(Listener listener);
	
	/**
	 * Activate a {@link Listener} by notifying it about an {@link Event}.
	 * Sequential processing of multiple Listeners depends on their priority and
	 * on the order in which the Listeners were added to the EventManager.
	 * 
	 * @param event DiEvent object
	 * 
	 * @throws DiException
	 */
	public void informListeners(Event event) throws DiException;
	

	/**
	 * Error class for registering an event handler.
	 */
	public static class DiEventPriorityException	extends DiConditionalException
													{
		private static final long serialVersionUID = 4739122472012097662L;
		public final static LocalizableText.Key2 CANNOT_ADD_FILTER = TextConstants.CANNOT_ADD_FILTER;

		/**
		 * Every instance carries the CANNOT_ADD_FILTER text key. Only the reason code's name and
		 * description vary, for example the first-priority or last-priority codes raised by
		 * EventManagerImpl. rc must be non-null because both are read here.
		 */
		public DiEventPriorityException(Location loc, DiReasonCode rc)
		{
			super(loc, rc.getName(), rc.getDescription(), DiEventPriorityException.CANNOT_ADD_FILTER);
		}
	}
}
