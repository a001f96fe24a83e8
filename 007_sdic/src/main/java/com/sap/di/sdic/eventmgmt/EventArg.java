package com.sap.di.sdic.eventmgmt;

/**
 * Interface for arguments to events.
 * Implementations should use 'Object' for Key and Value.
 *
 */
public interface EventArg {
	/**
	 * True if no arguments are attached to the event, false otherwise.
	 */
	boolean isEmpty();

	/**
	 * Add an argument to the event.
	 * Keys and values may be arbitrary objects.
	 */
	void addArg(Object key, Object val);
	
	
	/**
	 * Get argument from the EventArg.
	 * @param key Key
	 * @return Value if key was found otherwise null
	 */
	Object getArg(Object key);

	/**
	 * remove argument (key = value) stored in DiEventArg.
	 * @param key
	 */
	void delArg(Object key);
}
