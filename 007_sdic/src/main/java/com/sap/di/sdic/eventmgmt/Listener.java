package com.sap.di.sdic.eventmgmt;

import com.sap.di.sdic.exception.DiException;

/**
 * Listener to be informed about SDIC events.
 */
public interface Listener {

	/**
	 * 
	 * Priorities describe the order in which Listeners are informed about
	 * specific Events. If an application fails to assign a specific Listener
	 * the PRIORITY_MIDDLE is assigned as an intrinsic default.
	 */
	public static enum Priority {
		/**
		 * EventManagerImpl does not order listeners by these numbers. It keys FIRST at
		 * Integer.MIN_VALUE, MIDDLE at a running counter starting at 10, and LAST at
		 * Integer.MAX_VALUE. It never adds INVALID_PRIORITY listeners.
		 */
		PRIORITY_FIRST(1), PRIORITY_MIDDLE(10), PRIORITY_LAST(20), INVALID_PRIORITY(-1);
		
		private int _priority;
		
		Priority(int priority) {
			_priority=priority;
		}
	}

	/**
	 * Get priority value of this Listener implementation.
	 * Generally Listeners with a priority of PRIORITY_FIRST are executed first.
	 * Listeners with a priority of PRIORITY_MIDDLE or PRIORITY_LAST are executed
	 * sequentially
	 * 
	 * @return Listener priority
	 */
	Priority getPriority();
	
	/**
	 * Handle SDIC events.
	 * 
	 * @param event
	 * @return  result of the event handling
	 *      
	 * @throws DiException all predefined application exceptions possible
	 */
	public boolean handleEvent(Event event) throws DiException;
	
	/**
	 * 
	 * get event classes which are handled by this listener.
	 * 
	 * @return events list of event classes handled by this listener
	 */
	public Class<?>[] getEventClasses();

}
