package com.sap.di.sdic.access;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.exception.DiException;

/**
 * This interface is the public "Gateway" interface to all the major
 * accessors.
 */
public interface Accessor {

	/**
	 * check whether macros are supported by the repository of the object
	 * 
	 * @param object
	 *            the object
	 * @return true if supported
	 * @throws DiException
	 */
	public boolean isMacroSupportedByRepository(final DiObject object)
			throws DiException;

	/**
	 * check whether propagation requests are supported by the repository of
	 * the object
	 * 
	 * @param object
	 *            the object
	 * @return true if supported
	 * @throws DiException
	 */
	public boolean isPropagationRequestSupportedByRepository(
			final DiObject object) throws DiException;
}
