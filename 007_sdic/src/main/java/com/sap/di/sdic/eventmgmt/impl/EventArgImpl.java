package com.sap.di.sdic.eventmgmt.impl;

import com.sap.di.sdic.eventmgmt.EventArg;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Implementation of DiEventArg.
 *
 */
public class EventArgImpl implements EventArg {
	
	/** Map to store event arguments in.*/
	protected Map<Object, Object> _args = null;

	/**
	 * True if no arguments are attached to the event, false otherwise.
	 */
	public boolean isEmpty() {
		if(_args != null) {
			return _args.isEmpty();	   
		}
		else {
			return true;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized void addArg(Object key, Object val) {
		if (_args == null) {
			// The map is created on the first add, so an event without arguments carries no map.
			// isEmpty and getArg treat a null map as empty.
			_args = Collections.synchronizedMap(new HashMap<Object, Object>());
		}
				
		_args.put(key, val);
	}

	/**
	 * {@inheritDoc}
	 */
	public Object getArg(Object key) {
		if (_args == null) {
			return null;
		}
		// This returns null both for a missing key and for a key stored with a null value.
		return _args.get(key);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public synchronized void delArg(Object key) {
		if (_args != null) {
			_args.remove(key);
		}
	}
}
