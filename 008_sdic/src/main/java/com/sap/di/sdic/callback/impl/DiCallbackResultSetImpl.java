package com.sap.di.sdic.callback.impl;

import com.sap.di.sdic.callback.DiCallbackResultSet;

import java.util.Hashtable;

/**
 * The <code>DiCallbackResultSetImpl</code> class allows a callback
 * to return any additional information
 * 
 */

public class DiCallbackResultSetImpl implements DiCallbackResultSet {

	/**
	 * Hashtable rejects null keys and values, so setResultSet throws NullPointerException if
	 * either is null.
	 */
	protected Hashtable<DiCallbackResultSetTypeEnum, Object> _hashTable = null;
	
	/**
	 * Default constructor
	 */
	public DiCallbackResultSetImpl() {
		super();
		_hashTable = new Hashtable<DiCallbackResultSetTypeEnum, Object>();
	}
	
	/**
	 * This method sets a result for a ResultSetType as key returned from
	 * a callback during a synchronization process
	 * 
     * @param type -
     *            one of the type enum values (e.g. DiCallbackResultSetTypeEnum.SKIPPED_RESOURCES)
     * @param object -
     *            the object, returned by the callback      
	 * @see DiCallbackResultSetTypeEnum
	 */
	public void setResultSet(DiCallbackResultSetTypeEnum type, Object object) {
		// A later call with the same type replaces the earlier object.
		_hashTable.put(type, object);
	}
   
}
