/*
 * Exposes a reserved name by forwarding getName to the ReservedNameAccessorImpl registered for
 * DiReservedName. It passes no reference to itself, so the accessor alone determines the result.
 */
package com.sap.di.sdic.landscape.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.di.sdic.landscape.DiReservedName;
import com.sap.di.sdic.landscape.access.impl.ReservedNameAccessorImpl;

public class DiReservedNameImpl extends DiObjectImpl implements DiReservedName {

	public DiReservedNameImpl(DiManager mgr)
	{
		super(mgr);
	}

	private ReservedNameAccessorImpl getAccessor()
	{
		return (ReservedNameAccessorImpl) _internalManager.getAccessor(DiReservedName.class);
	}


	public String getName() throws DiException
	{
		return getAccessor().getName();
	}


}
