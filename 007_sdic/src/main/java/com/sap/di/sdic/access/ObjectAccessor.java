package com.sap.di.sdic.access;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.DiObject;

/**
 * 
 * This accessor is to be implemented by object specific accessors for certain
 * DiObjects
 * 
 */
public interface ObjectAccessor extends Accessor {

	/**
	 * 
	 * @param diObject
	 *            Di Object needs DiManager
	 * @return underlying DiManager of the Object
	 */
	public DiManager getManager(final DiObject diObject);
}
