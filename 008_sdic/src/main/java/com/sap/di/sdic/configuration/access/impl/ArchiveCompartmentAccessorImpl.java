/*
 * An accessor for archive compartments that adds no behavior of its own; it only hands the manager
 * to AccessorImpl.
 */
package com.sap.di.sdic.configuration.access.impl;

import com.sap.di.sdic.access.impl.AccessorImpl;
import com.sap.di.sdic.configuration.access.ArchiveCompartmentAccessor;
import com.sap.di.sdic.impl.DiInternalManager;

/**
 * This is the implementation for the ArchiveCompartmentAccessor
 */
public class ArchiveCompartmentAccessorImpl extends AccessorImpl implements ArchiveCompartmentAccessor
{

	public ArchiveCompartmentAccessorImpl(DiInternalManager mgr)
	{
		super(mgr);
	}

}
